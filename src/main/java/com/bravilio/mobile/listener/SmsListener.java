package com.bravilio.mobile.listener;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.bravilio.customer.help.utils.SMSContentObserverUtil;

public class SmsListener {

	public static void setSmsListener(Activity activity, EditText paramEditText) {
		SMSContentObserverUtil localSMSContentObserver = new SMSContentObserverUtil(activity, new Handler(), paramEditText);
		activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, localSMSContentObserver);
	}

}
