/*
 * Shows and edits the user's saved cities, stored through ListDataSave in the "data" store under
 * the key "cityInfo". onCreate loads the saved list and builds the views. It registers a local
 * receiver for CityListActivity.action that adds picked cities and saves them, and it opens the
 * country picker straight away if nothing is saved. onResume reloads from storage and rebinds the
 * adapter, so cities added while the picker screens were open appear on return. A long press
 * deletes a city after confirmation. A tap sends the row index as a broadcast on action and closes
 * the screen.
 */
package com.tallavel.fishingweather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lafonapps.common.base.BaseActivity;
import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.java_bean.City;
import com.tallavel.fishingweather.tools.ListDataSave;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

    /**
     * Both are rebuilt in onResume. The adapter is also recreated there on top of cityNameList.
     */
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Saved cities in storage order. It must stay position-aligned with cityNameList, because
     * deletes use one index for both.
     */
    private List<City> list;
    /**
     * Action for the broadcast sent when a saved city is tapped. The extra "index" carries its
     * position in the saved list.
     */
    public static final String action = "com.tallavel.fishingweather.activity";
    /**
     * Display names taken from list, one per entry at the same index.
     */
    private List<String> cityNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // initData runs first so the adapter created in initView starts with the saved names.
        initData();

        initView();

        IntentFilter intentFilter = new IntentFilter(CityListActivity.action);
        // Registered in onCreate and removed in onDestroy, not tied to pause and resume, so it
        // still receives the pick while the country and city screens cover this one.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,intentFilter);

        // With no saved cities, the user is sent straight to the country picker.
        if (list == null || list.size() == 0) {
            startActivity(new Intent(this,CountryListActivity.class));
        }

    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        return findViewById(R.id.container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {

        // Reloads from storage because the receiver saves new cities without touching
        // cityNameList.
        initData();

        super.onResume();

        // A fresh adapter is bound over the reloaded cityNameList.
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cityNameList);

        listView.setAdapter(adapter);

    }

    /**
     * Clears both lists, then replaces list with whatever ListDataSave returns and rebuilds the
     * names from it, keeping the two lists aligned.
     */
    private void initData() {

        if (cityNameList != null) {
            cityNameList.clear();
        }

        if (list != null) {
            list.clear();
        }

        list  = new ListDataSave(this, "data").getDataList("cityInfo");

        for (City c : list) {

            cityNameList.add(c.getCityName());

        }


    }

    private void initView() {
        final View back = findViewById(R.id.country_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        View add = findViewById(R.id.add);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(ListActivity.this, CountryListActivity.class));

            }
        });

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cityNameList);

        listView = findViewById(R.id.country_list_view);

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The dialog text and the removal both use position as an index into list. They
                // rely on it matching the displayed row.
                final SweetAlertDialog dialog = new SweetAlertDialog(ListActivity.this, SweetAlertDialog.WARNING_TYPE);

                dialog.setTitleText("Delete")
                        .setContentText("delete:"+list.get(position).getCityName())
                        .setCancelText("no")
                        .setConfirmText("yes")
                        .showCancelButton(true);

                dialog.setCancelable(true);

                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        dialog.dismiss();

                    }
                });

                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // The same index is removed from both lists so they stay aligned before
                        // the adapter refreshes.
                        list.remove(position);
                        cityNameList.remove(position);
                        adapter.notifyDataSetChanged();
                        // An empty list deletes the stored list instead of saving an empty one.
                        if (list.size() == 0) {
                            new ListDataSave(ListActivity.this, "data").deleteList();
                        } else {
                            new ListDataSave(ListActivity.this, "data").setDataList("cityInfo",list);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();

                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(action);

                intent.putExtra("index", i);

                // This uses Context.sendBroadcast, not LocalBroadcastManager, so receivers
                // registered through the local manager do not get it.
                sendBroadcast(intent);

                // The screen closes after every tap.
                finish();
            }
        });
    }

    /**
     * Handles a pick from CityListActivity. It builds a City from the two extras and appends it
     * unless a saved city has the same name. It then saves the whole list, even when nothing was
     * added.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String countryName = intent.getStringExtra("countryName");
            String cityName = intent.getStringExtra("cityName");

            City city = new City(cityName, countryName);

            if (list == null) {
                list = new ArrayList<>();
            }

            boolean isExist = false;

            // Only the city name is compared. For example, two cities named the same in different
            // countries are stored once, and the first one saved is kept.
            for (City c : list) {
                if (c.getCityName().equals(city.getCityName())) {
                    isExist = true;
                }
            }

            if (!isExist) {
                list.add(city);
            }

            // cityNameList is not updated here. The new entry reaches the screen when onResume
            // reloads from storage.
            new ListDataSave(ListActivity.this, "data").setDataList("cityInfo",list);

        }
    };

}
