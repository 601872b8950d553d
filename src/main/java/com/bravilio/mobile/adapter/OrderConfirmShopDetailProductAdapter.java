/*
 * Binds a list of confirm-order product entities to list rows for the order confirmation page.
 * getView inflates layout_orderconfirm_product_item only when no recycled row is supplied, keeps
 * the child views in a ViewHolder stored as the row's tag, and then fills in title, market price,
 * note, paid price, quantity and thumbnail from the entity at that position. The constructor
 * stores the list by reference, so getCount and getItem always read its current contents. The
 * divider under a row is hidden on the last row only.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ConfirmOrderShopProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**订单信息确认页面 商品适配器
 */
public class OrderConfirmShopDetailProductAdapter extends BaseAdapter{

    /**
     * Backing list, read on every getCount and getItem call; it must be non-null, because getCount
     * calls size on it.
     */
    private ArrayList<ConfirmOrderShopProductEntity> childProductList;

    private Context context;

    public OrderConfirmShopDetailProductAdapter(Context context,
                                                ArrayList<ConfirmOrderShopProductEntity> childProductList) {
        super();
        this.childProductList = childProductList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return childProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return childProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter's default hasStableIds is false, so the list does
        // not treat these ids as stable.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        ConfirmOrderShopProductEntity confirmOrderShopProduct;

        // Inflation and view lookup run only for new rows, so the setup in this branch, including
        // the strike-through flag, happens once per row view; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_orderconfirm_product_item);
            holder.iv_product_icon = (ImageView)convertView.findViewById(R.id.iv_product_icon);
            holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);

            holder.tv_m_price = (TextView)convertView.findViewById(R.id.tv_m_price);
            holder.tv_note = (TextView)convertView.findViewById(R.id.tv_note);

            holder.tv_p_price = (TextView)convertView.findViewById(R.id.tv_p_price);
            // setFlags replaces the whole flag set rather than adding to it, so the market price
            // paint carries strike-through as its only flag.
            holder.tv_m_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线

            holder.tv_number = (TextView)convertView.findViewById(R.id.tv_number);

            holder.ll_line = (LinearLayout)convertView.findViewById(R.id.ll_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every field is rewritten on each call, because a recycled row still shows the previous
        // item's values.
        confirmOrderShopProduct = (ConfirmOrderShopProductEntity)getItem(position);
        holder.tv_title.setText(confirmOrderShopProduct.getTitle());
        holder.tv_m_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, confirmOrderShopProduct.getM_price()));

        holder.tv_note.setText(confirmOrderShopProduct.getNote());
        holder.tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, confirmOrderShopProduct.getP_price()));
        // Quantity is shown with an x prefix; for example, quantity 3 gives "x3".
        holder.tv_number.setText("x"+confirmOrderShopProduct.getQuantity());
        // The thumbnail loads through the shared ImageLoader with the display options from
        // CustomerApplication; a new AnimateFirstDisplayListener is created on each bind.
        ImageLoader.getInstance().displayImage(confirmOrderShopProduct.getLitpic(), holder.iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());


        // The divider shows under every row except the last: with 3 items, positions 0 and 1 show
        // it and position 2 hides it. Both branches set visibility because a recycled view may
        // carry the other state.
        if (position != getCount() -1) {
            holder.ll_line.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView iv_product_icon;
        private TextView tv_title;
        private TextView tv_m_price;
        private TextView tv_note;
        private TextView tv_p_price;
        private TextView tv_number;
        private LinearLayout ll_line;
    }

}
