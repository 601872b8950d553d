/*
 * Shows a splash, restores the saved user into GobalVariable, then after a short delay opens the
 * guide or the main screen and finishes.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.customer.help.utils.PackageInfoUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.variable.GobalVariable;

/**
 * Launcher. Restores the saved login, then opens the guide on the first run of this version
 * (GuideActivity records it under "firstCodeRun"), else the main screen.
 */
public class WelcomeActivity extends BaseActivity {
	private static final long DELAY_MILLIS = 800;
	private final Handler handler = new Handler();
	private final Runnable jump = new Runnable() {
		@Override
		public void run() {
			int versionCode = PackageInfoUtil.getPackageInfo(context).versionCode;
			// A fresh install reads the default 0, so any nonzero versionCode opens the guide. A
			// stored 5 with versionCode 5 opens MainActivity, while an update to 6 shows the guide
			// again.
			boolean firstRun = SharedPreferencesHelp.getInstance(context).getValue("firstCodeRun", 0) != versionCode;
			JumpManager.getInstance().jumpFromTo(context, firstRun ? GuideActivity.class : MainActivity.class);
			finish();
		}
	};

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome);
		// A user already in memory is kept. Otherwise the stored row is loaded only when the table
		// has one.
		if (GobalVariable.user == null && DBinitialize.queryCount(context, UserEntity.class) > 0) {
			GobalVariable.user = (UserEntity) DBinitialize.queryObject(context, UserEntity.class);
		}
		handler.postDelayed(jump, DELAY_MILLIS);
	}

	@Override
	protected void cancelTask() {
		// Leaving before the delay ends removes the pending jump, so a destroyed splash opens no
		// next screen.
		handler.removeCallbacks(jump);
	}
}
