/*
 * Supplies reply rows for one feedback entry, each showing who replied, when, and the reply text
 * from a FeedbackListReplayEntity. FeedbackListAdapter creates one for each feedback row it binds
 * and hands it to a LinearLayoutForListView through setAdapter.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.FeedbackListReplayEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class FeedbackListReplayAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference from the parent entity. Its size sets how many reply rows are produced,
	 * and an empty list yields none.
	 */
	private ArrayList<FeedbackListReplayEntity> feedbackListReplayList;
	
	public FeedbackListReplayAdapter(Context context,
			ArrayList<FeedbackListReplayEntity> feedbackListReplayList) {
		this.context = context;
		this.feedbackListReplayList = feedbackListReplayList;
	}

	@Override
	public int getCount() {
		return this.feedbackListReplayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.feedbackListReplayList.get(position);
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

			// New rows are inflated and their four child views cached in a holder kept in the tag;
			// recycled rows read the holder back instead of searching again.
			convertView = UIUtils.inflate(this.context, R.layout.layout_feedbacklist_replay_item);

			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.tv_replyer = (TextView) convertView.findViewById(R.id.tv_replyer);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_replyer_content = (TextView) convertView.findViewById(R.id.tv_replyer_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Every text field is reset on each bind, so a recycled row shows only the current reply.
		FeedbackListReplayEntity feedbackListReplayEntity = (FeedbackListReplayEntity) getItem(position);
		holder.tv_replyer.setText(feedbackListReplayEntity.getReplay());
		holder.tv_time.setText(feedbackListReplayEntity.getReplay_time());
		holder.tv_replyer_content.setText(feedbackListReplayEntity.getReplay_text());
		holder.ll_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		return convertView;
	}
	
	class ViewHolder {
		private LinearLayout ll_content;
		private TextView tv_replyer;
		private TextView tv_time;
		private TextView tv_replyer_content;
	}
}
