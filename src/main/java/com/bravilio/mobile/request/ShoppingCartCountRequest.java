/*
 * Asks the server how many items are in the current user's cart and passes that number to
 * ShoppingCartCountCallback. request reads the user id from the shared GobalVariable.user, so that
 * object must be set before the call. onSuccess unwraps the result map with
 * GetObjectData.getMapData and converts its "sum" entry with EntityUtil.getIntegerValue, while a
 * nonzero Message code only shows a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ShoppingCartCountRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private ShoppingCartCountCallback shoppingCartCountCallback;

	public ShoppingCartCountRequest(Context context, ShoppingCartCountCallback shoppingCartCountCallback) {
		this.context = context;
		this.shoppingCartCountCallback = shoppingCartCountCallback;
	}

	public void request(boolean isShow) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// The id is read at call time, so a user change between calls shows up in the next
		// request.
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/userApp/countCart.htm", param, isShow, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			Map<String, Object> map = GetObjectData.getMapData(resultContent);
			// The count passed on is whatever getIntegerValue yields for the "sum" entry.
			shoppingCartCountCallback.onShoppingCartCountSucceed(EntityUtil.getIntegerValue(map.get("sum")));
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

	public interface ShoppingCartCountCallback {
		public void onShoppingCartCountSucceed(int count);
	}

}
