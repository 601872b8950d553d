/*
 * Starts a WeChat payment in two steps. startPayRequest asks the server for prepay data for a
 * serial number, with this object as the callback. onWeixinPaySucceed then passes the result to
 * genPayReq, which registers the returned app ID, saves it for WXPayEntryActivity, copies the
 * fields into a PayReq and sends it to WeChat. The API object is created with a null app ID, so
 * registration happens only once the prepay data arrives.
 */
package com.bravilio.mobile.wxapi;

import android.content.Context;

import com.bravilio.customer.data.entity.WeixinPrepay;
import com.bravilio.mobile.request.WeixinPrepayRequest;
import com.bravilio.mobile.variable.GobalVariable;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具
 * 
 *
 */
public class WechatPayUtil implements WeixinPrepayRequest.WeixinPayCallback {

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI msgApi;
	private Context context;
	private PayReq req;
	/**微信支付预支付接口*/
	private WeixinPrepayRequest weixinPrepayRequest;

	public WechatPayUtil(Context context) {
		this.context = context;

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		msgApi = WXAPIFactory.createWXAPI(context, null);
	}

	/***
	 * 开始支付请求
	 * 
	 * @param serialNo
	 */
	public void startPayRequest(String serialNo) {
		// A new request object is built on every call, and this instance is its callback.
		weixinPrepayRequest = new WeixinPrepayRequest(context, this);
		weixinPrepayRequest.request(serialNo);

	}

	@Override
	public void onWeixinPaySucceed(WeixinPrepay weixinPrepay) {
		// 拿到参数
		// 发送支付请求
		genPayReq(weixinPrepay);
	}

	/***
	 * 调用微信支付的参数
	 * 
	 * @param weixinPrepay
	 */
	private void genPayReq(WeixinPrepay weixinPrepay) {
		// 注册微信app到微信
		msgApi.registerApp(weixinPrepay.getAppid());
		//保存APP_ID
		GobalVariable.Wechat_APP_ID = weixinPrepay.getAppid();
		// 参数
		req = new PayReq();
		// The server's prepay fields map one-to-one onto PayReq; packageValue comes from
		// getPackages.
		req.appId = weixinPrepay.getAppid();
		req.partnerId = weixinPrepay.getPartnerid();
		req.prepayId = weixinPrepay.getPrepayid();
		req.packageValue = weixinPrepay.getPackages();
		req.nonceStr = weixinPrepay.getNoncestr();
		req.timeStamp = weixinPrepay.getTimestamp();
		req.sign = weixinPrepay.getSign();

		// 发送支付请求
		msgApi.sendReq(req);
	}
}
