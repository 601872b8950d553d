/*
 * Static helpers for the app's animation resources: one sets an activity transition, the other
 * shakes a view and gives it focus.
 */
package com.bravilio.customer.help.manager;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bravilio.customer.help.R;

public class AnimManager {
	/**
	 * 前一activity响应动画
	 * @param activity
	 */
	public static void getLeftToRight(Activity activity){
		// Takes effect only when called just after startActivity or finish.
		activity.overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in); 
	}
	
	/**
	 * 抖动动画
	 * @param context
	 * @param view
	 */
	public static void shakeAnimation(Activity context, View view){
		Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		view.startAnimation(shake);
		view.requestFocus();
	}
}
