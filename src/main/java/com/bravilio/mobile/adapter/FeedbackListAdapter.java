/*
 * Renders feedback threads. Each row shows the sender, time and message of one FeedbackListEntity
 * and hosts that entry's replies in a nested LinearLayoutForListView driven by a
 * FeedbackListReplayAdapter. A new reply adapter is built on every bind from the entry's reply
 * list, so a recycled row never keeps the replies of an earlier entry.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.FeedbackListEntity;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;

import java.util.ArrayList;

public class FeedbackListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FeedbackListEntity> feedbackLists;
	
	public FeedbackListAdapter(Context context,
			ArrayList<FeedbackListEntity> feedbackLists) {
		this.context = context;
		this.feedbackLists = feedbackLists;
	}

	@Override
	public int getCount() {
		return this.feedbackLists.size();
	}

	@Override
	public Object getItem(int position) {
		return this.feedbackLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = UIUtils.inflate(this.context, R.layout.layout_feedback_list_item);

			holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.linearLayoutForListView = (LinearLayoutForListView) convertView.findViewById(R.id.linearLayoutForListView);
			holder.ll_lin = (LinearLayout) convertView.findViewById(R.id.ll_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		FeedbackListEntity feedbackListEntity = (FeedbackListEntity) getItem(position);
		// The header text appears only above the first row and is hidden with GONE on every other
		// row.
		holder.tv_top.setVisibility(position == 0 ? holder.tv_top.VISIBLE: holder.tv_top.GONE);
		// The sender is shown as a masked phone number when one is present. When the phone is
		// blank, the masked email is shown instead.
		holder.tv_user.setText(StringUtil.isBlank(feedbackListEntity
				.getSend_phone()) ? StringUtil.secretEmail(feedbackListEntity
				.getSend_email()) : StringUtil.secretPhone(feedbackListEntity
				.getSend_phone()));
		holder.tv_time.setText(feedbackListEntity.getSend_time());
		holder.tv_content.setText(feedbackListEntity.getSend_text());
		
		FeedbackListReplayAdapter feedbackListReplayAdapter = new FeedbackListReplayAdapter(context, feedbackListEntity.getFeedbackListReplayList());
		holder.linearLayoutForListView.setAdapter(feedbackListReplayAdapter);
		// The separator shows under every row but the last. With 3 entries, positions 0 and 1 show
		// it and position 2 does not.
		holder.ll_lin.setVisibility(position!=getCount()-1?holder.ll_lin.VISIBLE:holder.ll_lin.GONE);
		return convertView;
	}
	
	class ViewHolder {
		private TextView tv_top;
		private TextView tv_user;
		private TextView tv_time;
		private TextView tv_content;
		private LinearLayoutForListView linearLayoutForListView;
		private LinearLayout ll_lin;
	}

}
