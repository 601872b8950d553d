/*
 * Renders the products of one cart group as rows with selection, price, quantity and remove
 * controls. It routes user actions out through RefreshCartViewCallback rather than changing
 * quantities itself. Selection is the one state changed here: the checkbox flips the entity's
 * select flag, then asks the callback to refresh. Minus, plus and remove pass only the product id,
 * so the callback's owner must update the data and rebind, while tapping the content area opens
 * product detail through JumpUi.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ShoppingcartProductEntity;
import com.bravilio.customer.help.utils.ImageTextMixingUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShoppingcartProductAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<ShoppingcartProductEntity> shoppingcartProductList;

	/**
	 * Receives every row action. The listeners call it without a null check, so it must be
	 * non-null before any click.
	 */
	private RefreshCartViewCallback refreshCartViewCallback;

	public ShoppingcartProductAdapter(Context context,
			RefreshCartViewCallback refreshCartViewCallback,
			ArrayList<ShoppingcartProductEntity> shoppingcartProductList) {
		this.context = context;
		this.shoppingcartProductList = shoppingcartProductList;
		this.refreshCartViewCallback = refreshCartViewCallback;
	}

	@Override
	public int getCount() {
		return shoppingcartProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppingcartProductList.get(position);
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
					R.layout.layout_shoppingcart_product_item);
			holder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			holder.cb_select = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			holder.tv_failure = (TextView) convertView
					.findViewById(R.id.tv_failure);
			holder.iv_product_icon = (ImageView) convertView
					.findViewById(R.id.iv_product_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_m_price = (TextView) convertView
					.findViewById(R.id.tv_m_price);
			holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
			holder.tv_p_price = (TextView) convertView
					.findViewById(R.id.tv_p_price);
			// The strike-through is set only at inflation, since it stays on the TextView when the
			// row is recycled.
			holder.tv_m_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.ib_minus = (ImageButton) convertView
					.findViewById(R.id.ib_minus);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.ib_plus = (ImageButton) convertView
					.findViewById(R.id.ib_plus);
			holder.iv_remove = (ImageView) convertView
					.findViewById(R.id.iv_remove);
			holder.ll_line = (LinearLayout) convertView
					.findViewById(R.id.ll_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's entity.
		final ShoppingcartProductEntity shoppingcartProduct = (ShoppingcartProductEntity) getItem(position);
		// An isGlobal of 0 shows the plain title. Any other value passes the title and the
		// global_product_icon drawable to ImageTextMixingUtil and shows its result.
		holder.tv_title.setText(shoppingcartProduct.getIsGlobal() == 0 ? shoppingcartProduct
				.getTitle() : ImageTextMixingUtil.gettTextMixing(
				shoppingcartProduct.getTitle(),
				R.drawable.global_product_icon, 0));
		holder.tv_m_price.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, shoppingcartProduct.getM_price()));
		holder.tv_note.setText(shoppingcartProduct.getNote());
		holder.tv_p_price.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, shoppingcartProduct.getP_price()));
		// Appending an empty string makes the quantity a CharSequence, so setText never takes a
		// numeric value as a resource id.
		holder.tv_number.setText(shoppingcartProduct.getQuantity() + "");
		ImageLoader.getInstance().displayImage(shoppingcartProduct.getLitpic(),
				holder.iv_product_icon,
				CustomerApplication.getDisplayImageStyle()
						.noneDisplayImageOptions(),
				new AnimateFirstDisplayListener());
		holder.ll_line.setVisibility(position == (getCount() - 1) ? View.GONE
				: View.VISIBLE);
		// Only the exact string "Y" counts as valid. Any other value greys the title and price,
		// shows tv_failure and hides the checkbox.
		if (shoppingcartProduct.getIsValid().equals("Y")) {
			holder.tv_title.setTextColor(UIUtils.getColor(R.color.black));
			holder.tv_p_price.setTextColor(UIUtils
					.getColor(R.color.purplish_red));
			holder.tv_failure.setVisibility(View.GONE);
			holder.cb_select.setVisibility(View.VISIBLE);
			holder.cb_select.setChecked(shoppingcartProduct.isSelect());
		} else {
			holder.tv_title.setTextColor(UIUtils.getColor(R.color.gray));
			holder.tv_p_price.setTextColor(UIUtils.getColor(R.color.gray));
			// INVISIBLE keeps the checkbox's space so invalid rows stay aligned with valid ones.
			// Unchecking clears a checked state a recycled view may carry over.
			holder.cb_select.setVisibility(View.INVISIBLE);
			holder.tv_failure.setVisibility(View.VISIBLE);
			holder.cb_select.setChecked(false);
		}
		// Listeners are set on every bind, replacing those of a recycled view that still point at
		// the previous row's entity.
		holder.cb_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is toggled from the entity, not read from the CheckBox, and the adapter
				// does not redraw itself; onRefreshCart is left to do that.
				shoppingcartProduct.setSelect(!shoppingcartProduct.isSelect());
				refreshCartViewCallback.onRefreshCart();
			}
		});
		holder.ll_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpUi.jumpProductDetail(context, shoppingcartProduct.getContent_id(), shoppingcartProduct.getKeywords(), shoppingcartProduct.getLitpic());
			}
		});
		// Minus, plus and remove only report the product id. The quantity shown stays unchanged
		// until the data is updated and the row is rebound.
		holder.ib_minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshCartViewCallback.onMinusProduct(shoppingcartProduct
						.getId());
			}
		});
		holder.ib_plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshCartViewCallback.onPlusProduct(shoppingcartProduct
						.getId());
			}
		});
		holder.iv_remove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshCartViewCallback.onRemoveProduct(shoppingcartProduct
						.getId());
			}
		});

		return convertView;
	}

	class ViewHolder {

		private LinearLayout ll_content;
		private CheckBox cb_select;
		private TextView tv_failure;
		private ImageView iv_product_icon;
		private TextView tv_title;
		private TextView tv_m_price;
		private TextView tv_note;
		private TextView tv_p_price;
		private ImageButton ib_minus;
		private TextView tv_number;
		private ImageButton ib_plus;
		private ImageView iv_remove;
		private LinearLayout ll_line;
	}

	/**
	 * ShoppingcartAdapter passes one instance of this down to every group's product adapter, so a
	 * single implementation handles all cart rows.
	 */
	public interface RefreshCartViewCallback {
		void onRefreshCart();

		void onRemoveProduct(int id);

		void onMinusProduct(int id);

		void onPlusProduct(int id);
	}

}
