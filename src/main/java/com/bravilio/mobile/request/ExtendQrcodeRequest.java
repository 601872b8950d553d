/*
 * Loads the current member's QR code data. request posts the member id from GobalVariable.user,
 * and onSuccess pulls the nested map out of the reply with GetObjectData.getMapData and wraps it
 * in a MyQrcodeEntity for the callback. A non-zero reply code shows the server's info as a toast
 * instead. Only one HttpAsyncTask is held at a time, because request cancels the previous one
 * first.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyQrcodeEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ExtendQrcodeRequest implements HttpAsyncTaskCallBack {

	private ExtendQrcodeCallback extendQrcodeCallback;

	public interface ExtendQrcodeCallback {
		/**
		 * 获取我的二维码成功
		 */
		public void onExtendQrcodeSucceed(MyQrcodeEntity myQrcode);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public ExtendQrcodeRequest(Context context, ExtendQrcodeCallback extendQrcodeCallback) {
		this.context = context;
		this.extendQrcodeCallback = extendQrcodeCallback;
	}

	public void request() {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// The user id is sent under the key memberId here, while the other requests send it as id.
		param.put("memberId", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/distributionApp/myQrcode.htm", param, true, null);

	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
			// If the reply has no usable map, nothing is built and the callback does not run at
			// all.
			if (resultMap != null) {
				MyQrcodeEntity myQrcode = new MyQrcodeEntity(resultMap);
				extendQrcodeCallback.onExtendQrcodeSucceed(myQrcode);
			}
		}
	}

	@Override
	public void onException(int httpType) {
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
