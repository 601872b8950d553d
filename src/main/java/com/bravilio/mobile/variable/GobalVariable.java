package com.bravilio.mobile.variable;

import android.content.Context;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.mobile.application.CustomerApplication;

/**
 * 全局变量
 * 
 */
public class GobalVariable
{
	/** 主页信息 */
	public static MyEntity my;

	/** 用户信息 */
	public static UserEntity user;
	
	/** 微信支付的apiId */
	public static String Wechat_APP_ID;

	/** 是否已执行退出登录 */
	public static boolean isExecuteLogout = false;
	
	/** 保存修改后的用户信息 */
	public static void updateUserDb()
	{
		DBinitialize.update(CustomerApplication.getInstance().getApplicationContext(), user);
	}
	
	/**
	 * 判断是否是登陆状态
	 */
	public static boolean isLogin()
	{
		// Login counts only when a stored "loginName" exists and a user is loaded; a null user
		// alone makes this false. No password is kept on the device.
		return SharedPreferencesHelp.getInstance(CustomerApplication.getInstance().getApplicationContext()).getValue("loginName", null) != null
				&& user != null;
	}


	/**
	 * 退出登陆，清空用户信息
	 */
	public static void exitLogin()
	{
		Context context = CustomerApplication.getInstance().getApplicationContext();

		// 数据库清空账户数据
		DBinitialize.deleteObject(context, user);

		// The records are deleted while user and my still point to them, so this must run before
		// the fields are cleared.
		DBinitialize.deleteObject(context, my);

		// 清空用户登录数据
		user = null;
		my = null;

		// 清空密码
		SharedPreferencesHelp.getInstance(context).remove("loginPwd");
		
		// Nothing in this class sets this flag back to false.
		isExecuteLogout = true;
	}
}
