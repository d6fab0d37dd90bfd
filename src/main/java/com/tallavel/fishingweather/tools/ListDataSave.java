/*
 * Saves a List<City> as one Gson JSON string in a private SharedPreferences file named at
 * construction and reads it back. A single editor, created in the constructor, is reused by every
 * write.
 */
package com.tallavel.fishingweather.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallavel.fishingweather.java_bean.City;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDataList(String tag, List<City> datalist) {
        // A null or empty list returns without touching stored data, so this method cannot clear
        // the list; deleteList does that.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // clear removes every key in this preference file, not only tag, so the file holds one
        // list at a time.
        editor.clear();   //先清空
        editor.putString(tag, strJson);
        editor.commit();
    }

    public List<City> getDataList(String tag) {
        List<City> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        // An absent tag gives a new, empty, mutable list instead of null.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<City>>() {
        }.getType());
        return datalist;

    }

    public void deleteList() {
        editor.clear();
        editor.commit();
    }

}
