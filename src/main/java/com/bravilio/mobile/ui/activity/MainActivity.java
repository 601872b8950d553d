/*
 * Hosts a single MainContentFragment in content_frame and keeps the same fragment instance across
 * recreation through the saved state. It also asks UpdateManager for the latest app version each
 * time its views are built, including after recreation.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;

import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseFragment;
import com.bravilio.mobile.base.BaseMenuActivity;
import com.bravilio.mobile.ui.fragment.MainContentFragment;
import com.pririlix.android.update.UpdateManager;

/**
 * 主界面Activity
 */
public class MainActivity extends BaseMenuActivity {
	// 主内容Fragment
	private MainContentFragment mContentFragment;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		// A restored screen takes back the content fragment it saved under "mContent", with its tab pages.
		if (savedInstanceState != null) {
			mContentFragment = (MainContentFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}
		if (mContentFragment == null) {
			mContentFragment = new MainContentFragment();
		}
		// A restored fragment is already added by the fragment manager, so the transaction runs
		// only for a new one.
		if (!mContentFragment.isAdded()) getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContentFragment).commit();
		
		UpdateManager update = new UpdateManager(this, "https://m.shop.example/version/getVersionInfo.htm");
		update.onQueryAppVersion();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 保存当前Fragment的状态
		super.onSaveInstanceState(outState);
		// Saved under the same "mContent" key that initViews reads back.
		getSupportFragmentManager().putFragment(outState, "mContent", mContentFragment);
	}

	@Override
	protected void cancelTask() {

	}
	
	// 接口回调
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Keeps the fragment reported as selected in the inherited baseFragment field.
		this.baseFragment = selectedFragment;
	}

}
