/*
 * Collects a withdrawal request and submits it: amount, payout channel, account details, note and
 * an SMS verification code. The channel chosen in WithdrawtypeDialog sets withdrawType. That value
 * toggles the bank and name sections, decides which fields the submit handler requires and picks
 * which request method it calls. Sending the SMS code stores the server-returned code in sendCode
 * and starts a countdown on the send button. Submit then passes both the typed code and sendCode.
 * A ContentObserver set up in initViews fills the code field and is unregistered in cancelTask.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.database.ContentObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.SmsListener;
import com.bravilio.mobile.request.WithdrawApplyRequest;
import com.bravilio.mobile.request.WithdrawSendSmsRequest;
import com.bravilio.mobile.ui.dialog.WithdrawtypeDialog;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.utils.SmsValidatecodeTimingUtils;
import com.bravilio.mobile.variable.GobalVariable;

/**
 * 提交提现申请
 */
public class WithdrawActivity extends BaseActivity implements WithdrawSendSmsRequest.WithdrawSendSmsCallback,WithdrawApplyRequest.WithdrawApplyCallback,WithdrawtypeDialog.WithdrawtypeCallback{
	
	private WithdrawSendSmsRequest withdrawSendSmsRequest;
	private WithdrawApplyRequest withdrawApplyRequest;
	
	private SmsValidatecodeTimingUtils smsValidatecodeTimingUtils;
	/** The SMS observer that fills in the code, unregistered when the screen is destroyed. */
	private ContentObserver smsObserver;
	/**
	 * Channel labels from R.array.pay_way, indexed by withdrawType. Positions 0, 1 and 2 match the
	 * wechat, alipay and bank branches in onClick.
	 */
	private String[] type;
	private WithdrawtypeDialog withdrawtypeDialog;
	/**
	 * Holds the code returned by onWithdrawSendSmsSucceed and is sent alongside the user's typed
	 * code. It stays null if no SMS request has succeeded.
	 */
	private String sendCode;
	/**
	 * Kept as a field so the amount from the last submit can be handed to the success screen.
	 */
	private String withdraw_money;
	
	private int withdrawType;
	private TextView tv_balance;                                  //剩余余额
	private ClearEditText et_withdraw_money;					  //提现金额
	private RelativeLayout ll_withdraw_type;					  //选择提现账户
	private TextView tv_withdraw_type;							  //选择提现账户信息
	
	private LinearLayout ll_bank;								 //银行卡主体
	private ClearEditText et_bank_name;							 //开户银行名称
	private ClearEditText et_open_account_address;			 //开户地址
	private LinearLayout ll_name;									//姓名主体
	private ClearEditText et_name; 								//姓名
	private ClearEditText et_withdraw_account;				 //提现账户
	private ClearEditText et_note;								 //备注
	
	private ClearEditText et_send_code;							//输入验证码
	private TextView tv_send_code;								//发送验证码
	private Button btn_submit;                                  //提交按钮
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		// Loaded before setContentView and before selectWithdrawtype(0), which reads it.
		type = UIUtils.getStringArray(R.array.pay_way);
		setContentView(R.layout.activity_withdraw);
		
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		et_withdraw_money = (ClearEditText) findViewById(R.id.et_withdraw_money);
		ll_withdraw_type = (RelativeLayout) findViewById(R.id.ll_withdraw_type);
		tv_withdraw_type = (TextView) findViewById(R.id.tv_withdraw_type);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		et_bank_name = (ClearEditText) findViewById(R.id.et_bank_name);
		et_open_account_address = (ClearEditText) findViewById(R.id.et_open_account_address);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		et_name = (ClearEditText) findViewById(R.id.et_name);
		et_withdraw_account = (ClearEditText) findViewById(R.id.et_withdraw_account);
		et_note = (ClearEditText) findViewById(R.id.et_note);
		
		et_send_code = (ClearEditText) findViewById(R.id.et_send_code);
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		initTitleBar(getString(R.string.withdraw_apply_text));
		setBackOnClickListener(this);
		ll_withdraw_type.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_send_code.setOnClickListener(this);
		
		// The balance shown here is the same global value that the submit check compares against.
		tv_balance.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, GobalVariable.my.getBalance()));
		
		selectWithdrawtype(0);                                   //默认选择微信钱包
		smsObserver = SmsListener.setSmsListener(this, et_send_code);          //获取验证码
		InputMethodUitle.showSoftKeyboard(et_withdraw_money);  //弹起软键盘
	}
	
	/**
	 * position must be a valid index into type. 0 hides bank and name, 1 shows only name, and 2
	 * shows both; the submit checks follow the same split.
	 */
	private void selectWithdrawtype(int position){
		withdrawType = position;
		if (position == 0) {
			ll_bank.setVisibility(View.GONE);
			ll_name.setVisibility(View.GONE);
		}else if (position == 1){
			ll_bank.setVisibility(View.GONE);
			ll_name.setVisibility(View.VISIBLE);
		}else if (position == 2) {
			ll_bank.setVisibility(View.VISIBLE);
			ll_name.setVisibility(View.VISIBLE);
		}
		tv_withdraw_type.setText(type[position]);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_withdraw_type:
			getInitWithdrawtypeDialog();
			break;
		case R.id.btn_submit:
			// All fields are read and trimmed up front, even ones hidden for the current channel.
			withdraw_money = et_withdraw_money.getText().toString().trim();
			String bank_name = et_bank_name.getText().toString().trim();
			String open_account_address = et_open_account_address.getText().toString().trim();
			String name = et_name.getText().toString().trim();
			String withdraw_account = et_withdraw_account.getText().toString().trim();
			String note = et_note.getText().toString().trim();
			String send_code = et_send_code.getText().toString().trim();
			
			// A lone decimal point is no amount: Float.valueOf below would throw on it.
			if (StringUtil.isBlank(withdraw_money) || !withdraw_money.matches("\\d+\\.?\\d*|\\.\\d+")) {
				UIUtils.shortToast(R.string.withdraw_money_null);
				break;
			}
			// A blank balance counts as "0", so any amount fails this check. For example, amount
			// "150.5" against balance "200" passes, while "250" is rejected.
			if ((Float.valueOf(withdraw_money) > Float.valueOf(StringUtil.isBlank(GobalVariable.my.getBalance())?"0":GobalVariable.my.getBalance()))) {
				UIUtils.shortToast(R.string.withdraw_money_error);
				break;
			}
			// Amounts under 100 are rejected, so with the check above a valid amount lies between
			// 100 and the balance. This also means a balance under 100 allows no withdrawal.
			if ((Float.valueOf(withdraw_money) < 100)) {
				UIUtils.shortToast(R.string.withdraw_money_error_less);
				break;
			}
			// Bank name and branch address are required only for the bank channel, matching the
			// fields selectWithdrawtype shows.
			if (withdrawType == 2) {
				if (StringUtil.isBlank(bank_name)) {
					UIUtils.shortToast(R.string.bank_name_null);
					break;
				}
				if (StringUtil.isBlank(open_account_address)) {
					UIUtils.shortToast(R.string.open_account_address_null);
					break;
				}
			}
			// Both alipay and bank need the holder's name, while wechat needs only the account.
			if (withdrawType != 0) {
				if (StringUtil.isBlank(name)) {
					UIUtils.shortToast(R.string.name_null);
					break;
				}
			}
			if (StringUtil.isBlank(withdraw_account)) {
				UIUtils.shortToast(R.string.withdraw_account_null);
				break;
			}
			if (StringUtil.isBlank(send_code)) {
				UIUtils.shortToast(R.string.captcha_null_text);
				break;
			}
			
			// Each channel calls its own request method with a fixed channel string. wechat omits
			// the name, and only bank sends the bank name and address.
			if (withdrawType == 0) {
				withdrawApplyRequest().requestWeChat(withdraw_money, "wechat", withdraw_account, note, send_code, sendCode);
			}else if (withdrawType == 1) {
				withdrawApplyRequest().requestAlipay(withdraw_money,name, "alipay", withdraw_account, note, send_code, sendCode);
			}else if (withdrawType == 2) {
				withdrawApplyRequest().request(withdraw_money,name, bank_name, open_account_address, "bank", withdraw_account, note, send_code, sendCode);
			}
			// Reached only when every check passed and a request was sent; any failed check breaks
			// out earlier with the keyboard still up.
			InputMethodUitle.hideSoftKeyboard(this);
			break;
		case R.id.tv_send_code:
			withdrawSendSmsRequest();
			break;
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}
	private void getInitWithdrawtypeDialog(){
		if (withdrawtypeDialog == null) {
			withdrawtypeDialog = new WithdrawtypeDialog(context,this);
		}
		withdrawtypeDialog.getShowDialog(type);
	}
	
	@Override
	public void onSelectTypeOk(int position) {
		selectWithdrawtype(position);
	}
	
	@Override
	protected void cancelTask() {
		// Releases the observer that SmsListener.setSmsListener returned in initViews.
		getContentResolver().unregisterContentObserver(smsObserver);
	}
	private WithdrawApplyRequest withdrawApplyRequest(){
		if (withdrawApplyRequest == null) {
			withdrawApplyRequest = new WithdrawApplyRequest(context,this);
		}
		return withdrawApplyRequest;
	}
	@Override
	public void onWithdrawApplySucceed() {
		// Asks activityStackManager to kill AccountDetailActivity, then leaves this screen and
		// opens the success screen with the submitted amount.
		activityStackManager.killActivity(AccountDetailActivity.class);
		onBackPressed();
		JumpManager.getInstance().jumpFromTo(context,WithdrawSucceedActivity.class,"withdrawMoney_Key",withdraw_money);
	}
	private void withdrawSendSmsRequest(){
		if (withdrawSendSmsRequest == null) {
			withdrawSendSmsRequest = new WithdrawSendSmsRequest(context,this);
		}
		withdrawSendSmsRequest.request();
	}
	@Override
	public void onWithdrawSendSmsSucceed(String code) {
		// The returned code is saved for the next submit before the countdown starts on the send
		// button.
		sendCode = code;
		timingUtils();
	}
	private void timingUtils(){
		// The timing helper is created once and reused for later resends.
		if (smsValidatecodeTimingUtils == null) {
			smsValidatecodeTimingUtils = new SmsValidatecodeTimingUtils();
		}
		smsValidatecodeTimingUtils.startCountdown(context, tv_send_code);
	}
}
