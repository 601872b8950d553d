/*
 * Content observer that, on each change, reads the newest unread inbox SMS from a fixed sender
 * prefix and writes an extracted verification code into the given EditText. It must be registered
 * on the SMS content URI elsewhere for onChange to fire.
 */
package com.bravilio.customer.help.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

public class SMSContentObserverUtil extends ContentObserver {
	private Activity activity;
	private String SmsContent;
	private EditText verifyCodeEditText;
	
	public SMSContentObserverUtil(Activity activity, Handler handler, EditText verifyCodeEditText) {
		super(handler);
		this.activity = activity;
		this.verifyCodeEditText = verifyCodeEditText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		try{
			// Sorting by date descending makes the first row the latest matching unread message.
			Cursor cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),new String[] { "_id", "address", "body", "read" },"address like ? and read=?", new String[] { "106%", "0" },"date desc");
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {
					String body = cursor.getString(cursor.getColumnIndex("body")); // 短信内容
					if(body.contains("优选商城")){
						// Takes the text between the two fixed markers in the body, then places
						// the cursor after it.
						SmsContent = StringUtil.cuttingBetween(body,"您的验证码为：","。");
						verifyCodeEditText.setText(SmsContent);
						verifyCodeEditText.setSelection(SmsContent.length());
					}else{
						// A latest message without the marker phrase clears the field.
						verifyCodeEditText.setText("");
					}
				}
			}
		} catch (Exception e) {}
	}
}
