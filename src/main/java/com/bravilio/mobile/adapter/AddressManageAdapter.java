/*
 * Binds AddressEntity records to address rows, showing name, a masked phone, the address text, a
 * default badge and an optional right arrow. The isShowOperationBtn flag is fixed at construction
 * and applies to every row alike.
 */
package com.bravilio.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.AddressEntity;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;

public class AddressManageAdapter extends BaseAdapter{

	private ArrayList<AddressEntity> addressList;
	private Context context;
	/**
	 * When true, every row shows the right arrow; when false, the arrow is hidden on all rows.
	 */
	private boolean isShowOperationBtn;
	public AddressManageAdapter(Context context, ArrayList<AddressEntity> addressList,boolean isShowOperationBtn) {
		this.context = context;
		this.addressList = addressList;
		this.isShowOperationBtn = isShowOperationBtn;
	}
	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id cannot tell rows apart.
		return 0;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			
			convertView = UIUtils.inflate(context, R.layout.layout_myaddress_item);
			
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_default_address = (TextView) convertView.findViewById(R.id.tv_default_address);
			holder.iv_arrows_right = (ImageView) convertView.findViewById(R.id.iv_arrows_right);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AddressEntity addressEntity = (AddressEntity) getItem(position);
		holder.tv_name.setText(addressEntity.getName());
		// The phone passes through StringUtil.secretPhone before display instead of being shown as
		// stored.
		holder.tv_phone.setText(StringUtil.secretPhone(addressEntity.getPhone()));
		holder.tv_address.setText(addressEntity.getAddress());
		// Only the exact string "Y" shows the default badge; any other value hides it with GONE,
		// so it takes no space. Visibility is set on every bind because a recycled row may still
		// carry the badge state of an earlier address.
		holder.tv_default_address.setVisibility(addressEntity.getIsDefault().equals("Y")?holder.tv_default_address.VISIBLE:holder.tv_default_address.GONE);
		holder.iv_arrows_right.setVisibility(isShowOperationBtn?holder.iv_arrows_right.VISIBLE:holder.iv_arrows_right.GONE);
		return convertView;
	}

	
	
	class ViewHolder{
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_address;
		private TextView tv_default_address;
		private ImageView iv_arrows_right;
	
	}
}
