/*
 * Adds a product to the logged-in member's cart. It posts the member, product, seller, quantity
 * and dollar price, plus a note built from the chosen color and size. request() cancels any
 * running task first. A zero message code fires the callback, and any other code shows the
 * server's info in a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ProductQuantityNumPriceEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 加入购物车的请求
 * 
 *
 */
public class AddShoppingCartRequest implements HttpAsyncTaskCallBack {

	
	public static interface AddShoppingCartCallback{
		void onAddShoppingCartSucceed();
	}
	
	
	private Context context;
	private AddShoppingCartCallback addShoppingCartCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AddShoppingCartRequest(Context context, AddShoppingCartCallback addShoppingCartCallback){
		this.context = context;
		this.addShoppingCartCallback = addShoppingCartCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param content_id 商品id
	 * @param seller_id 商家id
	 * @param productQuantityNumPrice 数量、价格、颜色、尺寸
	 */
	public void request(long content_id, int seller_id, ProductQuantityNumPriceEntity productQuantityNumPrice){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("memberId",GobalVariable.user.getId());
		param.put("contentId",content_id);
		// The seller id is sent under the name contactId.
		param.put("contactId",seller_id);
		param.put("quantity",productQuantityNumPrice.getSelectNum());
		param.put("priceDollar",productQuantityNumPrice.getPriceDollar());
		//note(颜色、尺寸说明)
		String color = "";
		if (StringUtil.isBlank(productQuantityNumPrice.getColor())){
			color = "";
		}
		else{
			color = "颜色：" + productQuantityNumPrice.getColor();
		}
		
		String size = "";
		if (StringUtil.isBlank(productQuantityNumPrice.getSize())){
			size = "";
		}
		else{
			// The full-width comma prefix separates the size from a color part that comes before
			// it.
			size = "，" + "尺寸：" + productQuantityNumPrice.getSize();
		}
		
		// Each part is empty when its value is blank. Color red and size L give "颜色：red，尺寸：L", and
		// both blank give an empty note.
		String note = color + size;
		
		param.put("note",note);
		//请求
		asyncTask.executePost("http://m.shop.example/content/addshop.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//失败
		if (message.getCode() != 0){
			UIUtils.shortToast(message.getInfo());
		}
		else{
			
			// No cart data is read back; the callback only signals that the server accepted the
			// item.
			addShoppingCartCallback.onAddShoppingCartSucceed();
			
		}
		
	}

	/**
	 * 请求异常
	 */
	@Override
	public void onException(int httpType) {
		
	}
	
	//取消请求
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}


}
