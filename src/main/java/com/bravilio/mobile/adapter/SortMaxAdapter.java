/*
 * Lists main categories and marks one as selected. selectItem starts at 0 and is changed through
 * setSelectItem. getView compares each position with it to choose the row's background, text color
 * and marker visibility.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MainSortEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

/**
 * Main-category menu of the sort page. The selected row (the first until setSelectItem) has a
 * white background, red text and the red marker; the others are grey.
 */
public class SortMaxAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MainSortEntity> sortList;
    /**
     * Index of the selected row. An index outside the list leaves every row unselected.
     */
    private int selectItem;

    public SortMaxAdapter(Context context, ArrayList<MainSortEntity> sortList) {
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        return sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_sortmax_item);
            holder.iv_vertical_line = (ImageView) convertView.findViewById(R.id.iv_vertical_line);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_type_name.setText(((MainSortEntity) getItem(position)).getName());
        // Background, color and marker are set in both cases, because a recycled row may still
        // carry the look of a selected one.
        boolean selected = position == selectItem;
        convertView.setBackgroundColor(UIUtils.getColor(selected ? R.color.white : R.color.bg_page));
        holder.tv_type_name.setTextColor(UIUtils.getColor(selected ? R.color.purplish_red : R.color.black));
        // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned whether or
        // not their row is selected.
        holder.iv_vertical_line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Only stores the index. Rows change their look on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class ViewHolder {
        private ImageView iv_vertical_line;
        private TextView tv_type_name;
    }
}
