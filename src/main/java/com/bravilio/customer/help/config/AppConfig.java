/*
 * Holds compile-time constants for the app: a database name, an image path prefix, switches for
 * logging, exception catching and two features, and the two file upload type codes.
 */
package com.bravilio.customer.help.config;

public class AppConfig {
	//数据库名称
	public static final String DB_NAME="BRAVILIO_DB";
	//商品图片路径头
	public static final String PATH_HEAD_IMG = "http://m.shop.example";
	//控制日志是否输出
	public static final boolean ISLOG=false;
	//控制异常是否捕获
	public static final boolean ISCATCHEXCEPTION = true;
	//控制积分商城是否启用
	public static final boolean ISOPEN_INTEGRALSTORE = true;
	//控制授权登陆是否启用
	public static final boolean ISOPEN_AUTHORIZATION_LOGIN = false;
	//文件上传方式：图片
	public static final int FILEUPLOAD_TYPE_PICTURE = 0;
	//文件上传方式：文件
	public static final int FILEUPLOAD_TYPE_FILE = 1;

}
