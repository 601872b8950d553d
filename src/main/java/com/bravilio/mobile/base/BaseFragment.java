/*
 * Records the host activity as context when attached. Each time it starts, it reports itself to a
 * BaseMenuActivity host as the selected fragment.
 */
package com.bravilio.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the tab fragments. On start it tells its BaseMenuActivity host that it is the selected one.
 */
public abstract class BaseFragment extends Fragment {
	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BaseMenuActivity) {
			((BaseMenuActivity) getActivity()).setSelectedFragment(this);
		}
	}

	public View getView(LayoutInflater inflater, int layoutId) {
		// Inflates with no parent, so the layout root's own layout parameters are dropped.
		return inflater.inflate(layoutId, null);
	}

	public abstract void refreshFragment();

	/**
	 * Return true when the fragment handled back; false lets the host take its default action.
	 */
	protected abstract boolean onBackPressed();
}
