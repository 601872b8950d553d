/*
 * Binds the per-shop groups of an order being confirmed to rows of layout_shoppingcart_item,
 * reusing row views through a ViewHolder kept as the tag. Each bind sets the seller name and fills
 * the row's nested LinearLayoutForListView with a fresh OrderConfirmShopDetailProductAdapter over
 * that shop's child products. It also shows the shop total through a currency string resource.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ConfirmOrderShopEntity;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;

import java.util.ArrayList;

/**
 * 支付订单界面_商家列表_adapter 
 */
public class OrderConfirmShopAdapter extends BaseAdapter {

	/**
	 * Kept by reference; getCount and getItem read the caller's list directly.
	 */
	private ArrayList<ConfirmOrderShopEntity> confirmOrderShopList;
	private Context context;

	public OrderConfirmShopAdapter(Context context,
			ArrayList<ConfirmOrderShopEntity> confirmOrderShopList) {
		this.context = context;
		this.confirmOrderShopList = confirmOrderShopList;
	}

	@Override
	public int getCount() {
		return confirmOrderShopList.size();
	}

	@Override
	public Object getItem(int position) {
		return confirmOrderShopList.get(position);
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
			convertView = UIUtils.inflate(context, R.layout.layout_shoppingcart_item);
			holder.tv_sellerName = (TextView) convertView.findViewById(R.id.tv_sellerName);
			holder.linearLayoutForListView = (LinearLayoutForListView) convertView.findViewById(R.id.linearLayoutForListView);
			holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
			holder.view_bottom = (TextView) convertView.findViewById(R.id.view_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ConfirmOrderShopEntity confirmOrderShopEntity = (ConfirmOrderShopEntity) getItem(position);
		holder.tv_sellerName.setText(confirmOrderShopEntity.getSeller_name());

		// A new child adapter is built on every bind, unlike the shared one in OrderAdapter, so
		// each row's nested list holds only its own shop's products.
		OrderConfirmShopDetailProductAdapter orderConfirmShopDetailProductAdapter = new OrderConfirmShopDetailProductAdapter(context, confirmOrderShopEntity.getChildProductList());
		holder.linearLayoutForListView.setAdapter(orderConfirmShopDetailProductAdapter);
		// The total is formatted by FloatDecimalUtil first and then placed into the unit_rmb_text
		// resource.
		holder.tv_total.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text,
				FloatDecimalUtil.getFormatValue(confirmOrderShopEntity.getTotal())));

		// Hidden on every row whatever its position, unlike the coupon list where the last row
		// shows it.
		holder.view_bottom.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {

		private TextView tv_sellerName;
		private LinearLayoutForListView linearLayoutForListView;
		private TextView tv_total;
		private TextView view_bottom;

	}

}
