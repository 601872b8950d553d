/*
 * Lists claimable coupons. Each row shows the discount, seller name, minimum spend and end date,
 * formatted through string resources, plus a claim button. The button's label and background
 * follow the coupon's is_get field. Tapping the button hands the whole CouponsEntity to the
 * GetCouponClickListenerCallback given to the constructor, so the caller does any claiming and
 * refreshing.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravilio.customer.data.entity.CouponsEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class GetCouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CouponsEntity> couponstList;
	private GetCouponClickListenerCallback getCouponClickListenerCallback;
	
	public GetCouponAdapter(Context context,
			ArrayList<CouponsEntity> couponstList,GetCouponClickListenerCallback getCouponClickListenerCallback) {
		this.context = context;
		this.couponstList = couponstList;
		this.getCouponClickListenerCallback = getCouponClickListenerCallback;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = UIUtils.inflate(this.context, R.layout.layout_getcoupon_item);

			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_fulloff = (TextView) convertView.findViewById(R.id.tv_fulloff);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_get = (TextView) convertView.findViewById(R.id.tv_get);
			holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final CouponsEntity couponsEntity = (CouponsEntity) getItem(position);
		// Each amount or date is inserted into a string resource by KCStringUtils.getTextString,
		// so its wording comes from the resources and not from this class.
		holder.tv_discount.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text,couponsEntity.getDiscount()));
		holder.tv_name.setText(couponsEntity.getSellerName());
		holder.tv_fulloff.setText(KCStringUtils.getTextString(context, R.string.satisfy_text,couponsEntity.getFulloff()));
		holder.tv_time.setText(KCStringUtils.getTextString(context, R.string.validity_date,couponsEntity.getEnddate()));
		// "Y" marks a coupon as already claimed: the button then takes the already-got text and
		// the gray drawable. Any other value gives the get text on the purplish_red drawable.
		holder.tv_get.setText(couponsEntity.getIs_get().equals("Y")?R.string.already_get_text:R.string.get_text);
		holder.tv_get.setBackgroundResource(couponsEntity.getIs_get().equals("Y")?R.drawable.drawable_shallow_gray_e0_4dp:R.drawable.fillet_bg_purplish_red_4dp);
		// The bottom spacer shows on the last row only. With 4 coupons, only position 3 shows it.
		holder.tv_bottom.setVisibility(position==getCount()-1?holder.tv_bottom.VISIBLE:holder.tv_bottom.GONE);
		// The listener fires whatever is_get holds, so a claimed coupon still reaches the
		// callback. It is replaced on each bind so that a recycled row reports its current coupon.
		holder.tv_get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCouponClickListenerCallback.onGetCouponClickListener(couponsEntity);
			}
		});

		return convertView;
	}
	@Override
	public int getCount() {
		return this.couponstList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.couponstList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		private TextView tv_discount;
		private TextView tv_name;
		private TextView tv_fulloff;
		private TextView tv_time;
		private TextView tv_get;
		private TextView tv_bottom;
	}

	public interface GetCouponClickListenerCallback{
		void onGetCouponClickListener(CouponsEntity couponsEntity);
	}
}
