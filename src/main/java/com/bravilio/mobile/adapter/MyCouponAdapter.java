/*
 * Binds coupon entities to coupon rows, inflating layout_mycoupon_item only when no recycled view
 * is offered and caching its children in a ViewHolder kept as the view's tag. Each getView call
 * fills the discount, seller name and spend-threshold text through KCStringUtils with string
 * resources. It builds the validity line and picks the ticket background from the coupon's
 * validity flag, and shows the bottom view on the final row only.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyCouponEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {

	/**
	 * The constructor stores the caller's list itself, not a copy, so getCount and getItem read it
	 * live and later edits show once the list widget refreshes.
	 */
	private ArrayList<MyCouponEntity> myCouponList;
	private Context context;

	public MyCouponAdapter(Context context,
			ArrayList<MyCouponEntity> myCouponList) {
		this.context = context;
		this.myCouponList = myCouponList;
	}

	@Override
	public int getCount() {
		return myCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return myCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and the findViewById lookups run only for a brand-new row; a recycled
		// convertView must already carry the ViewHolder tag set below, or the cast in the else
		// branch fails.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context,
					R.layout.layout_mycoupon_item);
			holder.rl_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			holder.tv_discount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_fulloff = (TextView) convertView
					.findViewById(R.id.tv_fulloff);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_couponsNo = (TextView) convertView
					.findViewById(R.id.tv_couponsNo);
			holder.view_bottom = (TextView) convertView
					.findViewById(R.id.view_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyCouponEntity myCouponEntity = (MyCouponEntity) getItem(position);

		holder.tv_discount.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text,myCouponEntity.getDiscount()));
		holder.tv_name.setText(myCouponEntity.getSellerName());
		holder.tv_fulloff.setText(KCStringUtils.getTextString(context, R.string.my_satisfy_text, myCouponEntity.getFulloff()));

		String time=null;
		// Only the exact string "Y" counts as valid; any other value, such as "N" or "y", gets the
		// invalid background and has the overdue text appended after the same end-date line.
		if(myCouponEntity.getIsvalid().equals("Y")){
			time=KCStringUtils.getTextString(context, R.string.validity_date,myCouponEntity.getEnddate());
			holder.rl_bg.setBackgroundResource(R.drawable.ticket_top_bg);
		}else{
			holder.rl_bg.setBackgroundResource(R.drawable.ticket_invalid_top_bg);
			time=KCStringUtils.getTextString(context, R.string.validity_date,myCouponEntity.getEnddate()) + UIUtils.getString(R.string.ticket_overdue_text);

		}

		holder.tv_time.setText(time);
		holder.tv_couponsNo.setText("NO." + myCouponEntity.getCouponsNo());

		// Both branches set visibility because recycled views keep their old state; with 5 coupons
		// only position 4 shows view_bottom, and a view reused away from the last row hides it
		// again.
		if (position == getCount() - 1) {
			holder.view_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.view_bottom.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row skips the lookups; each field is filled once,
	 * right after inflation.
	 */
	class ViewHolder {

		private RelativeLayout rl_bg;
		private TextView tv_discount;
		private TextView tv_name;
		private TextView tv_fulloff;
		private TextView tv_time;
		private TextView tv_couponsNo;
		private TextView view_bottom;

	}

}
