/*
 * Loads the confirmation data for the shops in the shopping cart, fills the order page, and lets
 * the user choose delivery or pick-up, an address, a coupon, account balance and an ID card before
 * submitting. The payable total is recomputed by practicalMoney whenever delivery mode, balance or
 * coupon changes, and that call also updates freightMoney, which the page and the payment callback
 * read later. confirmOrderEntity is null until onComfirmOrderSucceed, so the listeners and click
 * paths that read it only work after that response. On submit, a zero payable amount goes straight
 * to the pay-success flow, and otherwise PayActivity opens and this screen closes.
 */
package com.bravilio.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.AddressEntity;
import com.bravilio.customer.data.entity.ConfirmOrderEntity;
import com.bravilio.customer.data.entity.MyCouponEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.OrderConfirmShopAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.AddIdcardRequest;
import com.bravilio.mobile.request.ComfirmOrderRequest;
import com.bravilio.mobile.request.OrderPromptlyPaymentRequest;
import com.bravilio.mobile.ui.activity.AddCouponactivity;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.utils.PaySuccessUtil;
import com.bravilio.mobile.utils.PayUtil;
import com.bravilio.mobile.utils.ShoppingCartCountUtil;

/**
 * 订单确认页面
 */
public class OrderConfirmActivity extends BaseActivity implements AddIdcardRequest.AddIdcardCallback, OrderPromptlyPaymentRequest.OrderPromptlyPaymentCallback, ComfirmOrderRequest.ComfirmOrderCallback, CustomSimpleDialog.DialogCallback {

    private RelativeLayout rl_content;
    private LinearLayout ll_receive, ll_noutoasiakas, ll_global_check, ll_integral, ll_freight, ll_contact_call;
    private TextView tv_name, tv_phone, tv_address, tv_addres_null, tv_freight, tv_noutoasiakas_address, tv_integral, tv_account_balance, tv_total_rmb;
    private TextView tv_activation_ticket, tv_check_idcard;
    private ClearEditText et_idcard, et_comment;
    private LinearLayoutForListView linearLayoutForListView;
    private EditText et_integral;
    private RelativeLayout rl_ticket;
    private RadioButton rb_noutoasiakas, rb_citywide_courier;
    private Button btn_clearing;
    private CheckBox cb_balance;
    private RelativeLayout rl_account_balance;

    // tc（送货上门） zt（顾客自提）
    private String comeBackPage = "tc";
    /**
     * Rewritten by every practicalMoney call, so it always reflects the delivery mode passed in
     * the most recent calculation.
     */
    private float freightMoney = 0;
    /**
     * couponsId and couponsNo stay at their defaults until a coupon is chosen, and they are sent
     * as-is in the payment request either way.
     */
    private long couponsId;
    private String couponsNo, discount;
    /**
     * Null until the confirm response arrives; it is also updated in place when a new address is
     * picked.
     */
    private ConfirmOrderEntity confirmOrderEntity;
    private LinearLayout ll_address;
    private MyCouponEntity coupon;
    private ComfirmOrderRequest comfirmOrderRequest;
    private AddIdcardRequest addIdcardRequest;
    private OrderPromptlyPaymentRequest orderPromptlyPaymentRequest;
    private CustomSimpleDialog customSimpleDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_confirm);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_receive = (LinearLayout) findViewById(R.id.ll_receive);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_addres_null = (TextView) findViewById(R.id.tv_addres_null);
        ll_global_check = (LinearLayout) findViewById(R.id.ll_global_check);
        et_idcard = (ClearEditText) findViewById(R.id.et_idcard);
        tv_check_idcard = (TextView) findViewById(R.id.tv_check_idcard);
        linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
        rl_ticket = (RelativeLayout) findViewById(R.id.rl_ticket);
        tv_activation_ticket = (TextView) findViewById(R.id.tv_activation_ticket);
        rb_noutoasiakas = (RadioButton) findViewById(R.id.rb_noutoasiakas);
        rb_citywide_courier = (RadioButton) findViewById(R.id.rb_citywide_courier);
        ll_freight = (LinearLayout) findViewById(R.id.ll_freight);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        ll_noutoasiakas = (LinearLayout) findViewById(R.id.ll_noutoasiakas);
        tv_noutoasiakas_address = (TextView) findViewById(R.id.tv_noutoasiakas_address);
        ll_contact_call = (LinearLayout) findViewById(R.id.ll_contact_call);
        et_comment = (ClearEditText) findViewById(R.id.et_comment);
        ll_integral = (LinearLayout) findViewById(R.id.ll_integral);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        et_integral = (EditText) findViewById(R.id.et_integral);
        rl_account_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
        tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
        cb_balance = (CheckBox) findViewById(R.id.cb_balance);
        tv_total_rmb = (TextView) findViewById(R.id.tv_total_rmb);
        btn_clearing = (Button) findViewById(R.id.btn_clearing);
        initTitleBar(getString(R.string.order_confirm_text));
        setBackOnClickListener(this);
        ll_receive.setOnClickListener(this);
        rl_ticket.setOnClickListener(this);
        ll_contact_call.setOnClickListener(this);
        btn_clearing.setOnClickListener(this);
        tv_check_idcard.setOnClickListener(this);
        // Both radio listeners act only on the checked transition, because checking one button
        // also fires the other's listener with false.
        rb_noutoasiakas.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    ll_receive.setVisibility(View.GONE);
                    ll_freight.setVisibility(View.GONE);
                    ll_noutoasiakas.setVisibility(View.VISIBLE);
                    // The delivery-type value that the payment request sends; the courier listener
                    // below sets it back.
                    comeBackPage = "zt";
                    // Pick-up passes false so no freight is added to the shown total.
                    tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.order_practical_payment, FloatDecimalUtil.getFormatValue(practicalMoney(false))));
                }
            }
        });
        rb_citywide_courier.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    ll_receive.setVisibility(View.VISIBLE);
                    ll_freight.setVisibility(View.VISIBLE);
                    ll_noutoasiakas.setVisibility(View.GONE);
                    comeBackPage = "tc";
                    tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.order_practical_payment, FloatDecimalUtil.getFormatValue(practicalMoney(true))));
                }
            }
        });
        cb_balance.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling balance recomputes with freight only if courier delivery is currently
                // selected.
                tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.order_practical_payment, FloatDecimalUtil.getFormatValue(practicalMoney(rb_citywide_courier.isChecked()))));
            }
        });

        comfirmOrderRequest();
    }

    /**
     * Builds the payable amount as goods sum plus freight, minus balance when the box is checked,
     * minus the coupon discount, floored at 0. Example: sumPrice 20 with courier and unset freight
     * gives freight 5 and total 25; with the balance box checked and a balance of 10 this becomes
     * 15; a coupon discount of "3" then gives 12. It needs confirmOrderEntity to be loaded.
     */
    private float practicalMoney(boolean isFreight) {
        float orderMoney = 0;
        freightMoney = 0;
        if (isFreight) {
            // 未设置运费时默认5元，满29元免运费
            float freight = confirmOrderEntity.getFreight() == 0 ? 5.0F : confirmOrderEntity.getFreight();
            // The free-freight check looks only at sumPrice, before balance or coupon: 28.9 still
            // pays freight, 29.0 pays none.
            freightMoney = confirmOrderEntity.getSumPrice() < 29.0F ? freight : 0;
        }
        if (cb_balance.isChecked()) {
            // A blank balance counts as 0; a non-numeric value would throw NumberFormatException.
            float useBanlance = StringUtil.isBlank(confirmOrderEntity.getUseBanlance()) ? 0 : Float.valueOf(confirmOrderEntity.getUseBanlance());
            if (useBanlance != 0) {
                // When the balance equals or exceeds goods plus freight, orderMoney is left at 0,
                // so the balance covers everything.
                if (useBanlance < FloatDecimalUtil.add(confirmOrderEntity.getSumPrice(), freightMoney)) {
                    orderMoney = FloatDecimalUtil.sub(FloatDecimalUtil.add(confirmOrderEntity.getSumPrice(), freightMoney), useBanlance);
                }
            } else {
                orderMoney = FloatDecimalUtil.add(confirmOrderEntity.getSumPrice(), freightMoney);
            }
        } else {
            orderMoney = FloatDecimalUtil.add(confirmOrderEntity.getSumPrice(), freightMoney);
        }
        // The coupon is subtracted only once discount has been set, which loadCouponsView does
        // together with coupon, so coupon is non-null whenever it is read here.
        float money = FloatDecimalUtil.sub(orderMoney, StringUtil.isBlank(discount) ? 0 : Float.valueOf(coupon.getDiscount()));
        // A discount or balance larger than the amount would give a negative result, so it is
        // clamped to 0.
        if (money <= 0) {
            money = 0;
        }
        return money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.ll_receive:
                startAddressActivityForResult();
                break;
            case R.id.tv_check_idcard:
                // The checks run in order (blank, then format, then address) and stop at the first
                // failure with a toast, because the ID card is bound to the current address_id.
                String idcard = et_idcard.getText().toString().trim();
                if (StringUtil.isBlank(idcard)) {
                    UIUtils.shortToast(R.string.idcard_null);
                    return;
                }
                if (!StringUtil.isIDCard(idcard)) {
                    UIUtils.shortToast(R.string.idcard_invalid);
                    return;
                }
                if (!isHaveAddress()) {
                    UIUtils.shortToast(R.string.order_address_null);
                    return;
                }
                addIdcardRequest(idcard);
                break;
            case R.id.rl_ticket:
                startCouponActivityForResult();
                break;
            case R.id.ll_contact_call:
                getInitialDailog().getSimpleTwoBtn(R.string.contact_service, R.string.call_text, R.string.contact_call, R.id.ll_contact_call);
                break;
            case R.id.btn_clearing:
                // For these orders, submitting checks only that the ID field is not blank; format
                // is checked only by the separate check button.
                if (confirmOrderEntity.isGoworld()) {
                    String card = et_idcard.getText().toString().trim();
                    if (StringUtil.isBlank(card)) {
                        UIUtils.shortToast(R.string.idcard_null);
                        return;
                    }
                }
                // An address is required only for courier delivery; pick-up orders skip this
                // check.
                if (rb_citywide_courier.isChecked() && !isHaveAddress()) {
                    UIUtils.shortToast(R.string.order_address_null);
                    return;
                }
                orderPromptlyPaymentRequest();
                break;
        }
    }

    private boolean isHaveAddress() {
        // Counts as having an address if either the address or the name is non-blank.
        return !StringUtil.isBlank(confirmOrderEntity.getAddress()) || !StringUtil.isBlank(confirmOrderEntity.getName());
    }

    //收货信息
    private void startAddressActivityForResult() {
        Intent intent = new Intent();
        intent.setClass(context, AddressManageActivity.class);
        intent.putExtra("jump_key", 1);
        // Request code 1 routes the chosen address to the address branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    //优惠券
    private void startCouponActivityForResult() {
        Intent intent = new Intent();
        // A "Y" value opens the coupon picker, and any other value opens coupon activation; a null
        // value would throw here.
        if (confirmOrderEntity.getHasCode().equals("Y")) {
            intent.setClass(context, MyCouponActivity.class);
        } else {
            intent.setClass(context, AddCouponactivity.class);
        }
        intent.putExtra("jumpType_key", 1);
        // Request code 0 routes the chosen coupon back to loadCouponsView.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored, and data is assumed non-null on
        // RESULT_OK.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            coupon = (MyCouponEntity) data.getSerializableExtra("coupons_key");
            loadCouponsView(coupon);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("addressEntity_key");
            // The picked address is copied into the entity so that isHaveAddress, the address view
            // and both requests all use it.
            confirmOrderEntity.setAddress(addressEntity.getAddress());
            confirmOrderEntity.setAddress_id(addressEntity.getId());
            confirmOrderEntity.setName(addressEntity.getName());
            confirmOrderEntity.setPhone(addressEntity.getPhone());
            loadAddressView();
        }
    }

    private void loadView() {
        loadAddressView();
        tv_activation_ticket.setText(confirmOrderEntity.getHasCode().equals("Y") ? R.string.select_ticket_text : R.string.activation_ticket_text);
        tv_integral.setText(confirmOrderEntity.getUsefulRedit() + "");
        tv_account_balance.setText(KCStringUtils.getTextString(context, R.string.account_balance_text, confirmOrderEntity.getUseBanlance()));
        // The total is computed before isCityWideAddress runs; if that switches to pick-up, the
        // radio listener recomputes and overwrites it without freight.
        tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.order_practical_payment, FloatDecimalUtil.getFormatValue(practicalMoney(rb_citywide_courier.isChecked()))));

        // These orders hide the pick-up option and show the ID-card section instead.
        rb_noutoasiakas.setVisibility(confirmOrderEntity.isGoworld() ? View.GONE : View.VISIBLE);
        ll_global_check.setVisibility(confirmOrderEntity.isGoworld() ? View.VISIBLE : View.GONE);
        ll_integral.setVisibility((confirmOrderEntity.getUsefulRedit() > 0) ? View.VISIBLE : View.GONE);
        rl_account_balance.setVisibility((confirmOrderEntity.getIsDistribution().equals("Y")) ? View.VISIBLE : View.GONE);

        et_idcard.setText(confirmOrderEntity.getIdCard());
        // Shows the freightMoney from the calculation above, which used courier mode if that
        // button was checked at that moment.
        tv_freight.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, FloatDecimalUtil.getFormatValue(freightMoney)));
        isCityWideAddress();
        OrderConfirmShopAdapter orderConfirmShopAdapter = new OrderConfirmShopAdapter(context, confirmOrderEntity.getConfirmOrderShopList());
        linearLayoutForListView.setAdapter(orderConfirmShopAdapter);
        rl_content.setVisibility(View.VISIBLE);
    }

    private void isCityWideAddress() {
        //判断是否能送货上门
        if (confirmOrderEntity.getIsAddress().equals("Y")) {
            rb_noutoasiakas.setChecked(true);
            rb_citywide_courier.setChecked(false);
            rb_citywide_courier.setVisibility(View.GONE);
        }
    }

    private void loadAddressView() {
        if (isHaveAddress()) {
            ll_address.setVisibility(View.VISIBLE);
            tv_addres_null.setVisibility(View.GONE);
            tv_name.setText(confirmOrderEntity.getName());
            tv_phone.setText(confirmOrderEntity.getPhone());
            tv_address.setText(confirmOrderEntity.getAddress());
        } else {
            ll_address.setVisibility(View.GONE);
            tv_addres_null.setVisibility(View.VISIBLE);
        }
    }

    private void loadCouponsView(MyCouponEntity coupon) {
        tv_activation_ticket.setTextColor(UIUtils.getColor(R.color.purplish_red));
        // The label joins the seller name with the formatted discount amount.
        tv_activation_ticket.setText(coupon.getSellerName() + KCStringUtils.getTextString(context, R.string.unit_rmb_text, coupon.getDiscount()));
        couponsId = coupon.getId();
        couponsNo = coupon.getCouponsNo();
        // Setting discount here is what makes practicalMoney start subtracting the coupon.
        discount = coupon.getDiscount();
        tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.order_practical_payment, FloatDecimalUtil.getFormatValue(practicalMoney(rb_citywide_courier.isChecked()))));
    }

    @Override
    protected void cancelTask() {

    }

    private CustomSimpleDialog getInitialDailog() {
        if (customSimpleDialog == null) {
            customSimpleDialog = new CustomSimpleDialog(context, this);
        }
        return customSimpleDialog;
    }

    @Override
    public void onDialogButtonOk(Object o) {
        // The tag set in onClick is the contact row's id and is parsed back from its string form
        // here.
        int resId = Integer.valueOf(o.toString());
        if (resId == R.id.ll_contact_call) {
            // ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
            // permission on Android.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.contact_call)));
            context.startActivity(intent);
        }
    }

    private void comfirmOrderRequest() {
        if (comfirmOrderRequest == null) {
            comfirmOrderRequest = new ComfirmOrderRequest(context, this);
        }
        // The confirm data is requested for the shop ids that the cart utility currently holds.
        comfirmOrderRequest.request(ShoppingCartCountUtil.getShop_ids());
    }

    @Override
    public void onComfirmOrderSucceed(ConfirmOrderEntity confirmOrderEntity) {
        this.confirmOrderEntity = confirmOrderEntity;
        loadView();
    }

    private void addIdcardRequest(String idcard) {
        if (addIdcardRequest == null) {
            addIdcardRequest = new AddIdcardRequest(context, this);
        }
        // The ID card is tied to the currently selected address_id, so it must be sent after an
        // address is chosen.
        addIdcardRequest.request(confirmOrderEntity.getAddress_id(), idcard);
    }

    @Override
    public void onAddIdcardSucceed() {
        // Hiding the check button after success stops the same ID card from being sent again.
        tv_check_idcard.setVisibility(View.GONE);
    }

    private void orderPromptlyPaymentRequest() {
        if (orderPromptlyPaymentRequest == null) {
            orderPromptlyPaymentRequest = new OrderPromptlyPaymentRequest(context, this);
        }
        // The credit text is sent exactly as typed, including an empty string.
        String useCredit = et_integral.getText().toString().trim();
        // The balance amount is sent only when the box is checked; otherwise an empty string is
        // sent.
        String useBalanceStr = cb_balance.isChecked() ? confirmOrderEntity.getUseBanlance() : "";
        String note = et_comment.getText().toString().trim();
        orderPromptlyPaymentRequest.request(ShoppingCartCountUtil.getShop_ids(), confirmOrderEntity.getAddress_id(), comeBackPage, useCredit, couponsId, couponsNo, useBalanceStr, note);
    }

    @Override
    public void onOrderPromptlyPaymentSucceed(String money, String orderNo) {
        float dealMoney = 0;
        if (!StringUtil.isBlank(money)) {
            // The server's payable amount drives the branch; a blank value counts as 0, and a
            // non-numeric value would throw NumberFormatException.
            dealMoney = Float.valueOf(money);
        }
        // With nothing left to pay, the pay screen is skipped. The order number and amount go into
        // PayUtil's static fields before the success request runs, and the amount is sumPrice plus
        // the last freightMoney: for example 20 + 5 gives 25, with no coupon or balance taken off.
        if (dealMoney <= 0) {
            PayUtil.orderNos = orderNo;
            PayUtil.orderMoneys = FloatDecimalUtil.getFormatValue(FloatDecimalUtil.add(confirmOrderEntity.getSumPrice(), freightMoney));
            new PaySuccessUtil(this, 0).paySuccessRequest();
        } else {
            // Otherwise PayActivity receives the server amount, the available balance and the
            // cart's product names, and this screen is closed.
            JumpManager.getInstance().jumpFromTo(context, PayActivity.class, "orderNo_key", orderNo, "orderMoney_key", money, "account_balance_key", confirmOrderEntity.getUseBanlance(), "productName_key", ShoppingCartCountUtil.getProductNames());
            onBackPressed();
        }
    }
}
