/*
 * Shows one weather page per saved city in a swipeable pager, with a dot indicator and a toolbar
 * title naming the current city. The city list is reloaded from ListDataSave under the "cityInfo"
 * key on every resume, and the pager adapter is rebuilt from it, so changes made in ListActivity
 * appear on return. The static selectCity index ties the pieces together: the broadcast receiver
 * sets it from ListActivity's "index" extra, page swipes update it, the home button resets it, and
 * initData clamps it and moves the pager there. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.tallavel.fishingweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lafonapps.common.base.BaseActivity;
import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.fragment.BaseFragment;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity extends BaseActivity  implements ViewPager.OnPageChangeListener{




    private static final String TAG = "MainActivity";
    private ViewPager viewPager;
    private List<City> cityList;
    private CircleIndicator indicator;
    private TextView textView;
    public static Resources resource = null;
    /**
     * Static, so the chosen page outlives this activity instance; 0 means the first city in the
     * list.
     */
    private static int selectCity = 0;
    private ListDataSave dataSave;
    private String cityName;
    /**
     * Stays registered from onCreate to onDestroy, so it also hears ListActivity's broadcast while
     * this activity is in the background; a missing "index" extra selects the first city.
     */
    BroadcastReceiver broadcastReceiver  = new BroadcastReceiver(){

        public void onReceive(Context context , Intent intent) {
            selectCity = intent.getIntExtra("index" , 0);
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        resource=this.getResources();
        dataSave = new ListDataSave(getApplicationContext(),"data");

        viewPager = findViewById(R.id.main_viewPager);
        viewPager.addOnPageChangeListener(this);
        indicator = findViewById(R.id.main_indicator);
        textView = findViewById(R.id.toolbar_title_text);
        textView.setText("null");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.tianjia);
        }
        IntentFilter filter = new IntentFilter(ListActivity.action);
        registerReceiver(broadcastReceiver , filter);

    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        return findViewById(R.id.container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        cityList = dataSave.getDataList("cityInfo");
        // An empty stored list gets one default city, so the pager always has at least one page
        // and get(selectCity) below cannot fail.
        if (cityList.size()==0){
            cityList.add(new City("北京","cn"));
        }

        // A fresh adapter on each resume makes the pager build its pages from the newly loaded
        // list; the indicator is re-bound and observes the adapter so its dots follow getCount.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentAdapter);
        indicator.setViewPager(viewPager);
        myFragmentAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        // The stored index can outlive a shrinking list: with 3 cities and selectCity 2, removing
        // one leaves 2 cities, so the index falls back to 0.
        if (selectCity < 0 || selectCity >= cityList.size()) {
            selectCity = 0;
        }
        City city = cityList.get(selectCity);
        viewPager.setCurrentItem(selectCity);
        cityName = city.getCityName();
        textView.setText(cityName);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button, shown with the R.drawable.tianjia icon, opens the city list; the
                // index restarts at 0 unless the receiver gets another one.
                selectCity = 0;
                startActivity(new Intent(this , ListActivity.class));
                break;
            default:
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title and the stored index on the page the user swiped to, so the next resume
        // reopens that city.
        cityName = cityList.get(position).getCityName();
        textView.setText(cityName);
        selectCity = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BaseFragment.newInstance(cityList.get(position).getCountryCode(), cityList.get(position).getCityName());
        }

        @Override
        public long getItemId(int position) {
            // Pages are kept under their city, not their position, so a page whose position
            // changed gets its own city's fragment back.
            return cityList.get(position).getCityName().hashCode();
        }

        @Override
        public int getCount() {
            return cityList.size();
        }
    }
}
