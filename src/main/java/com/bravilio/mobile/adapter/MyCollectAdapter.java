/*
 * Lists MyCollectEntity items as rows with a product picture, a title, a price formatted with the
 * currency string, and a time. Position alone decides the extra parts: the first row shows a top
 * label, and the last row shows a bottom label in place of the divider. A ViewHolder kept as the
 * row's tag saves the child lookups when a view is reused.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyCollectEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount and getItem read it on each call, so it must stay non-null.
     */
    private ArrayList<MyCollectEntity> myCollectList;

    public MyCollectAdapter(Context context, ArrayList<MyCollectEntity> myCollectList) {
        this.context = context;
        this.myCollectList = myCollectList;
    }

    @Override
    public int getCount() {
        return myCollectList.size();
    }

    @Override
    public Object getItem(int position) {
        return myCollectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Lookups happen only for a new view; reused views get their holder from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_my_collect_item);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.iv_product_icon = (BlackShadeImgeView) convertView.findViewById(R.id.iv_product_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_p_price = (TextView) convertView.findViewById(R.id.tv_p_price);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_line = (LinearLayout) convertView.findViewById(R.id.ll_line);
            holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectEntity myCollectEntity = (MyCollectEntity) getItem(position);

        // The product picture loads asynchronously into the row's image view through Universal
        // Image Loader.
        ImageLoader.getInstance().displayImage(myCollectEntity.getLitpic(), holder.iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());//商品图片
        holder.tv_title.setText(myCollectEntity.getTitle());
        holder.tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, myCollectEntity.getMoney()));
        holder.tv_time.setText(myCollectEntity.getTime());

        // Each visibility is set on every bind because a reused view may come from a different
        // position. With a single item, both the top and bottom labels show and the divider is
        // hidden.
        holder.tv_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.ll_line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.tv_bottom.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title, tv_p_price, tv_time, tv_top, tv_bottom;
        private BlackShadeImgeView iv_product_icon;
        private LinearLayout ll_line;
    }
}
