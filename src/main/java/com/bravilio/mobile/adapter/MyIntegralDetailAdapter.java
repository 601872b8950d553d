/*
 * Binds points-history entries to rows of layout_my_integral_item, recycling row views through a
 * ViewHolder stored as the view's tag. Each bind hands the entry's picture address to the shared
 * Universal Image Loader singleton with the application's display options and a first-display
 * listener. It then fills title, time and note, signs and colors the score from the entry's
 * action, and shows a divider on every row except the last.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyIntegralDetailEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 * 我的积分_积分明细_list适配器
 */
public class MyIntegralDetailAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list is kept by reference, so getCount and getItem follow any changes the
	 * caller makes to it.
	 */
	ArrayList<MyIntegralDetailEntity> myIntegralDetailList;

	public MyIntegralDetailAdapter(Context context,
			ArrayList<MyIntegralDetailEntity> myIntegralDetailList) {
		this.context = context;
		this.myIntegralDetailList = myIntegralDetailList;
	}

	@Override
	public int getCount() {
		return myIntegralDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return myIntegralDetailList.get(position);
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
			convertView = UIUtils.inflate(context,
					R.layout.layout_my_integral_item);
			holder.iv_logo = (BlackShadeImgeView) convertView
					.findViewById(R.id.iv_logo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.ll_line = (LinearLayout) convertView.findViewById(R.id.ll_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MyIntegralDetailEntity myIntegralDetailEntity = (MyIntegralDetailEntity) getItem(position);
		// Called on every bind, recycled rows included, so the row's image view is always given
		// the current entry's picture address.
		ImageLoader.getInstance().displayImage(myIntegralDetailEntity.getLitpic(),
				holder.iv_logo,
				CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
				new AnimateFirstDisplayListener());
		holder.tv_title.setText(myIntegralDetailEntity.getModelName());
		holder.tv_time.setText(myIntegralDetailEntity.getCreatedTime());
		holder.tv_source.setText(myIntegralDetailEntity.getNote());
		// Only the action "add" gets a plus sign in green; every other action is shown as a
		// deduction in black, so 20 points read "+20" with "add" and "-20" with anything else.
		if(myIntegralDetailEntity.getAction().equals("add")){
			holder.tv_score.setText("+"+myIntegralDetailEntity.getPoints());
			holder.tv_score.setTextColor(UIUtils.getColor(R.color.green));
		}else{
			holder.tv_score.setText("-"+myIntegralDetailEntity.getPoints());
			holder.tv_score.setTextColor(UIUtils.getColor(R.color.black));
		}
		
		// The reverse of the coupon footer: with 3 entries positions 0 and 1 show ll_line and
		// position 2 hides it, and both branches are needed because a recycled view keeps its last
		// visibility.
		if(position != getCount() - 1){
			holder.ll_line.setVisibility(View.VISIBLE);
		}else{
			holder.ll_line.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views after inflation; getView reads it back from the view tag.
	 */
	class ViewHolder {
		private BlackShadeImgeView iv_logo;
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_source;
		private TextView tv_score;
		private LinearLayout ll_line;
	}

}
