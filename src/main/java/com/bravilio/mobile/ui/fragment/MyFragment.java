/*
 * Shows the signed-in user's account page (avatar, nickname, balance, coupon and points counts,
 * pending-order badges, a distribution section) and routes each tapped row to another screen. All
 * profile values are read from the shared GobalVariable.my. myBravilioRequest first fills that
 * from the local database if it is empty and draws it, then asks the server. onMyBravilioSucceed
 * stores the reply globally and in the database, redraws, and copies logo and name onto
 * GobalVariable.user. Refreshes run on onResume while visible and on each unhide, while the
 * sign-in button drives SignDayRequest, whose success and failure messages share one single-button
 * dialog.
 */
package com.bravilio.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.LogUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseFragment;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.MyBravilioRequest;
import com.bravilio.mobile.request.SignDayRequest;
import com.bravilio.mobile.ui.activity.FeedbackListActivity;
import com.bravilio.mobile.ui.activity.distribution.AccountDetailActivity;
import com.bravilio.mobile.ui.activity.distribution.MyDistributionActivity;
import com.bravilio.mobile.ui.activity.distribution.MyExtendQrcodeActivity;
import com.bravilio.mobile.ui.activity.distribution.WithdrawApplyRecordActivity;
import com.bravilio.mobile.ui.activity.user.AddressManageActivity;
import com.bravilio.mobile.ui.activity.user.AllOrderActivity;
import com.bravilio.mobile.ui.activity.user.AlterPasswordActivity;
import com.bravilio.mobile.ui.activity.user.MyCollectActivity;
import com.bravilio.mobile.ui.activity.user.MyCouponActivity;
import com.bravilio.mobile.ui.activity.user.MyInformationActivity;
import com.bravilio.mobile.ui.activity.user.MyIntegralActivity;
import com.bravilio.mobile.ui.activity.user.ProductReturnApplyActivity;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.bravilio.mobile.variable.GobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 我的 **/
public class MyFragment extends BaseFragment implements CustomSimpleDialog.DialogCallback,
		SignDayRequest.SignDayCallback, View.OnClickListener, MyBravilioRequest.MyBravilioCallback{
	
	/**
	 * Starts true and is cleared at the end of onActivityCreated, so the first onResume refreshes;
	 * onHiddenChanged then keeps it in step with show and hide, and onResume refreshes only while
	 * it is false.
	 */
	private boolean isHidden=true;

	private RelativeLayout rl_user;
	private ImageButton ib_my_message;		// 我的消息
	
	private CircleImageView iv_user_icon;	// 头像
	private TextView tv_nickName;			// 用户昵称
	private ImageButton ib_signin;			// 签到控件
	
	private LinearLayout ll_balance;		// 账户余额布局
	private TextView tv_balance;			// 账户余额
	private LinearLayout ll_coupon;			// 优惠券布局
	private TextView tv_coupon;				// 优惠券
	private LinearLayout ll_integral;		// 积分布局
	private TextView tv_integral;			// 积分
	
	private RelativeLayout rl_all_order;	// 全部订单
	private LinearLayout ll_no_payment;		// 未支付
	private TextView tv_no_payment_num;		// 未支付数量
	private LinearLayout ll_wait_sendout;	// 待发货
	private TextView tv_wait_sendout_num;	// 待发货数量
	private LinearLayout ll_wait_receive;	// 待收货
	private TextView tv_wait_receive_num;	// 待收货数量
	
	private LinearLayout ll_distribution;	// 分销布局
	private RelativeLayout rl_my_distribution;//我的分销
	
	private RelativeLayout rl_extend_qrcode;	// 推广二维码
	private RelativeLayout rl_my_message;		// 我的消息
	private RelativeLayout rl_my_collect;		// 我的收藏
	private RelativeLayout rl_receive_address;	// 收货地址
	private RelativeLayout rl_alter_pwd;		// 修改密码
	private RelativeLayout rl_question_feedback;// 问题反馈
	private RelativeLayout rl_apply_turnback;	// 申请退货
	private RelativeLayout rl_apply_withdraw;	// 申请提现
	private RelativeLayout rl_setting;			// 设置
	
	private CustomSimpleDialog customSimpleDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=getView(inflater, R.layout.fragment_my);
		getFindViewById(view);
		return view;
	}

	/**
	 * Runs from onCreateView, so every field is bound before onActivityCreated attaches listeners
	 * to them.
	 */
	private void getFindViewById(View view) {
		rl_user=(RelativeLayout) view.findViewById(R.id.rl_user);
		ib_my_message=(ImageButton) view.findViewById(R.id.ib_my_message);
		
		iv_user_icon=(CircleImageView) view.findViewById(R.id.iv_user_icon);
		tv_nickName=(TextView) view.findViewById(R.id.tv_nickName);
		ib_signin=(ImageButton) view.findViewById(R.id.ib_signin);
		
		ll_balance=(LinearLayout) view.findViewById(R.id.ll_balance);
		tv_balance=(TextView) view.findViewById(R.id.tv_balance);
		ll_coupon=(LinearLayout) view.findViewById(R.id.ll_coupon);
		tv_coupon=(TextView) view.findViewById(R.id.tv_coupon);
		ll_integral=(LinearLayout) view.findViewById(R.id.ll_integral);
		tv_integral=(TextView) view.findViewById(R.id.tv_integral);
		
		rl_all_order=(RelativeLayout) view.findViewById(R.id.rl_all_order);
		ll_no_payment=(LinearLayout) view.findViewById(R.id.ll_no_payment);
		tv_no_payment_num=(TextView) view.findViewById(R.id.tv_no_payment_num);
		ll_wait_sendout=(LinearLayout) view.findViewById(R.id.ll_wait_sendout);
		tv_wait_sendout_num=(TextView) view.findViewById(R.id.tv_wait_sendout_num);
		ll_wait_receive=(LinearLayout) view.findViewById(R.id.ll_wait_receive);
		tv_wait_receive_num=(TextView) view.findViewById(R.id.tv_wait_receive_num);
		
		ll_distribution=(LinearLayout) view.findViewById(R.id.ll_distribution);
		rl_my_distribution=(RelativeLayout) view.findViewById(R.id.rl_my_distribution);
		
		rl_extend_qrcode=(RelativeLayout) view.findViewById(R.id.rl_extend_qrcode);
		rl_my_message=(RelativeLayout) view.findViewById(R.id.rl_my_message);
		rl_my_collect=(RelativeLayout) view.findViewById(R.id.rl_my_collect);
		rl_receive_address=(RelativeLayout) view.findViewById(R.id.rl_receive_address);
		rl_alter_pwd=(RelativeLayout) view.findViewById(R.id.rl_alter_pwd);
		rl_question_feedback=(RelativeLayout) view.findViewById(R.id.rl_question_feedback);
		rl_apply_turnback=(RelativeLayout) view.findViewById(R.id.rl_apply_turnback);
		rl_apply_withdraw=(RelativeLayout) view.findViewById(R.id.rl_apply_withdraw);
		rl_setting=(RelativeLayout) view.findViewById(R.id.rl_setting);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every clickable row uses this fragment as its listener, so each new row also needs a
		// case in onClick keyed by its view id.
		rl_user.setOnClickListener(this);
		ib_my_message.setOnClickListener(this);
		ib_signin.setOnClickListener(this);
		ll_balance.setOnClickListener(this);
		ll_coupon.setOnClickListener(this);
		ll_integral.setOnClickListener(this);
		rl_all_order.setOnClickListener(this);
		ll_no_payment.setOnClickListener(this);
		ll_wait_sendout.setOnClickListener(this);
		ll_wait_receive.setOnClickListener(this);
		rl_my_distribution.setOnClickListener(this);
		rl_extend_qrcode.setOnClickListener(this);
		rl_my_message.setOnClickListener(this);
		rl_my_collect.setOnClickListener(this);
		rl_receive_address.setOnClickListener(this);
		rl_alter_pwd.setOnClickListener(this);
		rl_question_feedback.setOnClickListener(this);
		rl_apply_turnback.setOnClickListener(this);
		rl_apply_withdraw.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		isHidden=false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the header icon and the list row for messages share
		// one case and both open the message screen.
		switch (v.getId()) {
		case R.id.rl_user:		// 进入用户资料
			JumpManager.getInstance().jumpFromTo(context, MyInformationActivity.class);
			break;
		case R.id.ib_signin:	// 签到
			// isFalg() true means today's sign-in is still available. When it is false, only the
			// already-signed hint is shown and no request is sent. Before any profile is loaded or
			// cached the tap does nothing.
			if (GobalVariable.my == null) break;
			if (!GobalVariable.my.isFalg()) {
				signHintDialog(getString(R.string.yet_sign_message));
			} else {
				signDayRequest();
			}
			break;
		case R.id.ll_balance:	// 账户余额
			JumpManager.getInstance().jumpFromTo(context, AccountDetailActivity.class, "type_key", 0);
			break;
		case R.id.ll_coupon:	// 优惠券
			JumpManager.getInstance().jumpFromTo(context, MyCouponActivity.class);
			break;
		case R.id.ll_integral:	// 积分
			JumpManager.getInstance().jumpFromTo(context, MyIntegralActivity.class);
			break;
		case R.id.rl_all_order://全部订单
			// The status codes are passed unchanged to the order screen; the empty string is the
			// unfiltered "all orders" case.
			jumpOrder("");
			break;
		case R.id.ll_no_payment://未支付
			jumpOrder("wzf");
			break;
		case R.id.ll_wait_sendout://待发货
			jumpOrder("dfh");
			break;
		case R.id.ll_wait_receive://待收货
			jumpOrder("yfh");
			break;
		case R.id.rl_my_distribution://我的分销
			JumpManager.getInstance().jumpFrom(context, MyDistributionActivity.class);
			break;
		case R.id.rl_extend_qrcode:	// 推广二维码
			JumpManager.getInstance().jumpFrom(context, MyExtendQrcodeActivity.class);
			break;
		case R.id.ib_my_message:
		case R.id.rl_my_message:	// 消息
			JumpUi.jumpMyMessage(context);
			break;
		case R.id.rl_my_collect:	// 我的收藏
			JumpManager.getInstance().jumpFrom(context, MyCollectActivity.class);
			break;
		case R.id.rl_receive_address:// 收货地址
			JumpManager.getInstance().jumpFromTo(context, AddressManageActivity.class, "jump_key", 0);
			break;
		case R.id.rl_alter_pwd:		// 修改密码
			JumpManager.getInstance().jumpFrom(context, AlterPasswordActivity.class);
			break;
		case R.id.rl_question_feedback:// 问题反馈
			JumpManager.getInstance().jumpFrom(context, FeedbackListActivity.class);
			break;
		case R.id.rl_apply_turnback:// 申请退货
			JumpManager.getInstance().jumpFrom(context, ProductReturnApplyActivity.class);
			break;
		case R.id.rl_apply_withdraw:// 申请提现
			JumpManager.getInstance().jumpFrom(context, WithdrawApplyRecordActivity.class);
			break;
		case R.id.rl_setting:		// 设置
			JumpManager.getInstance().jumpFromTo(context, MyInformationActivity.class);
			break;
		}
	}
	
	/** 跳转我的订单 **/
	private void jumpOrder(String orderStatus){
		// Opens AllOrderActivity with the given code in the extra orderStatus_key.
		JumpManager.getInstance().jumpFromTo(context, AllOrderActivity.class, "orderStatus_key", orderStatus);
	}
	
	@Override
	public void refreshFragment() {}

	@Override
	protected boolean onBackPressed() {
		// Returns false for every back press, so this page never handles back itself.
		return false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the page again re-fetches the profile with isShow false, while onResume passes
		// true.
		if (hidden) {
			isHidden=true;
		}else{
			isHidden=false;
			myBravilioRequest(false);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skipped while hidden, so a resume behind another tab sends no request until
		// onHiddenChanged shows the page.
		if (!isHidden) {
			myBravilioRequest(true);
		}
		
	}
	
	private MyBravilioRequest myBravilioRequest;
	private void myBravilioRequest(boolean isShow){
		LogUtils.println("myBravilioRequest");
		// Nothing is drawn or requested when no user is logged in.
		if (GobalVariable.isLogin()) {
			// Draws cached data first so the page is filled while the server call is pending; the
			// request object is created once and reused on later refreshes.
			getLocalMyData();
			if (myBravilioRequest == null) {
				myBravilioRequest = new MyBravilioRequest(context, this);
			}
			myBravilioRequest.request("", "user", isShow);
		}
	}
	
	@Override
	public void onMyBravilioSucceed(MyEntity my) {
		// The global is set before loadView and updataUserData because both read it. The database
		// copy is what getLocalMyData restores when the global is empty later.
		GobalVariable.my=my;
		DBinitialize.saveObject(context, my);
		loadView();
		updataUserData();
	}
	
	private void loadView(){
		// Does nothing before any profile is loaded or cached.
		if (GobalVariable.my != null) {
			 ImageLoader.getInstance().displayImage(
					 GobalVariable.my.getLogo(),
					 iv_user_icon,
					 CustomerApplication.getDisplayImageStyle()
					 		.userDisplayImageOptions(),
					 new AnimateFirstDisplayListener());
			 tv_nickName.setText(GobalVariable.my.getName());
			 // isFalg true shows the sign-in icon; false shows the already-signed icon, matching
			 // the branch in onClick.
			 ib_signin.setImageResource(GobalVariable.my.isFalg()?R.drawable.signin_icon:R.drawable.yet_signin_icon);
			 // A blank balance is shown as "0.00", formatted through the unit_rmb_text string
			 // resource.
			 tv_balance.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, StringUtil.isBlank(GobalVariable.my.getBalance())?"0.00":GobalVariable.my.getBalance()));
			 // The count is turned into a String because TextView.setText(int) would look it up as
			 // a string resource id.
			 tv_coupon.setText(GobalVariable.my.getCouponCodeNumber()+"");
			 tv_integral.setText(GobalVariable.my.getMyTotal()+"");
			 // Only "Y" shows the distribution section and enables the balance tap; any other
			 // value hides and disables both. This runs after onActivityCreated has set a click
			 // listener, which makes the view clickable, so setClickable(false) here still takes
			 // effect.
			 if (GobalVariable.my.getIsDistrubiton().equals("Y")) {
				 ll_distribution.setVisibility(View.VISIBLE);
				 ll_balance.setClickable(true);
			} else {
				ll_distribution.setVisibility(View.GONE);
				ll_balance.setClickable(false);
			}
			 
			 loadOrderNumVierw(tv_no_payment_num,GobalVariable.my.getWzfcount());
			 loadOrderNumVierw(tv_wait_sendout_num,GobalVariable.my.getDfhcount());
			 loadOrderNumVierw(tv_wait_receive_num,GobalVariable.my.getDshcount());
		}
	}
	
	/**
	 * Badge rule: zero or negative hides the count (0 gives GONE), a positive count is shown as
	 * text (3 gives "3").
	 */
	private void loadOrderNumVierw(TextView view,int num){
		if (num <= 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(num+"");
		}
	}
	
	private void getLocalMyData(){
		// Reads the stored MyEntity only when no profile is in memory and at least one row exists,
		// so fresher data already in memory is never overwritten by the cache.
		if(GobalVariable.my==null && DBinitialize.queryCount(context,MyEntity.class)>0){
			GobalVariable.my=(MyEntity) DBinitialize.queryObject(context,MyEntity.class);
		}
		loadView();
	}

	private void updataUserData(){
		// Needs GobalVariable.my to be set; it is only called right after onMyBravilioSucceed
		// assigns it.
		GobalVariable.user.setLogo(GobalVariable.my.getLogo());
		GobalVariable.user.setNickName(GobalVariable.my.getName());
		GobalVariable.updateUserDb();
	}
	
	/** 签到提示框**/
	private void signHintDialog(String msg){
		// Single-button dialog with no title and the btn_know_text label.
		getInitialDailog().getSimpleSingleBtn(null, R.string.btn_know_text, msg, 0);
	}
	
	private CustomSimpleDialog getInitialDailog() {
		// Created on first use and reused for every later hint.
		if(customSimpleDialog == null){
			customSimpleDialog = new CustomSimpleDialog(context, this);
		}
		return customSimpleDialog;
	}

	@Override
	public void onDialogButtonOk(Object value) {
		Integer.valueOf(value.toString()).intValue();
	}
	
	private SignDayRequest signDayRequest;
	private void signDayRequest(){
		// Created on first tap and reused for later sign-ins.
		if (signDayRequest == null) {
			signDayRequest = new SignDayRequest(context, this);
		}
		signDayRequest.request();
	}

	@Override
	public void onSignDaySucceed(String signScore,String message) {
		// Clearing the flag makes the next tap show the already-signed hint instead of sending
		// another request.
		GobalVariable.my.setFalg(false);
		// Adds the returned score to the points total, e.g. 120 plus "5" gives 125. signScore must
		// be a decimal integer string, or Integer.valueOf throws NumberFormatException.
		GobalVariable.my.setMyTotal(GobalVariable.my.getMyTotal()+Integer.valueOf(signScore));
		tv_integral.setText(GobalVariable.my.getMyTotal()+"");
		// Recomputed from the flag just cleared, so the already-signed icon is shown.
		ib_signin.setImageResource(GobalVariable.my.isFalg()?R.drawable.signin_icon:R.drawable.yet_signin_icon);
		signHintDialog(message);
	}

	@Override
	public void onSignDayFail(String message) {
		// The server's failure message appears in the same dialog used for success.
		signHintDialog(message);
	}
}
