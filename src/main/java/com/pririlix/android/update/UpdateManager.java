/*
 * Runs a version check in the background and reacts when the answer arrives. onQueryAppVersion
 * posts to the given url, and on success onVersionInfo checks the status, saves the latest
 * versionCode and compares it with the installed one. A newer code opens a dialog whose OK button
 * hands the download url to the system. An equal or older code shows a toast only for a manual
 * check, and failed requests show nothing.
 */
package com.pririlix.android.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bravilio.customer.help.utils.PackageInfoUtil;
import com.bravilio.mobile.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.Map;

/**
 * Asks the version service for the latest app version and offers it when it is newer than the
 * installed one. The answer is {"status":"y","info":"","data":{"versionCode","versionName","content","url"}};
 * the latest versionCode is remembered so getLatestVersionCode() knows it before any query.
 */
public class UpdateManager {
	/**
	 * The private preferences file that keeps the last versionCode the service reported.
	 */
	private static final String PREFS_NAME = "app_update";
	private static final String KEY_LATEST_CODE = "latestVersionCode";

	private Context context;
	private String url;
	// A check the user asked for (About screen): it also says when nothing newer exists.
	private boolean isManual;

	public UpdateManager(Context context, String url) {
		this(context, url, false);
	}

	public UpdateManager(Context context, String url, boolean isManual) {
		this.context = context;
		this.url = url;
		this.isManual = isManual;
	}

	/**
	 * Gives 0 until a successful answer has been stored, so any installed code counts as current
	 * before the first check.
	 */
	public int getLatestVersionCode() {
		return getPreferences().getInt(KEY_LATEST_CODE, 0);
	}

	public void onQueryAppVersion() {
		// The POST sends no parameters; onFailure is empty, so an unreachable service stays silent
		// even when isManual is true.
		new AsyncHttpClient().post(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				onVersionInfo(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void onVersionInfo(String json) {
		Map<String, Object> result = (Map<String, Object>) JsonUtil.fromJson(json, Map.class);
		// Only a parsed object with status "y" and an object under data goes further; any other
		// answer is dropped without a message.
		if (result == null || !"y".equals(result.get("status")) || !(result.get("data") instanceof Map)) {
			return;
		}
		Map<String, Object> data = (Map<String, Object>) result.get("data");
		int latestCode = EntityUtil.getIntegerValue(data.get("versionCode"));
		// Saved before the comparison, so an answer that is equal to or older than the installed
		// version also replaces the stored code.
		getPreferences().edit().putInt(KEY_LATEST_CODE, latestCode).commit();
		// Example: the service reports 12 and the installed code is 11, so the dialog opens; with
		// 11 installed as well, only a manual check shows the up-to-date toast.
		if (latestCode > PackageInfoUtil.getPackageInfo(context).versionCode) {
			showUpdateDialog(EntityUtil.getStringValue(data.get("versionName")),
					EntityUtil.getStringValue(data.get("content")), EntityUtil.getStringValue(data.get("url")));
		} else if (isManual) {
			Toast.makeText(context, R.string.tv_update_latest_text, Toast.LENGTH_SHORT).show();
		}
	}

	private void showUpdateDialog(String versionName, String content, final String apkUrl) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_updata_layout);
		((TextView) dialog.findViewById(R.id.tv_message)).setText(versionName + "\n" + content);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_VIEW on the url lets the system choose the app that opens it;
				// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Reopened on each call instead of cached; the key and file name above are the only contract
	 * with the stored value.
	 */
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
