/*
 * Attaches an SMS content observer, built by SMSContentObserverUtil around the target EditText, to
 * the activity's content resolver, and hands it back so the caller can unregister it.
 */
package com.bravilio.mobile.listener;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.bravilio.customer.help.utils.SMSContentObserverUtil;

public class SmsListener {

	/**
	 * Returns the registered observer, for the activity to unregister from its content resolver
	 * when it is destroyed.
	 */
	public static ContentObserver setSmsListener(Activity activity, EditText editText) {
		SMSContentObserverUtil smsContentObserver = new SMSContentObserverUtil(activity, new Handler(), editText);
		// Passing true also reports changes to URIs beneath the SMS root, such as single messages.
		activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
		return smsContentObserver;
	}

}
