/*
 * Lists withdrawal records, one row per WithdrawEntity, showing creation time, verification state,
 * amount, cash type and account number. Row views are reused through a holder kept in the view
 * tag. The list is kept as passed in, so getCount and getItem read its current contents.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.WithdrawEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class WithdrawRecordAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<WithdrawEntity> withdrawList;

	public WithdrawRecordAdapter(Context context, ArrayList<WithdrawEntity> withdrawList) {
		this.context = context;
		this.withdrawList = withdrawList;
	}

	@Override
	public int getCount() {
		return withdrawList.size();
	}

	@Override
	public Object getItem(int position) {
		return withdrawList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(context,
					R.layout.layout_withdraw_record_item);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_withdrawapply_money = (TextView) convertView.findViewById(R.id.tv_withdrawapply_money);
			holder.tv_withdrawapply_type = (TextView) convertView
					.findViewById(R.id.tv_withdrawapply_type);
			holder.tv_withdrawapply_account = (TextView) convertView.findViewById(R.id.tv_withdrawapply_account);
			holder.ll_lin = (LinearLayout) convertView
					.findViewById(R.id.ll_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WithdrawEntity withdrawEntity = (WithdrawEntity) getItem(position);
		// The created time is inserted into the return_apply_time string resource through
		// KCStringUtils.getTextString, and the amount goes into unit_rmb_text the same way.
		holder.tv_time.setText(KCStringUtils.getTextString(context,
				R.string.return_apply_time,
				withdrawEntity.getCreatedTime()));
		// The verify value is shown as received, with no mapping to display text in this adapter.
		holder.tv_state.setText(withdrawEntity.getIsverify());
		holder.tv_withdrawapply_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text,
				withdrawEntity.getMoneyDollor()));
		holder.tv_withdrawapply_type.setText(withdrawEntity.getCashType());
		holder.tv_withdrawapply_account.setText(withdrawEntity.getAccountNumber());
		// ll_lin is hidden on the last record only. With a single record, position 0 is also the
		// last, so no row shows it.
		holder.ll_lin.setVisibility(position == (getCount() - 1) ? View.GONE
				: View.VISIBLE);
		return convertView;
	}

	/**
	 * Private, unlike the other adapters' holders. Each field is filled once at inflation and
	 * reused when the row is recycled.
	 */
	private class ViewHolder {

		private TextView tv_time;
		private TextView tv_state;
		private TextView tv_withdrawapply_money;
		private TextView tv_withdrawapply_type;
		private TextView tv_withdrawapply_account;
		private LinearLayout ll_lin;
	}

}
