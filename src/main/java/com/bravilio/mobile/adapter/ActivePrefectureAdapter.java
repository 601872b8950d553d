/*
 * Feeds a list widget one image row per HotActiveEntity and forwards taps on the image to a
 * caller-supplied callback with that entry's id and name. The list passed to the constructor is
 * held by reference, so the rows follow whatever the caller puts in it once the list widget
 * queries the adapter again.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravilio.customer.data.entity.HotActiveEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActivePrefectureAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<HotActiveEntity> activePrefectureList;
	/**
	 * Receives image taps. It is called with no null check, so a tap needs a non-null callback.
	 */
	private ActiveViewClickListenerCallback activeViewClickListenerCallback;
	public ActivePrefectureAdapter(Context context,ArrayList<HotActiveEntity> activePrefectureList,ActiveViewClickListenerCallback activeViewClickListenerCallback) {
		this.activePrefectureList = activePrefectureList;
		this.context = context;
		this.activeViewClickListenerCallback = activeViewClickListenerCallback;
	}
	
	@Override
	public int getCount() {
		return this.activePrefectureList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activePrefectureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflation and the single findViewById happen only for new rows; recycled rows reuse
			// the holder stored in the view's tag.
			convertView = UIUtils.inflate(this.context, R.layout.layout_active_list_item);
			holder.image = (BlackShadeImgeView) convertView.findViewById(R.id.iv_img);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		final HotActiveEntity hotActiveEntity = (HotActiveEntity) getItem(position);
		ImageLoader.getInstance().displayImage(hotActiveEntity.getLitpic(), holder.image, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),new AnimateFirstDisplayListener());
		// A fresh listener is set on every bind so that a recycled row reports the entity now at
		// this position, not the one it first showed.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activeViewClickListenerCallback.onActiveViewClickListener(hotActiveEntity.getId(),hotActiveEntity.getName());
			}
		});

		return convertView;
	}

	class ViewHolder {
		BlackShadeImgeView image;

	}
	
	public interface ActiveViewClickListenerCallback{
		void onActiveViewClickListener(int id,String name);
	}

}
