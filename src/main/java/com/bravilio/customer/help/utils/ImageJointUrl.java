/*
 * Returns "" for blank input, adds a fixed host base in front of text that is not a URL, and
 * returns URLs unchanged.
 */
package com.bravilio.customer.help.utils;

public class ImageJointUrl {

	public static String jointUrl(String str){
		if(StringUtil.isBlank(str)){
			return "";
		}
		if(!StringUtil.isUrl(str)){
			return "http://m.mall.example"+str;
		}
		return  str;
	}
}
