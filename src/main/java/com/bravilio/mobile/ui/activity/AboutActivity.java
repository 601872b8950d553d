/*
 * Shows the about screen: the installed version name, an update check, and a link to rate the app
 * in the store. initViews binds the views, creates an UpdateManager for the version-info endpoint,
 * and sets the update indicator. onClick handles the update row, the rating row and the title back
 * button. isUpdate compares the installed versionCode with update.getLatestVersionCode(). Both
 * initUpdateView and the update click use it to decide between showing "new version" and "already
 * latest".
 */
package com.bravilio.mobile.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.utils.PackageInfoUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.pririlix.android.update.UpdateManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	// 检测更新
	private RelativeLayout rl_update;
	private ImageView iv_new_update;
	private TextView tv_update_latest;
	private TextView tv_versions_name;

	// 去商店评价
	private RelativeLayout rl_application_score;

	private UpdateManager update;

	@Override
	public void initViews(Bundle savedInstanceState) {
		context = this;

		setContentView(R.layout.activity_about);

		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_application_score = (RelativeLayout) findViewById(R.id.rl_application_score);
		tv_versions_name = (TextView) findViewById(R.id.tv_versions_name);
		tv_update_latest = (TextView) findViewById(R.id.tv_update_latest);
		iv_new_update = (ImageView) findViewById(R.id.iv_new_update);

		initTitleBar(getString(R.string.about_text));
		setBackOnClickListener(this);

		rl_update.setOnClickListener(this);
		rl_application_score.setOnClickListener(this);

		// The UpdateManager must exist before initUpdateView runs two lines below, because
		// isUpdate reads its latest version code.
		update = new UpdateManager(this, "https://m.shop.example/version/getVersionInfo.htm", true);
		tv_versions_name.setText(PackageInfoUtil.getPackageInfo(context).versionName);
		initUpdateView();
	}

	@Override
	protected void cancelTask() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_update: // 检测更新
			// A click starts a version query only when a newer code is known; otherwise it just
			// shows a toast saying the app is current. For example, installed 12 and latest 13
			// starts the query, while latest 12 shows the toast.
			if (isUpdate()) {
				UIUtils.shortToast(R.string.load_update_message);
				update.onQueryAppVersion();
			} else {
				UIUtils.shortToast(R.string.tv_update_latest_text);
			}
			break;

		case R.id.rl_application_score: // 切到商店评分
			// The market: URI opens whatever store app handles it. With no such app, startActivity
			// throws ActivityNotFoundException, which is caught below to show a toast instead of
			// crashing.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				UIUtils.shortToast(R.string.no_market_toast_message_text);
			}
			break;

		// The title bar's back button reaches here because setBackOnClickListener registered this
		// activity as its listener.
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Exactly one of the two indicators ends up visible: the new-update icon or the "latest
	 * version" text.
	 */
	private void initUpdateView() {
		if (isUpdate()) {
			tv_update_latest.setVisibility(View.GONE);
			iv_new_update.setVisibility(View.VISIBLE);
		} else {
			iv_new_update.setVisibility(View.GONE);
			tv_update_latest.setVisibility(View.VISIBLE);
		}
	}

	private boolean isUpdate() {
		return PackageInfoUtil.getPackageInfo(context).versionCode < update.getLatestVersionCode();
	}
}
