/*
 * Shows the status of one return request. It reads the return id from the intent, fetches that
 * return's detail and, when the response arrives, reveals the scroll view with the application
 * time. The status line is always set to the awaiting-review text, whatever the response holds.
 */
package com.bravilio.mobile.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ReturnProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.ReturnDetailRequest;
import com.bravilio.mobile.ui.views.OverScrollView;

/** 退货状况 **/
public class ReturnStateActivity extends BaseActivity implements ReturnDetailRequest.ReturnDetailCallback {
	
	private TextView tv_apply_time;
	private TextView tv_apply_message;
	private OverScrollView overScrollView;
	
	private ReturnDetailRequest returnDetailRequest;
	
	private String returnId;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The return id is the screen's only input; getExtras() requires the intent to carry
		// extras.
		returnId = getIntent().getExtras().getString("returnId_key");
		
		// 绑定布局
		setContentView(R.layout.activity_return_state);
		
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_apply_message = (TextView) findViewById(R.id.tv_apply_message);
		overScrollView = (OverScrollView) findViewById(R.id.scrollView);
		
		initTitleBar(getString(R.string.return_detail_text));

		setBackOnClickListener(this);
		returnDetailRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 标题栏左边按钮 **/
		case R.id.iv_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {}
	
	private void returnDetailRequest() {
		if (returnDetailRequest == null) {
			returnDetailRequest = new ReturnDetailRequest(context, this);
		}
		returnDetailRequest.request(returnId);
	}

	@Override
	public void onReturnDetailSucceed(ReturnProductEntity returnProductEntity) {
		// The content becomes visible only after a successful detail response.
		overScrollView.setVisibility(View.VISIBLE);
	
		tv_apply_time.setText(KCStringUtils.getTextString(context, R.string.return_apply_time, returnProductEntity.getCreatedTime()));
		
		tv_apply_message.setText(R.string.return_apply_audit_await);
	}
	
}
