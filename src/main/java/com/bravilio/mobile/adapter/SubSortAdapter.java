/*
 * Shows sub-category entries as rows made of a title and an image loaded by URL through Universal
 * Image Loader, reusing row views through a holder kept in the view tag.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.SubSortEntity;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SubSortAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<SubSortEntity> subSortList;

	public SubSortAdapter(Context context, ArrayList<SubSortEntity> subSortList) {
		this.context = context;
		this.subSortList = subSortList;
	}

	@Override
	public int getCount() {
		return subSortList.size();
	}

	@Override
	public Object getItem(int position) {
		return subSortList.get(position);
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
			convertView = UIUtils
					.inflate(context, R.layout.layout_subsort_item);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			// The image height is set once at inflation to one fifth of the display width, using
			// integer division. On a display 1080 pixels wide that is 216 pixels, and on 1078 it
			// is 215. The width fills the parent.
			holder.iv_img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, MeasureUtil
							.displayWidth(context) / 5));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubSortEntity subSortEntity = (SubSortEntity) getItem(position);
		// Called on every bind, including for recycled views, so the ImageView is pointed at the
		// current entity's litpic rather than keeping the previous row's picture.
		ImageLoader.getInstance().displayImage(subSortEntity.getLitpic(), holder.iv_img, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		holder.tv_title.setText(subSortEntity.getTitle());
		return convertView;
	}

	/**
	 * Its fields are package-private, unlike the other adapters' holders, and are touched only
	 * inside getView.
	 */
	class ViewHolder {
		ImageView iv_img;
		TextView tv_title;
	}

}
