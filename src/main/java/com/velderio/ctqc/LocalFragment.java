/*
 * Shows the bus stations of the city the device is in. onCreateView binds the views and starts a
 * Baidu LocationClient that reports a fix every 1000 ms to MyLocationListener. That listener
 * strips 市, 县 and 区 from the city name, puts it in the title and calls requestQueryData, which
 * sends a GET to BASE_URL. The response goes to parseData, which fills queryLists and binds a
 * QueryAdapter; tapping a row dials that station's tel value. Because fixes repeat, each fix with
 * a city sends a new request that replaces the list.
 */
package com.velderio.ctqc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velderio.ctqc.http.HttpVolleyCallback;
import com.velderio.ctqc.http.VolleyHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalFragment extends Fragment {
    private Context mContext;
    private TextView tv_lo;
    private View rootView;
    private ListView list_query;
    private ProgressBar pro_query;

    /**
     * 定位功能
     */
    private LocationClient mLocationClient = null;
    /**
     * Created once with the fragment, so the same listener instance is registered with every new
     * LocationClient.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Rows currently shown; the adapter and the row click listener read this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<QueryList> queryLists = new ArrayList<>();
    private QueryAdapter queryAdapter = null;
    /**
     * City name with 市, 县 and 区 removed, as sent in the latest station request.
     */
    private String currentCity = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached for requestQueryData and the adapter, which run later from callbacks.
        mContext = getContext();
        // The view is inflated only once and reused, but initView and initLocationInfo run on
        // every call, so each call starts a new LocationClient, stopped in onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_local, container, false);
        }
        initView(rootView);
        initLocationInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the repeating 1000 ms updates while no view exists; the next onCreateView creates
        // and starts a new client.
        mLocationClient.stop();
    }

    /**
     * 初始化布局控件信息
     *
     * @param rootView
     */
    private void initView(View rootView) {
        tv_lo = rootView.findViewById(R.id.tv_lo);
        list_query = rootView.findViewById(R.id.list_query);
        pro_query = rootView.findViewById(R.id.pro_query);

    }



    /**============================================百度定位相关代码===========================================*/
    /**
     * 初始化定位相关信息
     */
    private void initLocationInfo() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(getContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 设置定位属性
        initLocation();

    }

    /**
     * 设置相关参数
     */
    private void initLocation() {
        // setScanSpan(1000) makes the client report fixes repeatedly rather than once, and
        // setIsNeedAddress asks for the address fields the listener reads through getCity.
        LocationClientOption option = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);

        mLocationClient.setLocOption(option);
        // Called after setLocOption, so the client starts with these options.
        mLocationClient.start();
    }

    /**
     * 请求本地车站数据
     */
    private void requestQueryData(String station) {
        // An empty station sends no request and leaves the list unchanged.
        if (!TextUtils.isEmpty(station)) {
            HashMap<String, String> request = new HashMap<>();
            try {
                // Percent-encoded as UTF-8, so 广州 is sent as %E5%B9%BF%E5%B7%9E.
                request.put("station", URLEncoder.encode(station, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // onFailed does nothing, so a failed request leaves the previous rows on screen.
            VolleyHttpUtil.get(mContext, BaseUrl.BASE_URL, request, new HttpVolleyCallback() {
                @Override
                public void onSuccess(String response) {

                    // Old rows are dropped, and the adapter is told, before parsing, so a repeated
                    // fix for the same city replaces the list rather than appending to it.
                    if (queryLists.size() > 0) {
                        queryLists.clear();
                        if (queryAdapter != null) {
                            queryAdapter.notifyDataSetChanged();
                        }
                    }
                    parseData(response);
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }

    }

    /**
     * 解析Json数据
     *
     * @param response
     */
    private void parseData(String response) {
        // A missing result or list makes the next call throw a NullPointerException. That
        // exception and malformed JSON end in the silent catch, leaving queryLists empty after the
        // clear in onSuccess.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject lists = new JSONObject(response);
                // optInt gives 0 when the key is absent, so a body without error_code is parsed as
                // a success.
                int error_code = lists.optInt("error_code");
                if (error_code == 0) {
                    JSONObject result = lists.optJSONObject("result");
                    JSONArray list = result.optJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsList = list.getJSONObject(i);
                        QueryList qu = new QueryList();
                        qu.setName(jsList.optString("name"));
                        qu.setTel(jsList.optString("tel"));
                        qu.setAdds(jsList.optString("adds"));
                        queryLists.add(qu);
                    }
                }

                // A new adapter is bound for each non-empty result; with no rows the old adapter
                // stays, already notified of the cleared list.
                if (queryLists.size() > 0) {
                    queryAdapter = new QueryAdapter(queryLists, mContext, getActivity());
                    list_query.setAdapter(queryAdapter);
                    queryAdapter.notifyDataSetChanged();
                }

                // The listener reads queryLists at tap time, so position indexes the rows as
                // shown. ACTION_CALL needs the CALL_PHONE permission, and any failure to start the
                // call is swallowed.
                list_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + queryLists.get(position).getTel()));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * 实现定位回调
     */
    protected class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored entirely, leaving the progress bar
            // visible.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                //获取城市信息
                String city = location.getCity();
                // Hidden on the first accepted fix, even one that carries no city.
                pro_query.setVisibility(View.GONE);
                //服务端网络定位失败
                if (location.getLocType() == BDLocation.TypeServerError) {
                    Toast.makeText(getContext(), "服务端网络定位失败", Toast.LENGTH_LONG).show();
                    //当网络不通导致定位失败
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    Toast.makeText(getContext(), "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_LONG).show();

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    Toast.makeText(getContext(), "无法获取有效定位依据导致定位失败", Toast.LENGTH_LONG).show();
                }
                // A fix without a city leaves the title and the list as they were.
                if (city == null) {
                    return;
                }

                // replace removes these characters anywhere in the name, not only at its end:
                // "广州市" gives "广州", while "市中区" gives "中".
                tv_lo.setText("本地车站－" + city.replace("市", "").replace("县", "").replace("区", ""));
                // The same stripping is applied again for the value sent as the station parameter.
                currentCity = city.replace("市", "").replace("县", "").replace("区", "");
                requestQueryData(currentCity);
            }
        }
    }
}
