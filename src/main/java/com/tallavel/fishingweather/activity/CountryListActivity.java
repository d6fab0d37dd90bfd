/*
 * Lists the countries from the bundled world JSON and opens the city picker for the chosen one.
 * onCreate parses R.raw.cityofworld with Gson and CityListDeserializer. initCountryList then fills
 * countryList with display names under a Chinese locale, or with IDs otherwise. The list is
 * filterable through the SearchView. A tap passes the row text as "countryName" to
 * CityListActivity, which repeats the same locale test to decide whether that text is a name or an
 * ID.
 */
package com.tallavel.fishingweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CountryListActivity extends BaseActivity {


    private static final String BANNER_POS_ID = "YOUR_XIAOMI_BANNER_AD_UNIT_ID";
    private static final String TAG = "Country";

    /**
     * Backing list for the adapter, filled once by initCountryList in onCreate.
     */
    private List<String> countryList = new ArrayList<>();


    /**
     * Under a Chinese locale every country appears by name. Otherwise entries are shown by ID, and
     * the entry whose ID is "China" is left out.
     */
    private void initCountryList(CityList data) {

        List<CityList.EarthBean.CountryBean> countryList2 = data.getEarth().getCountry();
        boolean isZh = isZh();
        if (isZh) {

            for (int i = 0; i < countryList2.size(); i++) {

                countryList.add(countryList2.get(i).getCountryName());

            }

        } else {

            for (int i = 0; i < countryList2.size(); i++) {

                // Compared against the ID, so only an entry whose ID is exactly "China" is
                // skipped.
                if (!countryList2.get(i).getCountryId().equals("China")) {

                    countryList.add(countryList2.get(i).getCountryId());

                }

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

        setContentView(R.layout.country_list);

        final View back = findViewById(R.id.country_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        Gson gson;
        CityList data = null;
        // A null read skips parsing, so data stays null and the error toast is shown instead of
        // the list.
        String s = OSUtils.readFileFromID(this, R.raw.cityofworld);

        if (s != null) {
            gson = new GsonBuilder().registerTypeAdapter(CityList.class, new CityListDeserializer()).create();
            data = gson.fromJson(s, new TypeToken<CityList>() {
            }.getType());
        }

        if (data == null) {
            ToastUtils.show(this, getString(R.string.parse_error));
        } else {
            initCountryList(data);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, countryList);

            final ListView listView = findViewById(R.id.country_list_view);

            listView.setAdapter(adapter);
            // Enables ListView filtering, which the SearchView listener below drives.
            listView.setTextFilterEnabled(true);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent intent = new Intent(CountryListActivity.this, CityListActivity.class);

                    // The item comes from the adapter, so the position refers to the filtered
                    // rows. The text is a name or an ID, matching how CityListActivity looks it
                    // up.
                    intent.putExtra("countryName", adapterView.getAdapter().getItem(i).toString());
                    startActivity(intent);
                    // Finishing here means that when CityListActivity closes, the user goes back
                    // to the screen that opened this one rather than to the country list.
                    finish();
                }
            });

            SearchView searchView = findViewById(R.id.country_search);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // An empty query clears the filter instead of filtering on an empty string.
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
     * Tests only the language code. For example, "zh" gives true and "en" gives false.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }


}
