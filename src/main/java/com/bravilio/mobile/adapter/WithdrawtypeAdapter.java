/*
 * Turns an array of withdraw type labels into text rows. Position equals array index, and getItem
 * returns the label itself.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

/**
 * One row per withdraw type label, in array order.
 */
public class WithdrawtypeAdapter extends BaseAdapter {

    private Context context;
    private String[] typeList;

    public WithdrawtypeAdapter(Context context, String[] typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // The array must be non-null. An empty array gives no rows.
        return typeList.length;
    }

    @Override
    public Object getItem(int position) {
        return typeList[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so it matches the array index of the label.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row caches its TextView in a ViewHolder tag and a recycled row reads it back, so
        // only this method may supply rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_withdrawtype_item);
            holder.tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_typeName.setText(typeList[position]);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_typeName;
    }
}
