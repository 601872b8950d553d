/*
 * Loads one product's detail record by id and hands it to ProductDetailCallback as a
 * ProductDetailEntity. request() replaces any pending task, adds the member id only for a
 * logged-in user, and then posts. onSuccess shows the server text on a nonzero code. On a zero
 * code it builds the entity straight from the whole result map, not from a nested list or map.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ProductDetailEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * @ClassName: ProductDetailRequest
 * @Description: 商品详情请求
 */
public class ProductDetailRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private ProductDetailCallback productDetailCallback;
	
	public interface ProductDetailCallback {
		void onProductDetailSucceed(ProductDetailEntity productDetailEntity);
	}
	
	public ProductDetailRequest(Context context, ProductDetailCallback productDetailCallback) {
		super();
		this.context = context;
		this.productDetailCallback = productDetailCallback;
	}
	
	public void request(int id){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		// "memberId" is added only when GobalVariable.isLogin() is true, so a guest sends only
		// "id".
		if(GobalVariable.isLogin()) {
			param.put("memberId", GobalVariable.user.getId());
		}
		asyncTask.executePost("http://m.shop.example/content/detail.htm", param, true, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		// A null or empty result map is dropped without notice: no entity is built and no callback
		// runs.
		if(null != resultContent && resultContent.size() != 0) {
			ProductDetailEntity productDetailEntity = new ProductDetailEntity(resultContent);
			productDetailCallback.onProductDetailSucceed(productDetailEntity);
		} 
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Calling this twice in a row does nothing the second time, because asyncTask is already null.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
