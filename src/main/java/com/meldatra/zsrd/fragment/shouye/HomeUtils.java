/*
 * Converts the list item types into HomeBean rows for the home list, and reads the result field
 * out of a JSON reply. Each converter makes one new HomeBean per input element, in the same order,
 * copying date into content along with title and id. An empty input gives an empty list.
 */
package com.meldatra.zsrd.fragment.shouye;

import com.meldatra.zsrd.activity.flfg.Flfg;
import com.meldatra.zsrd.activity.ggjy.Ggjy;
import com.meldatra.zsrd.activity.gzzd.GzzdHome;
import com.meldatra.zsrd.activity.gzzd.GzzdTwo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * java Bean转HomeBean工具类
 */

public class HomeUtils {

    /**
     * Used for the work-news reply; the item's date is stored as the row's content.
     */
    public static ArrayList<HomeBean> javaBean2HomeBean(ArrayList<GzywBean> _list) {
        ArrayList<HomeBean> homeList = new ArrayList<>();
        for (int i = 0; i < _list.size(); i++) {
            HomeBean b = new HomeBean();
            b.setContent(_list.get(i).getDate());
            b.setTitle(_list.get(i).getTitle());
            b.setId(_list.get(i).getId());
            homeList.add(b);
        }
        return homeList;
    }
    public static ArrayList<HomeBean> flfg2HomeBean(ArrayList<Flfg> _list) {
        ArrayList<HomeBean> homeList = new ArrayList<>();
        for (int i = 0; i < _list.size(); i++) {
            HomeBean b = new HomeBean();
            b.setContent(_list.get(i).getDate());
            b.setTitle(_list.get(i).getTitle());
            b.setId(_list.get(i).getId());
            homeList.add(b);
        }
        return homeList;
    }
    public static ArrayList<HomeBean> ggjy2HomeBean(ArrayList<Ggjy> _list) {
        ArrayList<HomeBean> homeList = new ArrayList<>();
        for (int i = 0; i < _list.size(); i++) {
            HomeBean b = new HomeBean();
            b.setContent(_list.get(i).getDate());
            b.setTitle(_list.get(i).getTitle());
            b.setId(_list.get(i).getId());
            homeList.add(b);
        }
        return homeList;
    }
    public static ArrayList<HomeBean> gzzdTwo2HomeBean(ArrayList<GzzdTwo> _list) {
        ArrayList<HomeBean> homeList = new ArrayList<>();
        for (int i = 0; i < _list.size(); i++) {
            HomeBean b = new HomeBean();
            b.setContent(_list.get(i).getDate());
            b.setTitle(_list.get(i).getTitle());
            b.setId(_list.get(i).getId());
            homeList.add(b);
        }
        return homeList;
    }
    public static ArrayList<HomeBean> gzzdHome2HomeBean(ArrayList<GzzdHome> _list) {
        ArrayList<HomeBean> homeList = new ArrayList<>();
        for (int i = 0; i < _list.size(); i++) {
            HomeBean b = new HomeBean();
            b.setContent(_list.get(i).getDate());
            b.setTitle(_list.get(i).getTitle());
            b.setId(_list.get(i).getId());
            homeList.add(b);
        }
        return homeList;
    }

    /**
     * Returns the "result" field as a string: for example {"result":"ok"} gives "ok". For invalid
     * JSON or a missing result key, it prints the JSONException and returns "".
     */
    public static String pauseJson(String result) {
        // Defaults to "" so that a parse failure still returns a non-null string.
        String json="";
        try {
            JSONObject jsonObject = new JSONObject(result);
            json=jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
