/*
 * Receives WeChat Pay results. On creation and on each new intent, the intent goes to an IWXAPI
 * built with the app ID that WechatPayUtil stored in GobalVariable, and the SDK then calls onResp.
 * A pay response with errCode 0 starts a PaySuccessUtil request, -1 shows a failure toast and
 * leaves, and any other code shows a cancel toast and leaves.
 */
package com.bravilio.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bravilio.customer.help.utils.LogUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.utils.PaySuccessUtil;
import com.bravilio.mobile.variable.GobalVariable;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler
{
	
	private IWXAPI api;
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		// Wechat_APP_ID is only set by WechatPayUtil.genPayReq, so this relies on a payment having
		// been sent earlier in the same process.
		api = WXAPIFactory.createWXAPI(this, GobalVariable.Wechat_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void cancelTask() 
	{

	}
	
	/**
	 * 物理按键Back事件监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// 返回键
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();

			break;
		}
		// Back triggers onBackPressed, and every key, Back included, is reported as not handled.
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent pointing at the latest result rather than
		// the one that first launched the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) 
	{
		// 5：微信支付的回调
		if (resp.getType() == PayResp.TYPE) {
			LogUtils.println("code=====" + resp.errCode);
			// 支付成功
			if (resp.errCode == 0) {
				new PaySuccessUtil(WXPayEntryActivity.this, 0).paySuccessRequest();
			} else if (resp.errCode == -1) {
				// -1 is the SDK's general error code.
				UIUtils.shortToast(R.string.pay_fail_title);
				onBackPressed();
			} else {
				// Any other code, such as -2, is reported as a cancelled payment.
				UIUtils.shortToast(R.string.orderpay_cancel_message);
				onBackPressed();
			}
		}
	}
}
