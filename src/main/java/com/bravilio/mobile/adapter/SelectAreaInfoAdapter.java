/*
 * Lists location entries by name, one row each, with a divider under every row except the last.
 * Rows use the holder-and-tag pattern: layout_select_areainfo_item is inflated and its two views
 * looked up only when no recycled view is supplied.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.LocationEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * <p/>
 * 点击某个地区进入地区详情适配器
 */
public class SelectAreaInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; it must be non-null, because getCount calls size on it.
     */
    private ArrayList<LocationEntity> locationList;

    public SelectAreaInfoAdapter(Context context, ArrayList<LocationEntity> locationList) {
        super();
        this.context = context;
        this.locationList = locationList;
    }


    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Object getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_select_areainfo_item);
            holder.tv_region_name = (TextView)convertView.findViewById(R.id.tv_region_name);
            holder.ll_line = (LinearLayout)convertView.findViewById(R.id.ll_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every LocationEntity in the list is bound the same way, showing only its name.
        LocationEntity province = (LocationEntity)getItem(position);
        holder.tv_region_name.setText(province.getName());

        // For example, with 1 entry, position 0 is the last row, so its divider is gone. Both
        // branches run so that recycled rows drop any stale visibility.
        if (position != getCount() -1) {
            holder.ll_line.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_region_name;
        private LinearLayout ll_line;

    }

}
