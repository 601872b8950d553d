/*
 * Binds product rows for either an ordinary product list or search results, with one generic
 * adapter serving both entity types. The isSearch flag decides how each item is cast: true reads
 * SearchProductEntity and hides the new badge, while false reads ProductEntity and shows the badge
 * when the isNew constructor flag is set. T is unconstrained, so the list's element type must
 * match the flag, or the cast in getView throws ClassCastException. The image height is fixed at a
 * third of the display height plus 40 when a row is inflated.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.SearchProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**商品列表适配器
 */
public class ProductAdapter<T> extends BaseAdapter{

    /**
     * Held by reference; the elements must be SearchProductEntity when isSearch is true and
     * ProductEntity otherwise.
     */
    private ArrayList<T> listProductEntity;
    private Context context;

    /**是否搜索列表*/
    private boolean isSearch;
    /** true显示新品标记*/
    private boolean isNew;
    public boolean isSearch() {
        return isSearch;
    }

    /**
     * Read on every bind; flipping it without switching the list to the matching entity type makes
     * the cast in getView fail.
     */
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public ProductAdapter(Context context, ArrayList<T> listProductEntity) {
        // Defaults isNew to false, so adapters built with this constructor never show the new
        // badge in either mode.
        this(context,listProductEntity,false);
    }

    public ProductAdapter(Context context, ArrayList<T> listProductEntity,boolean isNew) {
        super();
        this.context = context;
        this.listProductEntity = listProductEntity;
        this.isNew = isNew;
    }

    @Override
    public int getCount() {
        return listProductEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return listProductEntity.get(position);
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
            convertView = UIUtils.inflate(context, R.layout.layout_product_item);
            holder.iv_product_logo = (BlackShadeImgeView)convertView.findViewById(R.id.iv_product_logo);
            // Height is display height / 3 + 40; for example, a 1920-pixel display gives 680. It
            // is set once at inflation.
            holder.iv_product_logo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MeasureUtil.displayHeight(context) / 3 + 40));
            holder.tv_product_desc = (TextView)convertView.findViewById(R.id.tv_product_desc);
            holder.tv_preferential_price = (TextView)convertView.findViewById(R.id.tv_preferential_price);
            holder.tv_original_price = (TextView)convertView.findViewById(R.id.tv_original_price);
            // setFlags replaces the whole flag set, leaving strike-through as the only paint flag
            // on the original price.
            holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
            holder.iv_product_new_icon = (ImageView)convertView.findViewById(R.id.iv_product_new_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both branches set every field and the badge visibility, so no state from a recycled row
        // survives the bind.
        if (isSearch()) {
            SearchProductEntity searchProductEntity = (SearchProductEntity)getItem(position);
            holder.tv_product_desc.setText(searchProductEntity.getTitle());
            holder.tv_preferential_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, searchProductEntity.getpPrice()));
            holder.tv_original_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, searchProductEntity.getmPrice()));
            // Search results take the image URL from getLitpic, while ordinary products use
            // getContent_litpic.
            ImageLoader.getInstance().displayImage(searchProductEntity.getLitpic(), holder.iv_product_logo, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
            holder.iv_product_new_icon.setVisibility(View.GONE);
        } else {
            ProductEntity productEntity = (ProductEntity)getItem(position);
            holder.tv_product_desc.setText(productEntity.getTitle());
            holder.tv_preferential_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productEntity.getpPrice()));
            holder.tv_original_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, productEntity.getmPrice()));
            ImageLoader.getInstance().displayImage(productEntity.getContent_litpic(), holder.iv_product_logo, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
            // The new badge is visible only when the adapter was created with isNew true.
            holder.iv_product_new_icon.setVisibility(isNew?View.VISIBLE:View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        private BlackShadeImgeView iv_product_logo;
        private TextView tv_product_desc;
        private TextView tv_preferential_price;
        private TextView tv_original_price;
        private ImageView iv_product_new_icon;
    }

}
