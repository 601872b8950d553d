/*
 * Submits a withdrawal application for the signed-in user and tells a callback when the server
 * accepts it. requestAlipay and requestWeChat are shortcuts into request that pass null for the
 * fields their path does not send. request cancels any running task and builds the POST
 * parameters; the common fields are always sent, and cashType decides the extra ones. onSuccess
 * shows the server message as a toast when state is false, and otherwise calls
 * onWithdrawApplySucceed with no data.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class WithdrawApplyRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;

	private WithdrawApplyCallback withdrawApplyCallback;

	public interface WithdrawApplyCallback {
		public void onWithdrawApplySucceed();
	}

	public WithdrawApplyRequest(Context context, WithdrawApplyCallback withdrawApplyCallback) {
		this.context = context;
		this.withdrawApplyCallback = withdrawApplyCallback;
	}

	public void requestAlipay(String moneyDollor, String realName, String cashType, String accountNumber, String note, String code, String sendCode) {
		// bank and bankAddress are null here; they would be ignored anyway, because the "alipay"
		// branch adds only realName to the common fields.
		request(moneyDollor, realName, null, null, cashType, accountNumber, note, code, sendCode);
	}

	public void requestWeChat(String moneyDollor, String cashType, String accountNumber, String note, String code, String sendCode) {
		// realName is null as well. Unless cashType is "alipay" or "bank", request adds none of
		// the name or bank fields.
		request(moneyDollor, null, null, null, cashType, accountNumber, note, code, sendCode);
	}

	public void request(String moneyDollor, String realName, String bank, String bankAddress, String cashType, String accountNumber, String note,
			String code, String sendCode) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("memberId", GobalVariable.user.getId());
		param.put("moneyDollor", moneyDollor);

		// cashType must not be null. "alipay" adds realName, and "bank" adds realName, bank and
		// bankAddress. Any other value adds nothing beyond memberId, moneyDollor, cashType,
		// accountNumber, note, code and sendCode.
		if (cashType.equals("alipay")) {
			param.put("realName", realName);
		} else if (cashType.equals("bank")) {
			param.put("realName", realName);
			param.put("bank", bank);
			param.put("bankAddress", bankAddress);
		}

		param.put("cashType", cashType);
		param.put("accountNumber", accountNumber);
		param.put("note", note);
		param.put("code", code);
		param.put("sendCode", sendCode);

		// The third argument is fixed to true here, while the record request lets its caller
		// choose it.
		asyncTask.executePost("https://m.shop.example/distributionApp/addApplyToCash.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		boolean state = (Boolean) resultContent.get("state");

		if (!state) {
			UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
		} else {
			// No response data is passed on; the caller learns only that the application was
			// accepted.
			withdrawApplyCallback.onWithdrawApplySucceed();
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
