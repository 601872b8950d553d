/*
 * Shows a four-page swipeable introduction. When the last page or its start button is tapped, it
 * records the current app version code and moves on to MainActivity. initViews inflates the pages
 * into a list that an anonymous PagerAdapter serves by identity, and it wires the inner page
 * listener that swaps the dot indicators. currIndex is the only state carried between page
 * changes; it is compared with the newly selected page to tell a forward swipe from a backward
 * one.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.customer.help.utils.PackageInfoUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity{
	private Button btn_start;
	private ImageView mPage0, mPage1, mPage2, mPage3;
	private ViewPager mViewPager;
	/**
	 * Index of the page last reported as selected; it starts at 0 because the pager opens on the
	 * first page.
	 */
	private int currIndex = 0;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, otherwise the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPage0 = (ImageView) findViewById(R.id.page0);
		mPage1 = (ImageView) findViewById(R.id.page1);
		mPage2 = (ImageView) findViewById(R.id.page2);
		mPage3 = (ImageView) findViewById(R.id.page3);
		// viewpager效果设置
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.layout_guide_view0, null);
		View view2 = mLi.inflate(R.layout.layout_guide_view1, null);
		View view3 = mLi.inflate(R.layout.layout_guide_view2, null);
		View view4 = mLi.inflate(R.layout.layout_guide_view3, null);
		// The start button lives inside the fourth page, so it is looked up in that inflated view
		// rather than in the activity layout.
		btn_start = (Button) view4.findViewById(R.id.btn_start);
		// 设点击按钮和背景监听
		btn_start.setOnClickListener(this);
		// The whole last page also routes to onClick, so tapping anywhere on it leaves the guide,
		// not only tapping the button.
		view4.setOnClickListener(this);
		// Final so the anonymous adapter can capture it; the list holds the four page views for
		// the life of the screen, and its order defines page positions 0 to 3.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		// 滑动适配
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Removes the same cached view that instantiateItem added, so a page scrolled away and
			// back is re-added rather than re-inflated.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		// 绑定适配器
		mViewPager.setAdapter(mPagerAdapter);
	}
	// 跳转主页面
	public void jumpMain() {
		// Stores the version code under "firstCodeRun" before leaving, so the saved value is the
		// build that showed the guide.
		SharedPreferencesHelp.getInstance(this).setValue("firstCodeRun", PackageInfoUtil.getPackageInfo(context).versionCode);
		JumpManager.getInstance().jumpFromTo(this, MainActivity.class);
		// Closes the guide after starting MainActivity, so going back from the main screen does
		// not return here.
		onBackPressed();
		// The transition override runs right after the activity switch, which is when
		// overridePendingTransition takes effect.
		Animation();
	}

	/**
	 * 滑动监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		/**
		 * 选中点不同背景和页数不同，出现向前、向后滑动
		 */
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Each case focuses its own dot and unfocuses only the adjacent ones; dots further
			// away keep whatever drawable they already had.
			switch (arg0) {
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_focused));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				// Page 0 has only one neighbour, so only the backward case is checked; moving from
				// 1 to 0 builds a translation from x=1 to x=0.
				if (currIndex == arg0 + 1) {
					animation = new TranslateAnimation(arg0 + 1, arg0, 0, 0);
				}
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_focused));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				// currIndex still holds the previous page here. Going from 1 to 2 matches arg0 - 1
				// and yields a translation from 1 to 2, while going from 3 to 2 matches arg0 + 1
				// and yields 3 to 2.
				if (currIndex == arg0 - 1) {
					animation = new TranslateAnimation(arg0 - 1, arg0, 0, 0);
				} else if (currIndex == arg0 + 1) {
					animation = new TranslateAnimation(arg0 + 1, arg0, 0, 0);
				}
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_focused));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				mPage3.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				if (currIndex == arg0 - 1) {
					animation = new TranslateAnimation(arg0 - 1, arg0, 0, 0);
				} else if (currIndex == arg0 + 1) {
					animation = new TranslateAnimation(arg0 + 1, arg0, 0, 0);
				}
				break;
			case 3:
				mPage3.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_focused));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_page_indicator_unfocused));
				if (currIndex == arg0 - 1) {
					animation = new TranslateAnimation(arg0 - 1, arg0, 0, 0);
				} else if (currIndex == arg0 + 1) {
					animation = new TranslateAnimation(arg0 + 1, arg0, 0, 0);
				}
				break;
			}
			// Updated after the switch so that the comparisons above see the previous page.
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(400);
		}
	}
	
	@Override
	protected void cancelTask() {
		
	}
	// 淡入，停留效果
	private void Animation() {
		// The incoming screen uses the fade animation while this one holds.
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	@Override
	public void onClick(View v) {
		jumpMain();
	}
}
