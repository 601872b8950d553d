/*
 * Gives every screen a common lifecycle, title bar and empty-view helpers. onCreate records the
 * screen in a static list and then calls initViews. onDestroy calls cancelTask and drops the
 * screen from that list, which killActivity uses to finish screens by class. The title and
 * empty-view helpers look up views inside rl_title and ll_null, so they work only after
 * setContentView.
 */
package com.bravilio.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.AnimManager;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Subclasses set their own content in initViews; their layouts include
 * layout_activity_title (title bar) and layout_content_null (empty view), which the helpers below
 * find by id.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static, and so shared by all screens of the process.
	 */
	protected static final ActivityStackManager activityStackManager = new ActivityStackManager();
	protected Context context;
	protected ImageView iv_title_back;
	protected LinearLayout ll_null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered before initViews, so a subclass that finishes itself during setup is still in
		// the list when onDestroy removes it.
		activityStackManager.activities.add(this);
		// context is already set at this point, so subclasses can use it inside initViews.
		initViews(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Subclasses stop their own work before the screen leaves the list and the framework tears
		// it down.
		cancelTask();
		activityStackManager.activities.remove(this);
		super.onDestroy();
	}

	public abstract void initViews(Bundle savedInstanceState);

	protected abstract void cancelTask();

	/**
	 * Does nothing by default. Subclasses that pass this as a listener override it.
	 */
	@Override
	public void onClick(View v) {
	}

	// ---------------- title bar ----------------

	private View titleView(int id) {
		// Searches only inside rl_title, so a layout without that container throws a
		// NullPointerException here.
		return findViewById(R.id.rl_title).findViewById(id);
	}

	public void initTitleBar(String title) {
		// Also stores the back ImageView in iv_title_back, which stays null until this is called.
		iv_title_back = (ImageView) titleView(R.id.iv_title_back);
		((TextView) titleView(R.id.tv_title)).setText(title);
	}

	public void setBackOnClickListener(View.OnClickListener listener) {
		titleView(R.id.iv_title_back).setOnClickListener(listener);
	}

	/** An empty text hides the button. */
	public void setTitleRightButton(String text) {
		TextView tv_right_btn = (TextView) titleView(R.id.tv_right_btn);
		tv_right_btn.setText(text);
		tv_right_btn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setTitleRightButtonOnClickListener(View.OnClickListener listener) {
		titleView(R.id.tv_right_btn).setOnClickListener(listener);
	}

	public void setTitleRightIconButton(int resId) {
		ImageView iv_right_btn = (ImageView) titleView(R.id.iv_right_btn);
		iv_right_btn.setImageResource(resId);
		// Always made visible, and nothing here hides it again.
		iv_right_btn.setVisibility(View.VISIBLE);
	}

	public void setTitleRightIconButtonOnClickListener(View.OnClickListener listener) {
		titleView(R.id.iv_right_btn).setOnClickListener(listener);
	}

	// ---------------- empty view ----------------

	private View nullView(int id) {
		return findViewById(R.id.ll_null).findViewById(id);
	}

	public void initNullView() {
		// ll_null stays null until this is called.
		ll_null = (LinearLayout) findViewById(R.id.ll_null);
	}

	public void setMessageText(int resId) {
		((TextView) nullView(R.id.tv_message)).setText(resId);
	}

	public void setMessageText(String text) {
		((TextView) nullView(R.id.tv_message)).setText(text);
	}

	/** operationResId 0 hides the operation button. */
	public void displayNullview(int iconResId, int messageResId, int operationResId) {
		((ImageView) nullView(R.id.iv_null_icon)).setImageResource(iconResId);
		setMessageText(messageResId);
		TextView tv_operation = (TextView) nullView(R.id.tv_operation);
		if (operationResId == 0) {
			tv_operation.setVisibility(View.GONE);
		} else {
			tv_operation.setText(operationResId);
			tv_operation.setVisibility(View.VISIBLE);
		}
	}

	public void setOperationOnClickListener(View.OnClickListener listener) {
		nullView(R.id.tv_operation).setOnClickListener(listener);
	}

	/** Input feedback: shakes the row and tells the message. */
	public void errorHint(View view, int messageResId) {
		AnimManager.shakeAnimation(this, view);
		UIUtils.shortToast(messageResId);
	}

	/** The live screens, so a flow can close the ones it leaves behind. */
	public static class ActivityStackManager {
		private final List<Activity> activities = new ArrayList<Activity>();

		public void killActivity(Class<?> cls) {
			// Loops over a copy so the live list can change during the loop. Matching is by exact
			// class, so subclasses of cls stay open.
			for (Activity activity : new ArrayList<Activity>(activities)) {
				if (activity.getClass() == cls) {
					activity.finish();
				}
			}
		}
	}
}
