/*
 * Loads one order by the id passed in the intent and shows its status, address, shop, amounts and
 * products, with a pay button for unpaid orders. initViews reads the extras, binds the views and
 * starts OrderDetailRequest. The result comes back through onOrderDetailSucceed, which hands it to
 * displayView to fill the screen. Tapping pay sends OrderPromptlyPaymentRequest for the same
 * orderId. Its success callback opens PayActivity with the returned amount and order number plus
 * the product names from the intent, then closes this screen.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.OrderDetailEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.OrderDetailProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.OrderDetailRequest;
import com.bravilio.mobile.request.OrderPromptlyPaymentRequest;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.ui.views.OverScrollView;

public class OrderDetailActivity extends BaseActivity implements
		OrderDetailRequest.OrderDetailCallback,
		OrderPromptlyPaymentRequest.OrderPromptlyPaymentCallback {
	/**
	 * Read once from the intent and reused for both the detail request and the payment request.
	 */
	private int orderId;
	/**
	 * Only shown on the next screen: it is forwarded to PayActivity and never displayed here.
	 */
	private String productNames;
	private OverScrollView overScrollView;
	private TextView tv_orderStatus;
	private TextView tv_orderNum;
	private TextView tv_orderTime;
	private LinearLayout ll_address;
	private TextView tv_consignee;
	private TextView tv_phone;
	private TextView tv_adress;
	private TextView tv_shopname;
	private LinearLayoutForListView linearLayoutForListView;
	private OrderDetailProductAdapter adapter;
	private RelativeLayout rl_balance_mortgage;
	private TextView tv_balance_mortgage;
	private RelativeLayout rl_freight;
	private TextView tv_freight;
	private TextView tv_total_money;
	private TextView tv_practical_money_head;
	private TextView tv_practical_money;
	private Button btn_pay;
	private OrderDetailRequest orderDetailRequest;
	private OrderPromptlyPaymentRequest orderPromptlyPaymentRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// getExtras() must not be null; a missing "orderId_key" makes Bundle.getInt return 0,
		// which is then requested as the order id.
		orderId = getIntent().getExtras().getInt("orderId_key");
		productNames = getIntent().getExtras().getString("productNames_key");
		// The layout must be set before any findViewById call, or every lookup below returns null.
		setContentView(R.layout.activity_order_detail);
		overScrollView = (OverScrollView) findViewById(R.id.overScrollView);
		tv_orderStatus = (TextView) findViewById(R.id.tv_orderStatus);
		tv_orderNum = (TextView) findViewById(R.id.tv_orderNum);
		tv_orderTime = (TextView) findViewById(R.id.tv_orderTime);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_consignee = (TextView) findViewById(R.id.tv_consignee);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
		rl_balance_mortgage = (RelativeLayout) findViewById(R.id.rl_balance_mortgage);
		tv_balance_mortgage = (TextView) findViewById(R.id.tv_balance_mortgage);
		rl_freight = (RelativeLayout) findViewById(R.id.rl_freight);
		tv_freight = (TextView) findViewById(R.id.tv_freight);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_practical_money_head = (TextView) findViewById(R.id.tv_practical_money_head);
		tv_practical_money = (TextView) findViewById(R.id.tv_practical_money);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		initTitleBar(getString(R.string.order_detail_text));
		setBackOnClickListener(this);
		btn_pay.setOnClickListener(this);
		// Sent last, after the listeners are wired; the screen is filled later by the callback,
		// not here.
		getOrderDetail();
	}

	private void displayView(OrderDetailEntity orderDetail) {
		// The scroll view is made visible only here, so the content appears only after a
		// successful detail response.
		overScrollView.setVisibility(View.VISIBLE);
		// getOrderStatus() must not be null. Only status "wzf" ever makes btn_pay visible; for
		// every other status it keeps whatever visibility the layout gives it.
		if (orderDetail.getOrderStatus().equals("wzf")) {
			tv_orderStatus.setText(R.string.no_payment_text);
			btn_pay.setVisibility(View.VISIBLE);
		} else if (orderDetail.getOrderStatus()
				.equals("dfh")) {
			tv_orderStatus.setText(R.string.wait_sendout_text);
		} else if (orderDetail.getOrderStatus().equals("yfh")) {
			tv_orderStatus.setText(R.string.wait_receive_text);
		} else if (orderDetail.getOrderStatus().equals("dxf")) {
			tv_orderStatus.setText(R.string.wait_consume_text);
		} else if (orderDetail.getOrderStatus().equals("dqr")) {
			tv_orderStatus.setText(R.string.wait_confirm_text);
		} else if (orderDetail.getOrderStatus().equals("ysh")) {
			tv_orderStatus.setText(R.string.order_complete_text);
		} else {
			// A status matching none of the codes above blanks the label instead of leaving older
			// text.
			tv_orderStatus.setText("");
		}
		tv_orderNum.setText(KCStringUtils.getTextString(context,
				R.string.order_detail_orderNum_text, orderDetail
						.getOrderNumber()));
		tv_orderTime.setText(KCStringUtils.getTextString(context,
				R.string.order_detail_orderTime_text, orderDetail
						.getCreatedTime()));
		// The address block is hidden in three cases: the address entity is null,
		// getComeBackPage() equals the noutoasiakas_text string, or both consignee and cellphone
		// are blank. getComeBackPage() must not be null when an address exists.
		if (orderDetail.getOrderDetailAddressEntity() == null) {
			ll_address.setVisibility(View.GONE);
		} else {
			if (orderDetail.getComeBackPage().equals(
					getString(R.string.noutoasiakas_text))) {
				ll_address.setVisibility(View.GONE);
			} else {
				if (StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getConsignee())
						&& StringUtil.isBlank(orderDetail
								.getOrderDetailAddressEntity().getCellphone())) {
					ll_address.setVisibility(View.GONE);
				} else {
					ll_address.setVisibility(View.VISIBLE);
				}
				// The consignee, phone and address texts are filled even when the block was just
				// hidden for blank contact details.
				tv_consignee.setText(KCStringUtils.getTextString(context,
						R.string.consignee_text, StringUtil.isBlank(orderDetail
								.getOrderDetailAddressEntity().getConsignee()) ? ""
								: orderDetail.getOrderDetailAddressEntity()
										.getConsignee()));
				tv_phone.setText(StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getCellphone()) ? ""
						: orderDetail.getOrderDetailAddressEntity()
								.getCellphone());
				// Blank parts become "" so that no "null" text enters the address. The five parts
				// are joined with no separator, so province "A", blank city and county, street "B"
				// and address "C" display as "ABC".
				String province = StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getProvince()) ? ""
						: orderDetail.getOrderDetailAddressEntity()
								.getProvince();
				String city = StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getCity()) ? "" : orderDetail
						.getOrderDetailAddressEntity().getCity();
				String county = StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getCounty()) ? ""
						: orderDetail.getOrderDetailAddressEntity().getCounty();
				String street = StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getStreet()) ? ""
						: orderDetail.getOrderDetailAddressEntity().getStreet();
				String address = StringUtil.isBlank(orderDetail
						.getOrderDetailAddressEntity().getAddress()) ? ""
						: orderDetail.getOrderDetailAddressEntity()
								.getAddress();
				tv_adress.setText(province + city + county + street + address);
			}
		}
		tv_shopname.setText(KCStringUtils.getTextString(context,
				R.string.shop_name_text, orderDetail.getSellerName()));
		// Gives realpayment minus priceDollarSum, both parsed from strings; a null or non-numeric
		// value throws here. For example, realpayment "100" and priceDollarSum "80" give offset
		// 20, so the row shows "-" followed by the unit text for 20. An offset of zero or less
		// hides the row.
		float offset = FloatDecimalUtil.sub(Float.valueOf(orderDetail
				.getRealpayment()), Float.valueOf(orderDetail
				.getPriceDollarSum()));
		if (offset <= 0) {// 是否使用余额和保证金
			rl_balance_mortgage.setVisibility(View.GONE);
		} else {
			rl_balance_mortgage.setVisibility(View.VISIBLE);
			tv_balance_mortgage.setText("-"
					+ KCStringUtils.getTextString(context,
							R.string.unit_rmb_text, FloatDecimalUtil
									.getFormatValue(offset)));
		}
		// Freight is shown as the raw string with no number formatting; only a blank value hides
		// its row.
		if (StringUtil.isBlank(orderDetail.getFreight())) {// 是否运费
			rl_freight.setVisibility(View.GONE);
		} else {
			rl_freight.setVisibility(View.VISIBLE);
			tv_freight.setText(KCStringUtils.getTextString(context,
					R.string.unit_rmb_text, orderDetail.getFreight()));
		}
		// The total shows realpayment, while the lower amount always shows priceDollarSum. Only
		// its heading depends on whether the status is "wzf".
		tv_total_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, orderDetail.getRealpayment()));
		if (orderDetail.getOrderStatus().equals("wzf")) {// 确定需要付款金额
			tv_practical_money_head.setText(R.string.need_payment_text);
		} else {
			tv_practical_money_head.setText(R.string.practical_money_text);
		}
		tv_practical_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, orderDetail.getPriceDollarSum()));
		// A new adapter is built on every display, so a repeated response replaces the product
		// rows rather than adding to them.
		adapter = new OrderDetailProductAdapter(context,
				orderDetail.getExtList());
		linearLayoutForListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;

		case R.id.btn_pay:
			orderPromptlyPaymentRequest();
			break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	/**
	 * Created on first use and reused afterwards, so repeated calls share one request object with
	 * this activity as its callback.
	 */
	private void getOrderDetail() {
		if (orderDetailRequest == null) {
			orderDetailRequest = new OrderDetailRequest(context, this);
		}
		orderDetailRequest.request(orderId);
	}

	@Override
	public void onOrderDetailSucceed(OrderDetailEntity orderDetail) {
		displayView(orderDetail);
	}

	/**
	 * Same lazy creation as the detail request; the fixed "payment" argument is sent along with
	 * orderId.
	 */
	private void orderPromptlyPaymentRequest() {
		if (orderPromptlyPaymentRequest == null) {
			orderPromptlyPaymentRequest = new OrderPromptlyPaymentRequest(
					context, this);
		}
		orderPromptlyPaymentRequest.request(orderId,
				"payment");
	}

	/**
	 * The amount and order number come from the payment response, not from the displayed detail.
	 * The fixed "19" balance extra is passed as is. This screen is closed after the jump, so going
	 * back from PayActivity does not return here.
	 */
	@Override
	public void onOrderPromptlyPaymentSucceed(String money, String orderNo) {
		JumpManager.getInstance().jumpFromTo(context, PayActivity.class,
				"orderNo_key", orderNo, "orderMoney_key", money,
				"account_balance_key", "19",
				"productName_key", productNames);
		onBackPressed();
	}
}
