/*
 * Shows brand categories in a list where one row at a time can be highlighted. setSelectItem
 * records the chosen position and redraws. getView then paints that row white with purplish-red
 * text and marks its entity selected, and it clears the flag on each other row it draws.
 * setBrandList swaps the backing list and redraws.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.BrandEntity;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class BrandListAdapter extends BaseAdapter {

    private Context context;// 运行上下文
    private ArrayList<BrandEntity> brandList;
    private LayoutInflater layoutInflater;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public BrandListAdapter(Context context,
                            ArrayList<BrandEntity> brandList) {
        this.brandList = brandList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setSelectItem(final int position) {
        selectItem = position;
        notifyDataSetChanged();
    }

    public void setBrandList(ArrayList<BrandEntity> brandList) {
        this.brandList = brandList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandEntity brandEntity = (BrandEntity) getItem(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.layout_brand_item, null);
        }
        // No view holder is kept, so both child views are looked up again on every bind.
        TextView tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
        LinearLayout ll_line = (LinearLayout) convertView.findViewById(R.id.ll_line);
        tv_brand.setText(brandEntity.getCategory_name());

        // The entity's selected flag is written only as rows are drawn, so only rows drawn since
        // the last change carry an up-to-date flag.
        if (position == selectItem) {
            brandEntity.setSelected(true);
            convertView.setBackgroundResource(R.drawable.drwable_white);
            tv_brand.setTextColor(context.getResources().getColor(R.color.purplish_red));
        } else {
            brandEntity.setSelected(false);
            tv_brand.setTextColor(context.getResources().getColor(R.color.black));
            convertView.setBackgroundResource(R.drawable.white_to_shallowgray_bg);
        }
        // The divider is hidden on the last row only. With 5 brands, positions 0 to 3 show it and
        // position 4 does not.
        ll_line.setVisibility(position==getCount()-1?View.GONE:View.VISIBLE);
        return convertView;
    }


}
