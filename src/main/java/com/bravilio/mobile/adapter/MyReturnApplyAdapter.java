/*
 * Binds return-request entries to rows of layout_my_returnapply_item, reusing row views through a
 * ViewHolder kept as the view's tag. Each bind loads the product picture through the Universal
 * Image Loader singleton. It fills title, price, request time and quantity, and shows the bottom
 * view only on the final row. It also attaches two click handlers that pass the context, a target
 * activity and one key-value pair to JumpManager. The order-detail button sends the parent order
 * id under "orderId_key", and the state button sends the request id under "returnId_key".
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyReturnApplyEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.activity.product.ReturnStateActivity;
import com.bravilio.mobile.ui.activity.user.OrderDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyReturnApplyAdapter extends BaseAdapter {

	/**
	 * Stored as given, not copied; getCount and getItem read it directly.
	 */
	private ArrayList<MyReturnApplyEntity> myReturnApplyList;
	private Context context;

	public MyReturnApplyAdapter(Context context,
			ArrayList<MyReturnApplyEntity> myReturnApplyList) {
		this.context = context;
		this.myReturnApplyList = myReturnApplyList;
	}

	@Override
	public int getCount() {
		return myReturnApplyList.size();
	}

	@Override
	public Object getItem(int position) {
		return myReturnApplyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate and look up their children once; recycled rows must carry the holder
		// tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context,
					R.layout.layout_my_returnapply_item);
			holder.iv_product_icon = (ImageView) convertView
					.findViewById(R.id.iv_product_icon);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_p_price = (TextView) convertView
					.findViewById(R.id.tv_p_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_order_detail = (TextView) convertView
					.findViewById(R.id.tv_order_detail);
			holder.tv_return_apply_ck_state = (TextView) convertView
					.findViewById(R.id.tv_return_apply_ck_state);
			holder.tv_bottom = (TextView) convertView
					.findViewById(R.id.tv_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the two click listeners can capture it; each listener keeps the entity
		// of the row it was last bound to.
		final MyReturnApplyEntity myReturnApply = (MyReturnApplyEntity) getItem(position);
		ImageLoader.getInstance().displayImage(myReturnApply.getLitpic(),
				holder.iv_product_icon,
				CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
				new AnimateFirstDisplayListener());

		holder.tv_title.setText(myReturnApply.getTitle());
		// Price and time are each placed into a string resource through KCStringUtils rather than
		// shown raw.
		holder.tv_p_price.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, myReturnApply.getPrice()));
		holder.tv_time.setText(KCStringUtils.getTextString(context,
				R.string.return_apply_time, myReturnApply.getTime()));
		// The quantity follows a literal "x", so a quantity of 3 reads "x3".
		holder.tv_num.setText("x" + myReturnApply.getQuantity());
		// Both branches are needed because a recycled view keeps the visibility of the row it last
		// showed.
		if (position == getCount() - 1) {
			holder.tv_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.tv_bottom.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind rather than set once at inflation, because a
		// recycled view now shows a different entity and must open that entity's pages.
		holder.tv_order_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpManager.getInstance().jumpFromTo(context,
						OrderDetailActivity.class, "orderId_key",
						myReturnApply.getParentOrderId());
			}
		});
		holder.tv_return_apply_ck_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpManager.getInstance().jumpFromTo(context,
						ReturnStateActivity.class, "returnId_key",
						myReturnApply.getId());
			}
		});
		return convertView;
	}

	/**
	 * Private holder for the row's child views, filled once after inflation and read back from the
	 * tag.
	 */
	private class ViewHolder {
		private ImageView iv_product_icon;
		private TextView tv_title;
		private TextView tv_p_price;
		private TextView tv_time;
		private TextView tv_num;
		private TextView tv_order_detail;
		private TextView tv_return_apply_ck_state;
		private TextView tv_bottom;

	}

}
