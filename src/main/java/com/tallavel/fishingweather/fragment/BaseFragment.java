/*
 * Shows the current weather and a seven-day forecast for one country and city, plus a fishing
 * score drawn as an animated gauge. The country and city travel in the argument bundle set by
 * newInstance and are read back in onCreate. onCreateView binds the views, fills seven placeholder
 * forecast rows and fires the first weather request through refreshThisWindow, and each
 * pull-to-refresh fires another. getJSON sends the query over OkHttp, parseJSONWithGSON turns the
 * reply into a JavaBean, and refreshUI posts to the UI thread to fill the text views, pick the
 * background, score the weather via caculateAna and rebuild the forecast list. The temperature
 * unit is fixed once per view from the device language, and the gauge animation runs on its own
 * thread, which each new result replaces.
 */
package com.tallavel.fishingweather.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.adapter.ForecastMessageAdapter;
import com.tallavel.fishingweather.java_bean.AddressBean;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.java_bean.FishResult;
import com.tallavel.fishingweather.java_bean.ForecastMessage;
import com.tallavel.fishingweather.java_bean.JavaBean;
import com.tallavel.fishingweather.java_bean.Position;
import com.tallavel.fishingweather.java_bean.Wind;
import com.tallavel.fishingweather.java_bean.WindLevel;
import com.tallavel.fishingweather.tools.FishAnaUtils;
import com.tallavel.fishingweather.tools.LocationUtils;
import com.tallavel.fishingweather.tools.LogUtil;
import com.tallavel.fishingweather.tools.MySinkingView;
import com.tallavel.fishingweather.tools.NetworkUtils;
import com.tallavel.fishingweather.tools.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so this pull counter is shared by every BaseFragment instance and survives view
     * recreation; the refresh handler lets it climb to 3 and then resets it to 0.
     */
    private static int tanguanggao = 0;// 下拉刷新次数计数

    private String mParam1;// country
    private String mParam2;// city

    private OnFragmentInteractionListener mListener;

    private LocationUtils locationUtils;
    private TextView tempText;// 温度
    private TextView weatherText;// 天气
    private TextView shiduText;// 湿度
    private TextView nengjianduText;// 能见度
    private TextView fengText;// 风
    private TextView qiyaText;// 气压
    private TextView richuText;// 日出
    private TextView riluoText;// 日落


    private TextView fishTextView;// 钓鱼指数
    private Position position;


    private LayoutInflater inflater;
    private ViewGroup container;
    private SwipeRefreshLayout swipeRefreshLayout;// 实现下拉刷新

    /**
     * Backs the forecast RecyclerView; refreshUI clears and refills this same list in place and
     * then notifies the adapter that was built from it.
     */
    private List<ForecastMessage> messages = new ArrayList<>();
    private ForecastMessageAdapter adapter;

    /**
     * 1 means Celsius and 0 means Fahrenheit; onCreateView sets it from isZh, so a
     * Chinese-language device gets Celsius.
     */
    private int unitInt;// 保存单位

    /**
     * Current gauge fill, from 0 to 1; the gauge thread writes it while stepping the animation and
     * resets it to 0 at the start of each run.
     */
    private float percent = 0.0f;

    private MySinkingView sinkingView;
    /**
     * The running gauge animation, kept so animateGauge can interrupt it before starting a new
     * one; it stays null until the first weather result arrives.
     */
    private Thread gaugeThread;


    public BaseFragment() {
        // Required empty public constructor
    }

    // This interface must be implemented by activities that contain this
    // fragment to allow an interaction in this fragment to be communicated to
    // the activity and potentially other fragments contained in that activity.
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaseFragment.
     */
    public static BaseFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor parameters because the framework
        // re-creates fragments with the empty constructor and restores only the arguments;
        // onCreate reads them back into mParam1 and mParam2.
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // If the fragment was built without arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        this.inflater = inflater;
        this.container = container;
        tempText = view.findViewById(R.id.temp_text);
        weatherText = view.findViewById(R.id.weather_text);
        shiduText = view.findViewById(R.id.shidu_text);
        nengjianduText = view.findViewById(R.id.nengjiandu_text);
        fengText = view.findViewById(R.id.feng_text);
        qiyaText = view.findViewById(R.id.qiya_text);
        richuText = view.findViewById(R.id.richu_text);
        riluoText = view.findViewById(R.id.riluo_text);

        // The unit is decided once per view creation, so a later language change takes effect only
        // when the view is rebuilt.
        if (isZh()) unitInt = 1;
        else unitInt = 0;

        fishTextView = view.findViewById(R.id.fish_text);
        sinkingView = view.findViewById(R.id.sinking);
        // The gauge starts empty until the weather reply drives it through animateGauge().
        percent = 0.0f;
        sinkingView.setPercent(percent);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*
                            没有国家或城市时只计数并提示，否则重新请求天气
                         */
                        if (mParam1.equals("") || mParam2.equals("")) {
                            tanguanggao++;
                            // With no location, a toast appears only on every third pull; the
                            // random draw picks which of the two messages is shown, and the
                            // counter restarts at 0 in both cases.
                            if (tanguanggao == 3) {
                                if (Math.random() > 0.5) {
                                    ToastUtils.show(getActivity(), "butan");
                                    tanguanggao = 0;
                                } else {
                                    // tan
                                    ToastUtils.show(getActivity(), "tan");
                                    tanguanggao = 0;
                                }
                            }
                            swipeRefreshLayout.setRefreshing(false);//取消刷新显示
                            return;
                        }
                        // With a location the same shared counter still advances and wraps at 3,
                        // but nothing is shown for it.
                        tanguanggao++;
                        if (tanguanggao == 3) {
                            if (Math.random() > 0.5) {
                                tanguanggao = 0;
                            } else {
                                tanguanggao = 0;
                            }
                        }

                        String country = mParam1;
                        String city = mParam2;
                        // Country and city are joined as "country,city" and percent-encoded with
                        // Uri.encode, so spaces or commas in names do not break the query text;
                        // refreshThisWindow builds the same URL shape.
                        String address = "https://query.yahooapis.com/v1/public/yql?q=select * from weather.forecast where woeid in (select woeid from geo.places(1) where text='"
                                + Uri.encode(country + "," + city) + "')&format=json&env=store://datatables.org/alltableswithkeys";
                        getJSON(address);
                        // Runs as soon as getJSON returns, so the spinner stops once the request
                        // has been handed off, without waiting for the reply.
                        swipeRefreshLayout.setRefreshing(false);//取消刷新显示
                    }
                });
            }
        });

        // The placeholders must exist before the adapter is attached, so the list shows seven
        // "0~0°C" cards until the first reply replaces them.
        initMessage();

        RecyclerView recyclerView = view.findViewById(R.id.recycle_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the seven days side by side in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ForecastMessageAdapter(messages);
        recyclerView.setAdapter(adapter);

        // 全部刷新
        refreshThisWindow();
        return view;
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initMessage() {
        // Fills only when empty because messages outlives the view: if onCreateView runs again for
        // the same fragment, the earlier rows are reused instead of seven more being appended.
        if (messages.isEmpty()) {
            for (int i = 0; i < 7; i++) {
                ForecastMessage message = new ForecastMessage("null", R.drawable.blue, R.drawable.duoyun, "0~0°C");
                messages.add(message);
            }
        }
    }

    /**
     * Builds the same query as the refresh handler from mParam1 and mParam2 and hands it to
     * getJSON; refreshUI applies the reply later, on the UI thread.
     */
    private void refreshThisWindow() {
        String country = mParam1;
        String city = mParam2;
        String address = "https://query.yahooapis.com/v1/public/yql?q=select * from weather.forecast where woeid in (select woeid from geo.places(1) where text='"
                + Uri.encode(country + "," + city) + "')&format=json&env=store://datatables.org/alltableswithkeys";
        getJSON(address);
    }

    /**
     * 根据传递来的坐标参数，解析经过谷歌返回的json数据，分析后得到该区域的国家、城市 通过SharePreferences进行保存
     * 保存的key为countryCode，cityName
     *
     * @param position 地理位置坐标
     */
    private void getCityNameAndCountryCode(Position position) {
        String address = "http://maps.google.cn/maps/api/geocode/json?latlng="
                + position.getLatitude() + ","
                + position.getLongitude() +
                "&sensor=true&language=zh-CN";

        NetworkUtils.sendOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getActivity(), getString(R.string.net_request_error));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String respnoseData = response.body().string();
                if (getActivity() == null) return;
                parseJSON(respnoseData);
            }
        });
    }

    /**
     * Sends the query asynchronously; both callbacks run off the UI thread, so every toast or view
     * change they make is posted back with runOnUiThread.
     */
    private void getJSON(String address) {
        NetworkUtils.sendOkHttpRequest(address, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may have been detached by the time the reply arrives; getActivity()
                // is then null and the result is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getActivity(), getString(R.string.net_request_error));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the detach check; OkHttp's string() consumes the body,
                // so it can be read only once.
                final String respnoseData = response.body().string();
                if (getActivity() == null) return;
                // A reply whose first three characters are {"e is treated as an error object and
                // reported as missing city data without being parsed; any other reply goes to
                // parseJSONWithGSON.
                if (respnoseData.substring(0, 3).equals("{\"e")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getActivity(), getString(R.string.no_city_data));
                        }
                    });
                } else {
                    parseJSONWithGSON(respnoseData);
                }
            }
        });
    }

    /**
     * 将地址json字符串通过GSON解析，保存国家码和城市名后请求天气数据
     *
     * @param responseData
     */
    private void parseJSON(String responseData) {
        Gson gson = new Gson();
        City city = new City();
        AddressBean addressBean = gson.fromJson(responseData, new TypeToken<AddressBean>() {
        }.getType());
        List<AddressBean.ResultsBean.AddressComponentsBean> beans
                = addressBean.getResults().get(0).getAddress_components();
        for (int i = 0; i < beans.size(); i++) {
            AddressBean.ResultsBean.AddressComponentsBean bean = beans.get(i);
            if (bean.getTypes().get(0).equals("country")) {
                String country = bean.getShort_name();
                city.setCountryCode(country);
            } else if (bean.getTypes().get(0).equals("locality")) {
                String cityName = bean.getLong_name();
                city.setCityName(cityName);
            }
        }

        if (city.getCountryCode() != null && city.getCityName() != null) {
            // Saved under preferences file "data" with keys countryCode and cityName, then the
            // weather request is built from them.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putString("countryCode", city.getCountryCode());
            editor.putString("cityName", city.getCityName());
            editor.apply();
            String address = "https://query.yahooapis.com/v1/public/yql?q=select * from weather.forecast where woeid in (select woeid from geo.places(1) where text='"
                    + Uri.encode(city.getCountryCode() + "," + city.getCityName()) + "')&format=json&env=store://datatables.org/alltableswithkeys";
            getJSON(address);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_location), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 将返回的json数据通过GSON解析并刷新界面
     *
     * @param JSONData
     */
    private void parseJSONWithGSON(String JSONData) {
        // Runs on the OkHttp callback thread and only checks the structure here, leaving all view
        // work to refreshUI.
        Gson gson = new Gson();
        final JavaBean javaBean = gson.fromJson(JSONData, new TypeToken<JavaBean>() {
        }.getType());
        // A null bean, for example from an empty body, which Gson maps to null, shows nothing at
        // all; a null results or channel object means the place was not found and shows the
        // no_city_data toast.
        if (javaBean != null) {
            if (javaBean.getQuery().getResults() != null) {
                if (javaBean.getQuery().getResults().getChannel() != null) {
                    refreshUI(javaBean);
                } else {
                    // 发生错误
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getActivity(), getString(R.string.no_city_data));
                        }
                    });
                }
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getActivity(), getString(R.string.no_city_data));
                    }
                });
            }
        }
    }

    /**
     * 整理天气数据并返回钓鱼指数实例
     *
     * @param javaBean javaBean实体--天气数据
     * @return FishResult--钓鱼指数实体
     */
    private FishResult caculateAna(JavaBean javaBean) {
        // Collects today's conditions from the channel and scores them with FishAnaUtils; any
        // field that is not a number makes parseInt or parseDouble throw NumberFormatException,
        // and nothing here catches it.
        int weatherCode;
        int temp;
        int high;
        int low;
        int humi;
        Wind wind;
        WindLevel level;
        double air;

        /*
            获取天气状况码
         */
        weatherCode = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                .getItem().getCondition().getCode());

        /*
            获取实时温度
         */
        temp = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                .getItem().getCondition().getTemp());
        // Yahoo默认华氏度，传给FishAnaUtils时转换为摄氏度

        /*
         *获取最高温
         */
        high = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                .getItem().getForecast().get(0).getHigh());

        /*
         *获取最低温
         */
        low = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                .getItem().getForecast().get(0).getLow());

        /*
        获取湿度
         */
        humi = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                .getAtmosphere().getHumidity());


        /*
        获取风速
         */
        wind = new Wind();
        // The speed is wrapped in a Wind so that its getWindLever() mapping turns it into the
        // WindLevel the scorer takes.
        wind.setWindSpeed(Double.parseDouble(javaBean.getQuery().getResults()
                .getChannel().getWind().getSpeed()));
        level = wind.getWindLever();


        /*
        获取气压
         */
        air = Double.parseDouble(javaBean.getQuery().getResults()
                .getChannel().getAtmosphere().getPressure());
        // Temperatures go from Fahrenheit to Celsius by truncating toward zero: 77°F gives 25,
        // 45°F gives 7 (7.22 cut off) and 20°F gives -6, while the display rounds 20°F to -7.
        // Humidity, wind level and pressure pass through unconverted, and the high and low come
        // from the first forecast entry.
        FishAnaUtils fishAnaUtils = new FishAnaUtils(weatherCode, (int) ((temp - 32) * 1.0 / 1.8), (int) ((high - 32) * 1.0 / 1.8), (int) ((low - 32) * 1.0 / 1.8), humi, level, air);
        return fishAnaUtils.FishAnaValue();
    }

    private void refreshUI(final JavaBean javaBean) {
        // Everything below, including the fishing score, is computed inside this UI-thread
        // Runnable because refreshUI is reached from the network thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新温度
                long temp = Integer.parseInt(javaBean.getQuery().getResults().getChannel()
                        .getItem().getCondition().getTemp());
                // 雅虎默认华氏度，这里将它转摄氏度
                if (unitInt == 0) {

                }
                // Fahrenheit is shown as received; Celsius is rounded, e.g. 77°F gives round(25.0)
                // = 25°C and 50°F gives 10°C.
                if (unitInt == 0) tempText.setText("  " + temp + "°F");
                else {
                    temp = Math.round((temp - 32) / 1.8);
                    tempText.setText("  " + temp + "°C");
                }
                // 更新天气
                String weatherText1 = javaBean.getQuery().getResults().getChannel()
                        .getItem().getCondition().getText();
                weatherText.setText(weatherText1 + "  ");

                // 更新湿度
                String shiduText1 = javaBean.getQuery().getResults().getChannel()
                        .getAtmosphere().getHumidity();
                shiduText.setText(shiduText1 + "%  ");

                // 更新能见度
                String nengjianduText1 = javaBean.getQuery().getResults().getChannel()
                        .getAtmosphere().getVisibility();
                // Visibility and, further down, pressure are shown as received with fixed unit
                // suffixes appended; no conversion is made.
                nengjianduText.setText(nengjianduText1 + "km  ");

                // 更新风速
                Wind wind = new Wind();
                wind.setWindSpeed(Double.parseDouble(javaBean.getQuery()
                        .getResults().getChannel().getWind().getSpeed()));
                // The WindLevel is turned into text by string concatenation, so its string form is
                // what appears.
                fengText.setText(wind.getWindLever() + "  ");

                // 更新气压
                String qiyaText1 = javaBean.getQuery().getResults().getChannel()
                        .getAtmosphere().getPressure();
                qiyaText.setText(qiyaText1 + "hpa  ");

                // 更新日出
                String richuText1 = javaBean.getQuery().getResults().getChannel()
                        .getAstronomy().getSunrise();
                richuText.setText(richuText1 + "  ");

                // 更新日落
                String riluoText1 = javaBean.getQuery().getResults().getChannel()
                        .getAstronomy().getSunset();
                riluoText.setText(riluoText1 + "  ");

                /*
                    根据系统当前时间判定昼夜并更新下拉刷新背景图片
                 */
                int thisHour = getSysDate();
                // Daytime is hours 7 to 18 inclusive: at hour 6 or hour 19 the night background
                // yewan is used whatever the weather.
                if (thisHour < 19 && thisHour > 6) {
                    int background_ID = getWeatherID(javaBean.getQuery().getResults().getChannel()
                            .getItem().getCondition().getCode());
                    // The background follows the icon getWeatherID picks for today's code: sun,
                    // duoyun, feng and wu share qingtian, xiaoyu and leizhenyu share yutian, xue
                    // gets xuetian, and any other icon falls back to qingtian.
                    if (background_ID == R.drawable.sun || background_ID == R.drawable.duoyun ||
                            background_ID == R.drawable.feng || background_ID == R.drawable.wu) {
                        swipeRefreshLayout.setBackgroundResource(R.drawable.qingtian);
                    } else if (background_ID == R.drawable.xiaoyu || background_ID == R.drawable.leizhenyu) {
                        swipeRefreshLayout.setBackgroundResource(R.drawable.yutian);
                    } else if (background_ID == R.drawable.xue) {
                        swipeRefreshLayout.setBackgroundResource(R.drawable.xuetian);
                    } else {
                        swipeRefreshLayout.setBackgroundResource(R.drawable.qingtian);
                    }
                } else {
                    swipeRefreshLayout.setBackgroundResource(R.drawable.yewan);
                }

                /*
                    计算并获取钓鱼指数
                 */
                FishResult fishResult = caculateAna(javaBean);
                int fishColorID;
                // A score of 80 or more is green, 60 to 79 blue, and below 60 red; for example, 75
                // gives blue. This one colour, from today's score, is reused for every forecast
                // row below.
                if (fishResult.getScore() >= 80)
                    fishColorID = R.drawable.green;
                else if (fishResult.getScore() >= 60)
                    fishColorID = R.drawable.blue;
                else
                    fishColorID = R.drawable.red;
                // 更新指数动画
                animateGauge(fishResult.getScore() * 1.0 / 100);
                // 更新指数文字
                fishTextView.setText(fishResult.getDes());


                /*
                    获取未来七天天气信息并绑定RecyclerView
                 */
                List<JavaBean.QueryBean.ResultsBean.ChannelBean.ItemBean.ForecastBean> forecastBeans
                        = javaBean.getQuery().getResults().getChannel().getItem().getForecast();
                // The list is refilled with exactly seven rows, so the forecast must hold at least
                // seven entries or get(i) throws; entries past the seventh are ignored.
                messages.clear();
                for (int i = 0; i < 7; i++) {
                    ForecastMessage msg;

                    if (unitInt == 1) {
                        // Celsius rows round each day's low and high separately: low 59 and high
                        // 75°F become 15~24°C, since (59-32)/1.8 = 15.0 and (75-32)/1.8 = 23.9,
                        // which rounds to 24.
                        long high = Math.round((Integer.parseInt(forecastBeans.get(i).getHigh()) - 32) / 1.8);
                        long low = Math.round((Integer.parseInt(forecastBeans.get(i).getLow()) - 32) / 1.8);
                        msg = new ForecastMessage(forecastBeans.get(i).getDay(), /*钓鱼指数*/
                                fishColorID,
                                getWeatherID(forecastBeans.get(i).getCode())/*天气图标*/,
                                "" + low + "~" + high + "°C");/*摄氏度温度*/
                    } else {
                        // In Fahrenheit the raw strings are joined unchanged, so the row shows
                        // whatever values the service sent.
                        msg = new ForecastMessage(forecastBeans.get(i).getDay(), /*钓鱼指数*/
                                fishColorID,
                                getWeatherID(forecastBeans.get(i).getCode())/*天气图标*/,
                                "" + forecastBeans.get(i).getLow() + "~" + forecastBeans.get(i).getHigh() + "°F" /*华氏度温度*/);
                    }
                    messages.add(msg);
                }
                // A full notify is used because every one of the seven rows may have changed.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /*
返回系统当前日期小时数--用于判定昼夜
 */
    private int getSysDate() {
        // The hour is read as 0 to 23 in the device's default time zone, not the forecast
        // location's, so day or night follows the phone's clock.
        long time = System.currentTimeMillis();
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(time);
        return cd.get(Calendar.HOUR_OF_DAY);
    }

    /*
        将天气状况的天气码换成图标ID
     */
    private int getWeatherID(String code) {
        // duoyun is both the result for 25 to 30 and the fallback for any code no branch matches,
        // such as 45, anything above 47 or anything below 0; a string that is not an integer
        // throws NumberFormatException.
        int weatherID = R.drawable.duoyun;
        int weatherCode = Integer.parseInt(code);
        // The ranges below do not overlap, so each code lands in exactly one branch: for example,
        // "40" reaches the xiaoyu branch near the end and "36" falls in 35 to 39, which gives
        // leizhenyu.
        if (weatherCode >= 31 && weatherCode <= 34) {
            weatherID = R.drawable.sun;
        } else if (weatherCode >= 25 && weatherCode <= 30) {
            weatherID = R.drawable.duoyun;
        } else if (weatherCode >= 5 && weatherCode <= 12) {
            weatherID = R.drawable.xiaoyu;
        } else if (weatherCode >= 13 && weatherCode <= 17) {
            weatherID = R.drawable.xue;
        } else if (weatherCode >= 18 && weatherCode <= 22) {
            // 雾
            weatherID = R.drawable.wu;
        } else if (weatherCode == 0 || weatherCode == 1 || weatherCode == 2 ||
                weatherCode == 23 || weatherCode == 24) {
            weatherID = R.drawable.feng;
        } else if (weatherCode == 3 || weatherCode == 4) {
            weatherID = R.drawable.leizhenyu;
        } else if (weatherCode >= 35 && weatherCode <= 39) {
            weatherID = R.drawable.leizhenyu;
        } else if (weatherCode == 40) {
            weatherID = R.drawable.xiaoyu;
        } else if ((weatherCode >= 41 && weatherCode <= 43) || weatherCode == 46) {
            weatherID = R.drawable.xue;
        } else if (weatherCode == 44 || weatherCode == 47) {
            weatherID = R.drawable.leizhenyu;
        }
        return weatherID;
    }

    /*
    设置温差颜色ID
 */
    private int tempCodeID(int high, int low) {
        int highInt = (int) ((high - 32) / 1.8);
        int lowInt = (int) ((low - 32) / 1.8);
        LogUtil.d(TAG, highInt + "," + lowInt);
        if (highInt - lowInt <= 10)
            return R.drawable.green;
        else if (highInt - lowInt <= 20)
            return R.drawable.blue;
        else
            return R.drawable.red;
    }


    /**
     * Animates the gauge from 0 up to process in steps of 0.01 every 40 ms. A score of 75 (process
     * 0.75) takes about 76 steps, roughly 3 seconds. Each call stops the previous animation and
     * restarts from 0 on its own thread.
     */
    private void animateGauge(final double process) {
        // An interrupt ends the old thread at its sleep, at once if it is sleeping, or at the next
        // sleep if it is between frames, so the earlier animation stops instead of racing the new
        // one.
        if (gaugeThread != null) gaugeThread.interrupt();
        gaugeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                percent = 0;
                // percent grows in float steps of 0.01 while process is a double, so rounding in
                // the float sum can leave the last frame just below or above the target; a process
                // of 0 still draws one frame at 0.
                while (percent <= process) {
                    sinkingView.setPercent(percent);
                    percent += 0.01f;
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        gaugeThread.start();
    }


    /**
     * Only the language part of the locale is checked, so zh-CN and zh-TW both count as Chinese
     * and select Celsius.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
}
