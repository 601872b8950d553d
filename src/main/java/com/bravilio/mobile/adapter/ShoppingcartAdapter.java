/*
 * Lists shopping-cart entries, one row per ShoppingcartEntity, each showing the seller name, a
 * nested product list and a total. Every bind gives the nested LinearLayoutForListView a new
 * ShoppingcartProductAdapter over that entity's product list. It hands down the same
 * RefreshCartViewCallback, so product actions from every group reach one receiver. The entity list
 * is kept as passed in, so changes made to it appear on the next redraw.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ShoppingcartEntity;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;

import java.util.ArrayList;

public class ShoppingcartAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<ShoppingcartEntity> shoppingcartEntityList;

	/**
	 * Not called here; it is only forwarded to each nested product adapter.
	 */
	private ShoppingcartProductAdapter.RefreshCartViewCallback refreshCartViewCallback;

	public ShoppingcartAdapter(Context context,
			ShoppingcartProductAdapter.RefreshCartViewCallback refreshCartViewCallback,
			ArrayList<ShoppingcartEntity> shoppingcartEntityList) {
		this.context = context;
		this.shoppingcartEntityList = shoppingcartEntityList;
		this.refreshCartViewCallback = refreshCartViewCallback;
	}

	@Override
	public int getCount() {
		return shoppingcartEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppingcartEntityList.get(position);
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
			convertView = UIUtils.inflate(context,
					R.layout.layout_shoppingcart_item);
			holder.tv_sellerName = (TextView) convertView
					.findViewById(R.id.tv_sellerName);
			holder.linearLayoutForListView = (LinearLayoutForListView) convertView
					.findViewById(R.id.linearLayoutForListView);
			holder.ll_total = (LinearLayout) convertView
					.findViewById(R.id.ll_total);
			holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
			holder.view_bottom = (TextView) convertView.findViewById(R.id.view_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingcartEntity shoppingcartEntity = (ShoppingcartEntity) getItem(position);
		holder.tv_sellerName.setText(shoppingcartEntity.getSellerName());
		// Built anew on each bind, because a recycled row may have shown another seller's products
		// before.
		ShoppingcartProductAdapter shoppingcartProductAdapter = new ShoppingcartProductAdapter(
				context, refreshCartViewCallback,
				shoppingcartEntity.getShoppingcartProductList());
		holder.linearLayoutForListView.setAdapter(shoppingcartProductAdapter);
		// The total block is hidden when the entity's total is exactly 0, though tv_total is still
		// filled on the next line.
		holder.ll_total.setVisibility(shoppingcartEntity.getTotal() == 0 ? View.GONE
				: View.VISIBLE);
		holder.tv_total.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text,
				FloatDecimalUtil.getFormatValue(shoppingcartEntity.getTotal())));
		// Unlike the line views in the other adapters, view_bottom is shown only on the last row.
		// With two sellers, position 1 shows it and position 0 hides it.
		holder.view_bottom.setVisibility(position == (getCount() - 1) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {

		private TextView tv_sellerName;
		private LinearLayoutForListView linearLayoutForListView;
		private LinearLayout ll_total;
		private TextView tv_total;
		private TextView view_bottom;
	}

}
