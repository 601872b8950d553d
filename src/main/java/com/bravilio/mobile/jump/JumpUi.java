/*
 * Static navigation helpers: a pay-complete broadcast, login-gated jumps to the message and cart
 * screens, and three overloads that open the product detail screen. The login gate checks
 * GobalVariable.user and sends a null user to LoginActivity instead of the requested screen. The
 * product overloads funnel inward: an adapter position becomes a ProductEntity, the entity becomes
 * its id, keywords and image, and only the last overload asks JumpManager for the jump.
 */
package com.bravilio.mobile.jump;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.mobile.ui.activity.product.ProductDetailActivity;
import com.bravilio.mobile.ui.activity.user.LoginActivity;
import com.bravilio.mobile.ui.activity.user.MyMessageActivity;
import com.bravilio.mobile.ui.activity.user.ShoppingcartActivity;
import com.bravilio.mobile.variable.GobalVariable;

public class JumpUi {
	
	/**
	 * 发送支付完成广播
	 * 
	 * @param context
	 */
	public static void startReceiver(Context context) {
		// The broadcast carries only the action string and no extras, so receivers registered for
		// that action get nothing else.
		Intent intent = new Intent();
		intent.setAction("ACTION_PAY_COMPLETE");
		context.sendBroadcast(intent);
	}
	
	/**
	 * 跳转到我的消息（未登录时跳转到登录）
	 * 
	 * @param context
	 */
	public static void jumpMyMessage(Context context) {
		
		// A null user means nobody is logged in, so the jump goes to LoginActivity; this method
		// does not open the message screen later.
		if (GobalVariable.user == null) {
			
			JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
			
		} else {
			
			JumpManager.getInstance().jumpFrom(context, MyMessageActivity.class);
			
		}
		
	}
	
	/**
	 * 跳转到购物车（未登录时跳转到登录）
	 * 
	 * @param context
	 */
	public static void jumpShoppingCart(Context context) {
		
		if (GobalVariable.user == null) {
			
			JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
			
		} else {
			
			JumpManager.getInstance().jumpFrom(context, ShoppingcartActivity.class);
			
		}
		
	}

	/**
	 * 跳转到商品详情
	 * 
	 * @param context
	 * @param parent
	 * @param position
	 */
	public static void jumpProductDetail(Context context, AdapterView<?> parent, int position) {
		// The adapter must hold ProductEntity items; any other item type fails this cast with a
		// ClassCastException.
		ProductEntity productEntity = (ProductEntity) parent.getItemAtPosition(position);
		jumpProductDetail(context, productEntity);
	}
	
	/**
	 * 跳转到商品详情
	 * 
	 * @param context
	 * @param productEntity
	 */
	public static void jumpProductDetail(Context context, ProductEntity productEntity) {
		JumpUi.jumpProductDetail(context, productEntity.getContent_id(), productEntity.getKeywords(), productEntity.getContent_litpic());
	}
	
	/**
	 * 跳转到商品详情
	 * 
	 * @param context
	 * @param productId
	 * @param keywords
	 * @param productLogo
	 */
	public static void jumpProductDetail(Context context, int productId, String keywords, String productLogo) {
		// Extras are passed as key then value pairs, so each key string belongs to the argument
		// right after it.
		JumpManager.getInstance().jumpFromTo(context, ProductDetailActivity.class, "productId_Key", productId, "keywords_Key", keywords, "productLogo_Key",productLogo);
	}
	
}
