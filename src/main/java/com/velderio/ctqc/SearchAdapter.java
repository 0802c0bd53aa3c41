/*
 * Binds a list of routes to the rows of a list view, in the same way as QueryAdapter. A row is
 * inflated from item_search only when none is recycled. It is filled with the route's start
 * station, arrival station, departure time and price, and the position serves as the item id.
 */
package com.velderio.ctqc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 线路列表的适配器
 */
public class SearchAdapter extends BaseAdapter {
    private List<SearchFromTo> seList;
    private Context mContext;

    public SearchAdapter(List<SearchFromTo> seList, Context mContext) {
        this.seList = seList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return seList.size();
    }

    @Override
    public Object getItem(int position) {
        return seList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        }
        // Each text is set exactly as stored, with no formatting, so a price such as "38.0" shows
        // as it was read.
        SearchFromTo se = seList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_start)).setText(se.getStart());
        ((TextView) convertView.findViewById(R.id.tv_arrive)).setText(se.getArrive());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(se.getDate());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(se.getPrice());
        return convertView;
    }
}
