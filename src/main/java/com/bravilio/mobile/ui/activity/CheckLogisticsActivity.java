/*
 * Shows the logistics web page for one order in a WebView, built from the order id passed in the
 * intent.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;

/**
 * 查看物流: shows the shop's logistics page of the order given as "orderId_key" (its tracking number
 * and where the parcel is).
 */
public class CheckLogisticsActivity extends BaseActivity {

	private WebView wv_content;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The intent must carry extras. A missing orderId_key reads as 0.
		int orderId = getIntent().getExtras().getInt("orderId_key");
		setContentView(R.layout.activity_check_logistics);
		wv_content = (WebView) findViewById(R.id.wv_content);
		initTitleBar(getString(R.string.check_logistics_text));
		setBackOnClickListener(this);
		wv_content.loadUrl("http://m.shop.example/content/logistics.htm?id=" + orderId);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_back) {
			onBackPressed();
		}
	}

	@Override
	protected void cancelTask() {
		// Stops any page still loading when the screen is destroyed.
		wv_content.stopLoading();
	}
}
