/*
 * Binds a list of stations to the rows of a list view. Each row is inflated from item_query only
 * when no recycled row is offered, and is then filled with the station's name, phone and address.
 * The adapter keeps the caller's list itself, so it reads that list's current contents on every
 * call.
 */
package com.velderio.ctqc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 本地车站列表的适配器
 */
public class QueryAdapter extends BaseAdapter {
    private List<QueryList> queryLists;
    private Context mContext;

    public QueryAdapter(List<QueryList> queryLists, Context mContext, Activity activity) {
        this.queryLists = queryLists;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return queryLists.size();
    }

    @Override
    public Object getItem(int position) {
        return queryLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place. A new row gets the parent's layout params but is
        // not attached to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query, parent, false);
        }
        QueryList qu = queryLists.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(qu.getName());
        ((TextView) convertView.findViewById(R.id.tv_tel)).setText(qu.getTel());
        ((TextView) convertView.findViewById(R.id.tv_adds)).setText(qu.getAdds());
        return convertView;
    }
}
