/*
 * Binds orders to rows of layout_order_item. Each row shows shop name, order number, an optional
 * status label, a nested product list, totals and action buttons. getView fills the text, then
 * loadProductListView points the row's LinearLayoutForListView at a child OrderProductAdapter, and
 * controlBtn picks which of the four buttons appear from the order's status code. Clicks are not
 * handled here: each forwards the order id, plus the product names for detail and payment, to the
 * OrderClickListenerCallback given to the constructor. The adapter-level orderStatus, set through
 * setOrderStatus, decides whether the per-row status label appears at all.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.data.entity.OrderEntity;
import com.bravilio.customer.data.entity.OrderProductEntity;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderEntity> order_List;
	/**
	 * Target of all five button handlers in getView; the product callback on the next line is
	 * passed on to the child adapter instead.
	 */
	private OrderClickListenerCallback orderClickListenerCallback;
	private OrderProductAdapter.OrderProductClickListenerCallback orderProductClickListenerCallback;
	/**
	 * Created on the first loadProductListView call and then shared by every row; each bind
	 * reloads it with that row's products and status before attaching it.
	 */
	private OrderProductAdapter orderProductAdapter;
	/**
	 * Not any single order's status: when blank every row shows its own status label, and when set
	 * the label is hidden on all rows. It is read in getView, so a change reaches only rows that
	 * are rebound afterwards.
	 */
	private String orderStatus;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public OrderAdapter(Context context, ArrayList<OrderEntity> order_List,
			OrderClickListenerCallback orderClickListenerCallback,
			OrderProductAdapter.OrderProductClickListenerCallback orderProductClickListenerCallback) {
		this.context = context;
		this.order_List = order_List;
		this.orderClickListenerCallback = orderClickListenerCallback;
		this.orderProductClickListenerCallback = orderProductClickListenerCallback;
	}

	@Override
	public int getCount() {
		return order_List.size();
	}

	@Override
	public Object getItem(int position) {
		return order_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context, R.layout.layout_order_item);
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname);
			holder.tv_orderNumber = (TextView) convertView
					.findViewById(R.id.tv_orderNumber);
			holder.tv_order_Status = (TextView) convertView
					.findViewById(R.id.tv_order_Status);
			holder.linearLayoutForListView = (LinearLayoutForListView) convertView
					.findViewById(R.id.linearLayoutForListView);
			holder.tv_total_product_num = (TextView) convertView
					.findViewById(R.id.tv_total_product_num);
			holder.tv_practical_payment_money = (TextView) convertView
					.findViewById(R.id.tv_practical_payment_money);
			holder.tv_freight_money = (TextView) convertView
					.findViewById(R.id.tv_freight_money);
			holder.tv_order_detail = (TextView) convertView
					.findViewById(R.id.tv_order_detail);
			holder.tv_detele_order = (TextView) convertView
					.findViewById(R.id.tv_detele_order);
			holder.tv_check_logistics = (TextView) convertView
					.findViewById(R.id.tv_check_logistics);
			holder.tv_promptly_payment = (TextView) convertView
					.findViewById(R.id.tv_promptly_payment);
			holder.tv_affirm_receive = (TextView) convertView
					.findViewById(R.id.tv_affirm_receive);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderEntity order = (OrderEntity) getItem(position);
		holder.tv_shopname.setText(order.getSellerName());
		holder.tv_orderNumber.setText("订单:" + order.getOrderNumber());

		// Defaults to the paid-amount wording; only a "wzf" order switches it to
		// want_payment_money, and the chosen id is used when the total is formatted below.
		int practical_paymentRes = R.string.practical_payment_money;// 实际付款或想付款字符资源id

		if (StringUtil.isBlank(orderStatus)) {
			holder.tv_order_Status.setVisibility(View.VISIBLE);
			// Visibility and color are reset first on every bind because the view may come from a
			// row where the label was hidden or gray. Only "ysh" overrides the color, and an
			// unrecognized code hides the label.
			holder.tv_order_Status.setTextColor(UIUtils
					.getColor(R.color.purplish_red));
			if (order.getOrderStatus().equals("wzf")) {
				holder.tv_order_Status
						.setText(R.string.no_payment_text);
				practical_paymentRes = R.string.want_payment_money;
			} else if (order.getOrderStatus().equals("dfh")) {
				holder.tv_order_Status
						.setText(R.string.wait_sendout_text);
			} else if (order.getOrderStatus().equals("yfh")) {
				holder.tv_order_Status
						.setText(R.string.wait_receive_text);
			} else if (order.getOrderStatus().equals("dqr")) {
				holder.tv_order_Status
						.setText(R.string.wait_confirm_text);
			} else if (order.getOrderStatus().equals("ysh")) {
				holder.tv_order_Status
						.setText(R.string.order_complete_text);
				holder.tv_order_Status.setTextColor(UIUtils.getColor(R.color.gray));
			} else if (order.getOrderStatus().equals("dxf")) {
				holder.tv_order_Status
						.setText(R.string.wait_consume_text);
			} else {
				holder.tv_order_Status.setVisibility(View.GONE);
			}
		} else {
			holder.tv_order_Status.setVisibility(View.GONE);
		}

		// The product count is turned into a string by appending an empty string before it is
		// placed into the resource text.
		holder.tv_total_product_num.setText(KCStringUtils.getTextString(
				context, R.string.total_product_num,
				order.getProductNum() + ""));
		// The shown amount is payment plus freight via FloatDecimalUtil.add, so a payment of 98.5
		// with freight 10 is formatted from 108.5.
		holder.tv_practical_payment_money.setText(KCStringUtils.getTextString(
				context, practical_paymentRes, FloatDecimalUtil
						.getFormatValue(FloatDecimalUtil.add(
								order.getPracticalPayment(),
								order.getFreight()))));
		// Exact comparison: only a freight of exactly 0.0 hides the freight line, and any nonzero
		// amount, even 0.01, shows it formatted.
		if (order.getFreight() == 0.0f) {// 免运费
			holder.tv_freight_money.setVisibility(View.GONE);
		} else {
			holder.tv_freight_money.setVisibility(View.VISIBLE);
			holder.tv_freight_money.setText(KCStringUtils.getTextString(context,
					R.string.freight_money_text,
					FloatDecimalUtil.getFormatValue(order.getFreight())));
		}
		// Passes the order's own status code, not the adapter-level filter, to the child product
		// adapter.
		loadProductListView(holder.linearLayoutForListView,
				order.getProduct(), order.getOrderStatus());
		// The order's status code must not be null here, since controlBtn calls equals on it.
		controlBtn(order.getOrderStatus(), holder);

		// Handlers are reassigned on each bind and capture the final order, so a recycled row
		// reports the id of the order it currently shows.
		holder.tv_detele_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderClickListenerCallback.onDeteleOrder(order.getId());
			}
		});
		holder.tv_order_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderClickListenerCallback.onOrderDetail(order.getId(), order.getProductNames());
			}
		});
		holder.tv_promptly_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderClickListenerCallback.onPromptlyPayment(order.getId(), order.getProductNames());
			}
		});
		holder.tv_check_logistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderClickListenerCallback.onCheckLogistics(order.getId());
			}
		});
		holder.tv_affirm_receive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderClickListenerCallback.onAffirmReceive(order.getId());
			}
		});

		return convertView;
	}

	/**
	 * The first call creates the shared child adapter with the product callback. Later calls only
	 * swap its product list and status and reattach it to the given container.
	 */
	private void loadProductListView(LinearLayoutForListView linearLayoutForListView,
			ArrayList<OrderProductEntity> productList, String orderStatus) {
		if (orderProductAdapter == null) {
			orderProductAdapter = new OrderProductAdapter(context, orderProductClickListenerCallback);
		}
		orderProductAdapter.setProductList(productList);
		orderProductAdapter.setOrderStatus(orderStatus);
		linearLayoutForListView.setAdapter(orderProductAdapter);
	}

	/**
	 * 账单按钮的逻辑控制
	 */
	private void controlBtn(String orderStatus, ViewHolder holder){
		// Every branch sets all four buttons, so a recycled row never keeps buttons from an
		// earlier status; "dqr" falls to the last branch and shows none.
		if(orderStatus.equals("wzf")){//未付款
			holder.tv_detele_order.setVisibility(View.VISIBLE);
			holder.tv_promptly_payment.setVisibility(View.VISIBLE);
			holder.tv_check_logistics.setVisibility(View.GONE);
			holder.tv_affirm_receive.setVisibility(View.GONE);
		}else if(orderStatus.equals("dfh")){//待发货
			holder.tv_detele_order.setVisibility(View.GONE);
			holder.tv_promptly_payment.setVisibility(View.GONE);
			holder.tv_check_logistics.setVisibility(View.VISIBLE);
			holder.tv_affirm_receive.setVisibility(View.GONE);
		}else if(orderStatus.equals("yfh")){//待收货
			holder.tv_detele_order.setVisibility(View.GONE);
			holder.tv_promptly_payment.setVisibility(View.GONE);
			holder.tv_check_logistics.setVisibility(View.VISIBLE);
			holder.tv_affirm_receive.setVisibility(View.VISIBLE);
		}else if(orderStatus.equals("ysh")){//已完成
			holder.tv_detele_order.setVisibility(View.VISIBLE);
			holder.tv_promptly_payment.setVisibility(View.GONE);
			holder.tv_check_logistics.setVisibility(View.VISIBLE);
			holder.tv_affirm_receive.setVisibility(View.GONE);
		}else if(orderStatus.equals("dxf")){//待消费
			holder.tv_detele_order.setVisibility(View.GONE);
			holder.tv_promptly_payment.setVisibility(View.GONE);
			holder.tv_check_logistics.setVisibility(View.GONE);
			holder.tv_affirm_receive.setVisibility(View.VISIBLE);
		}else{//待确认及其他状态: 无按钮
			holder.tv_detele_order.setVisibility(View.GONE);
			holder.tv_promptly_payment.setVisibility(View.GONE);
			holder.tv_check_logistics.setVisibility(View.GONE);
			holder.tv_affirm_receive.setVisibility(View.GONE);
		}
	}


	/**
	 * Caches all row children after inflation; getView recovers it from the view tag on reuse.
	 */
	class ViewHolder {

		private TextView tv_shopname;
		private TextView tv_orderNumber;
		private TextView tv_order_Status;
		private LinearLayoutForListView linearLayoutForListView;
		private TextView tv_total_product_num;
		private TextView tv_practical_payment_money;
		private TextView tv_freight_money;
		private TextView tv_order_detail;
		private TextView tv_detele_order;
		private TextView tv_check_logistics;
		private TextView tv_promptly_payment;
		private TextView tv_affirm_receive;

	}

	/**
	 * Each method is invoked from a button handler in getView with the row order's id; only
	 * onOrderDetail and onPromptlyPayment also receive the product names.
	 */
	public interface OrderClickListenerCallback {
		void onOrderDetail(int orderId, String productNames);
		void onDeteleOrder(int orderId);
		void onCheckLogistics(int orderId);
		void onPromptlyPayment(int orderId, String productNames);
		void onAffirmReceive(int orderId);
	}

}
