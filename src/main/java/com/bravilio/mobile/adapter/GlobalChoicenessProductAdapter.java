/*
 * Shows a list of ProductEntity items as cells with a picture, title, discounted price and
 * struck-through original price, and hands a tap on a cell to the callback the owner passes in.
 * getView inflates layout_product_item only when no view is offered for reuse. On that first pass
 * it sizes the picture and the cell from the display width and stores the looked-up child views in
 * a ViewHolder tag, so reused views skip the lookups. The list is kept by reference and read on
 * every call, so changes the owner makes to it show up the next time rows are bound.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 精选商品适配器
 */
public class GlobalChoicenessProductAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProductEntity> listProductEntity;
    /**
     * Called from each cell's click listener with that cell's product; onClick calls it directly,
     * so it must not be null.
     */
    private GlobalChoicenessAdapter.GlobalChoicenessOnClickCallback globalChoicenessOnClickCallback;

    public GlobalChoicenessProductAdapter(Context context, ArrayList<ProductEntity> listProductEntity,
                                          GlobalChoicenessAdapter.GlobalChoicenessOnClickCallback globalChoicenessOnClickCallback) {
        this.context = context;
        this.listProductEntity = listProductEntity;
        this.globalChoicenessOnClickCallback = globalChoicenessOnClickCallback;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list simply yields no cells.
        return listProductEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return listProductEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids tell nothing apart here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The sizing and strike-through setup below runs only for a new view. A reused view keeps
        // these settings because they live on the view itself.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_product_item);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.iv_product_logo = (BlackShadeImgeView) convertView.findViewById(R.id.iv_product_logo);
            // The picture fills the cell's width and is half the display width minus 20 px tall;
            // on a 1080 px wide display that is 1080 / 2 - 20 = 520 px.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context) / 2 - 20);
            holder.iv_product_logo.setLayoutParams(p);
            holder.tv_product_desc = (TextView) convertView.findViewById(R.id.tv_product_desc);
            holder.tv_preferential_price = (TextView) convertView.findViewById(R.id.tv_preferential_price);
            holder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);
            holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.iv_product_new_icon = (ImageView) convertView.findViewById(R.id.iv_product_new_icon);

            // Each cell is half the display width minus 55 px wide, with height from its content;
            // 1080 px gives 485 px.
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(MeasureUtil.displayWidth(context) / 2 - 55, LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(p1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the product for this position.
        final ProductEntity productEntity = (ProductEntity) getItem(position);

        holder.tv_product_desc.setText(productEntity.getTitle());//商品描述
        holder.tv_preferential_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productEntity.getpPrice()));//优惠价格
        holder.tv_original_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productEntity.getmPrice()));//原始价格

        // The picture loads asynchronously through Universal Image Loader into the holder's view,
        // so a reused view is pointed at this row's URL.
        ImageLoader.getInstance().displayImage(productEntity.getContent_litpic(), holder.iv_product_logo, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
                new AnimateFirstDisplayListener());

        // The "new" badge is hidden on every row, so no product shows it.
        holder.iv_product_new_icon.setVisibility(View.GONE);

        // A fresh listener is attached on every bind, so a reused cell reports the product it now
        // shows, not the one it was created for.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalChoicenessOnClickCallback.onClickColumnProduct(productEntity);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout ll_item;
        private BlackShadeImgeView iv_product_logo;
        private TextView tv_product_desc, tv_preferential_price, tv_original_price;//商品描述、优惠价格、原始价格
        private ImageView iv_product_new_icon;
    }
}
