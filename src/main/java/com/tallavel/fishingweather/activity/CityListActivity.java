/*
 * Shows the cities of one country and reports the one the user picks. onCreate reads the country
 * from the "countryName" extra and loads the bundled world JSON. It parses the JSON with Gson
 * using CityListDeserializer, and initCountryList fills cityList from the matching country. Under
 * a Chinese locale it matches on and shows display names; otherwise it uses IDs, the same choice
 * CountryListActivity makes when building the value it sends. Tapping a row sends a local
 * broadcast on action carrying the country and city, which ListActivity's receiver stores, and
 * then the screen closes.
 */
package com.tallavel.fishingweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lafonapps.common.base.BaseActivity;
import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.java_bean.CityList;
import com.tallavel.fishingweather.tools.CityListDeserializer;
import com.tallavel.fishingweather.tools.OSUtils;
import com.tallavel.fishingweather.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityListActivity extends BaseActivity {


    private static final String TAG = "City";

    /**
     * ListActivity registers its local receiver with exactly this action string, so changing it
     * breaks city saving.
     */
    public static final String action = "com.tallavel.fishingweather.citySelect";

    /**
     * Filled once per onCreate by initCountryList and used directly as the adapter's backing list.
     */
    private List<String> cityList = new ArrayList<>();


    /**
     * countryName is matched against getCountryName under a Chinese locale and getCountryId
     * otherwise, so the caller must pass the matching form.
     */
    private void initCountryList(CityList data ,String countryName) {

        boolean isZh = isZh();
        if (isZh) {

            CityList.EarthBean.CountryBean countryBean = null;

            // The loop does not stop at the first hit, so if several countries share the key, the
            // last one in the list is used.
            for (int i = 0; i < data.getEarth().getCountry().size(); i++) {

                if (data.getEarth().getCountry().get(i).getCountryName().equals(countryName)) {

                    countryBean = data.getEarth().getCountry().get(i);

                }
            }

            // A country with no station list contributes a single entry, its own name. The user
            // can still pick it as if it were a city.
            if (countryBean.getStation() != null) {
                for (int i = 0; i < countryBean.getStation().size(); i++) {
                    for (int j = 0; j < countryBean.getStation().get(i).getCity().size(); j++) {
                        cityList.add(countryBean.getStation().get(i).getCity().get(j).getCityName());
                    }
                }
            } else {
                cityList.add(countryBean.getCountryName());
            }
        } else {
            CityList.EarthBean.CountryBean countryBean = null;

            for (int i = 0; i < data.getEarth().getCountry().size(); i++) {

                if (data.getEarth().getCountry().get(i).getCountryId().equals(countryName)) {

                    countryBean = data.getEarth().getCountry().get(i);

                }
            }

            // Same walk as the Chinese branch, but it collects IDs. For example, a country with
            // two stations of three cities each yields six entries.
            if (countryBean.getStation() != null) {
                for (int i = 0; i < countryBean.getStation().size(); i++) {
                    for (int j = 0; j < countryBean.getStation().get(i).getCity().size(); j++) {
                        cityList.add(countryBean.getStation().get(i).getCity().get(j).getCityId());
                    }
                }
            } else {
                cityList.add(countryBean.getCountryId());
            }

        }

    }

    /**
     * Supplies the view that BaseActivity uses to hold the banner ad.
     */
    @Override
    protected ViewGroup getBannerViewContainer() {
        return findViewById(R.id.container);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.country_list);

        Intent intent = getIntent();
        // Set by CountryListActivity to the text of the tapped row, meaning a name or an ID
        // depending on locale.
        final String countryName = intent.getStringExtra("countryName");

        final View back = findViewById(R.id.country_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Gson gson;
        CityList data = null;
        // A null result skips parsing and leaves data null, which leads to the error toast below.
        String s = OSUtils.readFileFromID(this, R.raw.cityofworld);

        if (s != null) {
            gson = new GsonBuilder().registerTypeAdapter(CityList.class, new CityListDeserializer()).create();
            data = gson.fromJson(s, new TypeToken<CityList>() {
            }.getType());
        }

        // The list, click handler and search box are set up only when parsing produced data.
        // Otherwise the screen shows just the toast and the back button.
        if (data == null){
            ToastUtils.show(this,getString(R.string.parse_error));
        } else {
            initCountryList(data,countryName);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, cityList);

            final ListView listView = findViewById(R.id.country_list_view);

            listView.setAdapter(adapter);
            // Enables ListView filtering, which the SearchView listener below drives through
            // setFilterText.
            listView.setTextFilterEnabled(true);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent intent = new Intent(action);

                    intent.putExtra("countryName", countryName);
                    // The item is read from the adapter rather than from cityList, so the position
                    // refers to the filtered rows. For example, with filter "Ber", position 0
                    // gives the first matching city, not the first city overall.
                    intent.putExtra("cityName", adapterView.getAdapter().getItem(i).toString());

                    // LocalBroadcastManager delivers only within this process, to receivers
                    // registered through it, as ListActivity does.
                    LocalBroadcastManager.getInstance(CityListActivity.this).sendBroadcast(intent);

                    finish();
                }
            });

            SearchView searchView = findViewById(R.id.country_search);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to SearchView's default behaviour.
                    // Filtering happens on each text change instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // An empty query restores the full list rather than filtering on an empty
                    // string.
                    if (!TextUtils.isEmpty(newText)) {
                        listView.setFilterText(newText);
                    } else {
                        listView.clearTextFilter();
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Tests the language code only. For example, "zh" gives true and "en" gives false, whatever
     * the region.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }

}
