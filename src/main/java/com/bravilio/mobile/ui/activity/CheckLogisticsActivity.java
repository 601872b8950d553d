package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;

/**
 * Logistics screen. It is opened without an order, so it shows only its title bar.
 */
public class CheckLogisticsActivity extends BaseActivity {

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_check_logistics);
		initTitleBar(getString(R.string.check_logistics_text));
		setBackOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_back) {
			onBackPressed();
		}
	}

	@Override
	protected void cancelTask() {
	}
}
