/*
 * Routes back presses to the selected fragment, and falls back to the normal action when no
 * fragment is selected or the fragment declines.
 */
package com.bravilio.mobile.base;

/**
 * Host of the tab fragments: back goes to the selected fragment first.
 */
public abstract class BaseMenuActivity extends BaseActivity {
	protected BaseFragment baseFragment;

	public abstract void setSelectedFragment(BaseFragment selectedFragment);

	@Override
	public void onBackPressed() {
		if (baseFragment == null || !baseFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
