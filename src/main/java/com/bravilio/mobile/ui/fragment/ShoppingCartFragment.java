/*
 * Inflates the fragment_shoppingcart layout and otherwise forwards lifecycle calls to
 * BaseFragment; it loads no data, and refreshFragment and back handling do nothing.
 */
package com.bravilio.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseFragment;

/** 购物车 **/
public class ShoppingCartFragment extends BaseFragment {
	
	private boolean isHidden=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return getView(inflater, R.layout.fragment_shoppingcart);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void refreshFragment() {
		
	}
	
	@Override
	protected boolean onBackPressed() {
		// Returns false on every back press, so this page never handles back itself.
		return false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
}
