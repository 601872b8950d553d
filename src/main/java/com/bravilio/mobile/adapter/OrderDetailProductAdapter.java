/*
 * Renders the product lines of an order detail as list rows, using the holder-and-tag recycling
 * pattern: the child views of layout_order_product_item are looked up once, and each bind fills in
 * thumbnail, title, price, note and quantity from the ProductExtEntity at that position. The price
 * text is set to black when a row is created, and each row's background is reset to the trans
 * colour resource on every bind.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ProductExtEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**订单详情 商品适配器
 */
public class OrderDetailProductAdapter extends BaseAdapter{

    /**
     * Backing list held by reference; getCount calls size on it, so it must be non-null.
     */
    private ArrayList<ProductExtEntity> ext;

    private Context context;

    public OrderDetailProductAdapter(Context context,ArrayList<ProductExtEntity> ext) {
        super();
        this.context = context;
        this.ext = ext;
    }

    @Override
    public int getCount() {
        return ext.size();
    }

    @Override
    public Object getItem(int position) {
        return ext.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; callers get the entity through getItem instead.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_order_product_item);
            holder.ll_line_dotted = (LinearLayout)convertView.findViewById(R.id.ll_line_dotted);
            holder.iv_product_icon = (ImageView)convertView.findViewById(R.id.iv_product_icon);
            holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_p_price = (TextView)convertView.findViewById(R.id.tv_p_price);
            // The colour is set once at inflation, and no bind changes it, so recycled rows stay
            // black.
            holder.tv_p_price.setTextColor(UIUtils.getColor(R.color.black));
            holder.tv_note = (TextView)convertView.findViewById(R.id.tv_note);
            holder.tv_num = (TextView)convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // This local shadows the ext field; from here on, ext is the single item, not the list.
        ProductExtEntity ext = (ProductExtEntity)getItem(position);

        ImageLoader.getInstance().displayImage(ext.getLitpic(), holder.iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
        holder.tv_title.setText(ext.getTitle());
        // The price comes from getPriceDollar and is passed with the unit_rmb_text string resource
        // to KCStringUtils.
        holder.tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, ext.getPriceDollar()));
        holder.tv_note.setText(ext.getNote());
        holder.tv_num.setText("x"+ext.getQuantity());

        // The dotted divider is hidden only on the last row; with 2 items, position 0 shows it and
        // position 1 hides it. Setting it in both branches clears state left on a recycled row.
        if (position != getCount() -1) {
            holder.ll_line_dotted.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line_dotted.setVisibility(View.GONE);
        }
        // The background is set on every bind, so whatever background a recycled view had is
        // overwritten.
        convertView.setBackgroundResource(R.color.trans);

        return convertView;
    }

    class ViewHolder {
        private ImageView iv_product_icon;
        private TextView tv_title;
        private TextView tv_p_price;
        private TextView tv_note;
        private TextView tv_num;
        private LinearLayout ll_line_dotted;

    }

}
