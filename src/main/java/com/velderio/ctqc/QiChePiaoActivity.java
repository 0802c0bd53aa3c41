/*
 * Shows bus departures between two cities given by the "chufa" and "daoda" extras of the starting
 * intent. onCreate reads both and calls requestSearchData, which writes the route title and sends
 * a GET to BASE_FROM_TO. The success callback clears seList and hands the body to parseData, which
 * fills seList and binds a SearchAdapter.
 */
package com.velderio.ctqc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.velderio.ctqc.http.HttpVolleyCallback;
import com.velderio.ctqc.http.VolleyHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汽车票
 */
public class QiChePiaoActivity extends Activity {

    private TextView tv_from_tos;
    private ListView list_form_to;
    private List<SearchFromTo> seList = new ArrayList<>();
    private SearchAdapter searchAdapter = null;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.activity_qichepiao);
        tv_from_tos = findViewById(R.id.tv_from_tos);
        list_form_to = findViewById(R.id.list_form_to);
        // SearchFragment starts this activity only with both extras trimmed and non-empty.
        String from = getIntent().getStringExtra("chufa");
        String to = getIntent().getStringExtra("daoda");
        requestSearchData(from, to);
    }


    private void requestSearchData(String from, String to) {
        // For example, 广州 and 深圳 give the title "广州—深圳".
        tv_from_tos.setText(from + "—" + to);
        HashMap<String, String> request = new HashMap<>();
        try {
            // Both cities are percent-encoded as UTF-8 before being put in the map.
            request.put("from", URLEncoder.encode(from, "utf-8"));
            request.put("to", URLEncoder.encode(to, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        VolleyHttpUtil.get(mContext, BaseUrl.BASE_FROM_TO, request, new HttpVolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // Clearing first makes each response replace the rows rather than append to them.
                if (seList.size() > 0) {
                    seList.clear();
                }
                parseData(response);
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }


    private void parseData(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject lists = new JSONObject(response);
                int error_code = lists.optInt("error_code");
                // optInt gives 0 for a missing error_code, so such a body is parsed; a non-zero
                // code adds no rows and binds no adapter.
                if (error_code == 0) {
                    JSONObject result = lists.optJSONObject("result");
                    JSONArray list = result.optJSONArray("list");

                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsList = list.getJSONObject(i);
                        SearchFromTo se = new SearchFromTo();
                        // start uses optString, so a missing start becomes an empty string.
                        // arrive, date and price use getString, which throws on a missing key; the
                        // catch then abandons the remaining rows, and the rows already parsed are
                        // never shown.
                        se.setStart(jsList.optString("start"));
                        se.setArrive(jsList.getString("arrive"));
                        se.setDate(jsList.getString("date"));
                        se.setPrice(jsList.getString("price"));
                        seList.add(se);
                    }
                    // The adapter is bound only when at least one row was parsed; otherwise the
                    // list keeps whatever it showed before.
                    if (seList.size() > 0) {
                        searchAdapter = new SearchAdapter(seList, getApplicationContext());
                        list_form_to.setAdapter(searchAdapter);
                        searchAdapter.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {

            }
        }
    }
}
