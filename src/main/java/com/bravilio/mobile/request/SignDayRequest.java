/*
 * Performs the daily sign-in for the current member and reports either the awarded score or a
 * failure message to SignDayCallback. Unlike the other requests here, onSuccess ignores the
 * Message code. It decides by the "state" entry of the raw result and reads the score from the
 * nested "param" map. The member id comes from GobalVariable.user, which must be set before
 * request runs.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class SignDayRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private SignDayCallback signDayCallback;

	public SignDayRequest(Context context, SignDayCallback signDayCallback) {
		this.context = context;
		this.signDayCallback = signDayCallback;
	}

	public void request() {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("memberId", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/sign/day_sign.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// The message text is read before branching because both callbacks pass it on.
		String str_message = EntityUtil.getStringValue(resultContent.get("message"));
		boolean state = (Boolean) resultContent.get("state");
		if (!state) {
			// 签到失败
			signDayCallback.onSignDayFail(str_message);
		} else {
			// 签到成功
			Map<String, Object> resultMap = (Map<String, Object>) resultContent.get("param");
			// A missing param map or an absent score becomes "" here and then "0" below; for
			// example, a reply with state true and no param reports score "0".
			String signScore = resultMap == null ? "" : EntityUtil.getStringValue(resultMap.get("signScore"));
			signDayCallback.onSignDaySucceed(StringUtil.isBlank(signScore) ? "0" : signScore, str_message);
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

	public interface SignDayCallback {
		public void onSignDaySucceed(String signScore, String message);

		public void onSignDayFail(String message);
	}

}
