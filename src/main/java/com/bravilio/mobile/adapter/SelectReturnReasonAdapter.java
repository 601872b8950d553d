/*
 * Shows each string of a return-reason array as one row of an AdapterView, reusing recycled row
 * views through a holder kept in the view tag.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

public class SelectReturnReasonAdapter extends BaseAdapter {

	private Context context;

	private String[] reasonList;

	public SelectReturnReasonAdapter(Context context, String[] reasonList) {
		this.context = context;
		this.reasonList = reasonList;
	}

	@Override
	public int getCount() {
		return reasonList.length;
	}

	@Override
	public Object getItem(int position) {
		return reasonList[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated. A recycled convertView already
		// carries its holder in the tag, so the lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context, R.layout.layout_reason_item);
			holder.tv_reasonName = (TextView) convertView
					.findViewById(R.id.tv_reasonName);
			holder.ll_lin = (LinearLayout) convertView
					.findViewById(R.id.ll_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_reasonName.setText(getItem(position).toString());
		// ll_lin is hidden on the last row only. With three reasons, positions 0 and 1 show it and
		// position 2 hides it.
		holder.ll_lin.setVisibility(position == (getCount() - 1) ? View.GONE
				: View.VISIBLE);
		return convertView;
	}

	class ViewHolder {

		private TextView tv_reasonName;
		private LinearLayout ll_lin;
	}

}
