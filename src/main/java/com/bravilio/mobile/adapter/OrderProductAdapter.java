/*
 * Lists the products of one order and passes taps back to the host through
 * OrderProductClickListenerCallback. Unlike the other adapters here, the product list and order
 * status arrive through setters after construction, so setProductList must be given a non-null
 * list before the list view calls getCount. On each bind, getView fills in the row, uses
 * isShowReturnView to decide from orderStatus whether the return button shows, picks its label
 * from the item's return id, and installs new click listeners on the row content and on that
 * button. Both listeners call the callback passed to the constructor, so it must be non-null.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.OrderProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * <p/>
 * 订单信息适配器
 */
public class OrderProductAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderProductEntity> productList;
    /**
     * Order status read by isShowReturnView on every bind; a change takes effect when each row is
     * next redrawn.
     */
    private String orderStatus;
    /**
     * Receives both row taps and return-button taps; the click listeners call it on the UI thread.
     */
    private OrderProductClickListenerCallback orderProductClickListenerCallback;

    public OrderProductAdapter(Context context, OrderProductClickListenerCallback orderProductClickListenerCallback) {
        super();
        this.context = context;
        this.orderProductClickListenerCallback = orderProductClickListenerCallback;
    }

    public ArrayList<OrderProductEntity> getProductList() {
        return productList;
    }

    /**
     * Only stores the reference and does not refresh the list, so callers must call
     * notifyDataSetChanged for the change to appear.
     */
    public void setProductList(ArrayList<OrderProductEntity> productList) {
        this.productList = productList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public int getCount() {
        // productList starts null, so this throws if setProductList has not been called first.
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(context, R.layout.layout_order_product_item);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.ll_line_dotted = (LinearLayout) convertView.findViewById(R.id.ll_line_dotted);
            holder.iv_product_icon = (BlackShadeImgeView) convertView.findViewById(R.id.iv_product_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_p_price = (TextView) convertView.findViewById(R.id.tv_p_price);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_product_return = (TextView) convertView.findViewById(R.id.tv_product_return);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listeners below can capture the entity for this
        // bind.
        final OrderProductEntity orderProductEntity = (OrderProductEntity) getItem(position);

        ImageLoader.getInstance().displayImage(orderProductEntity.getLitpic(), holder.iv_product_icon, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
        holder.tv_title.setText(orderProductEntity.getTitle());
        holder.tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text,
                orderProductEntity.getPrice()));
        holder.tv_note.setText(orderProductEntity.getNote());
        holder.tv_num.setText("x" + orderProductEntity.getQuantity());

        if (position != getCount() - 1) {
            holder.ll_line_dotted.setVisibility(View.VISIBLE);
        } else {
            holder.ll_line_dotted.setVisibility(View.GONE);
        }

        // Visibility depends only on the shared orderStatus, so every row in the list shows or
        // hides its return button together.
        holder.tv_product_return.setVisibility(isShowReturnView() ? View.VISIBLE : View.GONE);

        if (isShowReturnView()) {
            // Runs only when the button is shown: a return id that StringUtil.isBlank reports
            // blank gives apply_return_text, and any other value gives return_state_text.
            holder.tv_product_return.setText(StringUtil.isBlank(orderProductEntity.getReturnId()) ? R.string.apply_return_text : R.string.return_state_text);
        }

        // Listeners are replaced on each bind so that a recycled row reports the entity it now
        // shows, not the one it was created for.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes content id, keywords and thumbnail URL, in the order of the callback's
                // product_id, product_keyWord and product_litPic parameters.
                orderProductClickListenerCallback.onOrderProductClickListener(orderProductEntity.getContent_id(), orderProductEntity.getKeyWords(), orderProductEntity.getLitpic());
            }
        });
        // The listener is set even when the button is GONE; a gone view receives no taps, so the
        // callback is not reached then.
        holder.tv_product_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderProductClickListenerCallback.onOrderProductReturnClickListener(orderProductEntity);
            }
        });

        return convertView;
    }


    /**是否显示退货按钮
     * @return
     */
    private boolean isShowReturnView(){
        // A status that StringUtil.isBlank reports blank gives false; any other status gives true,
        // except the two codes compared below. For example, "wzf" gives false and "abc" gives
        // true.
        boolean isShow = false;
        if (!StringUtil.isBlank(orderStatus)) {
            isShow = true;
            // 这两种订单状态不显示退货按钮
            if (orderStatus.equals("wzf") || orderStatus.equals("ysh")) {
                isShow = false;
            }
        }

        return isShow;
    }

    class ViewHolder {
        private LinearLayout ll_content;
        private LinearLayout ll_line_dotted;
        private BlackShadeImgeView iv_product_icon;
        private TextView tv_title;
        private TextView tv_p_price;
        private TextView tv_note;
        private TextView tv_num;
        private TextView tv_product_return;
    }

    /**
     * Host-side hooks for the two kinds of tap a row can receive: on the product content and on
     * the return button.
     */
    public interface OrderProductClickListenerCallback {

        void onOrderProductClickListener(int product_id, String product_keyWord, String product_litPic);

        void onOrderProductReturnClickListener(OrderProductEntity orderProductEntity);
    }
}
