/*
 * Edits an existing address or adds a new one, chosen by the jumpType_key extra (1 means edit). In
 * edit mode initViews fetches the address by addressId, and onAcquireAddressDetailSucceed fills
 * and reveals the form. In add mode the form is shown at once. Region names and ids come back from
 * SelectAreaInfoActivity through onActivityResult and are stored by loadRegionDataView. On
 * confirm, isNulls copies the trimmed inputs into fields and validates them, isChange blocks a
 * save with no edits, and addressSaveRequest sends the fields.
 */
package com.bravilio.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.AddressDetailEntity;
import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.AcquireAddressDetailRequest;
import com.bravilio.mobile.request.AddressSaveRequest;
import com.bravilio.mobile.ui.activity.SelectAreaInfoActivity;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.ui.views.OverScrollView;

/**
 * 编辑地址 or 新增地址
 * */
public class EditAddressActivity extends BaseActivity implements
		AcquireAddressDetailRequest.AcquireAddressDetailCallback, AddressSaveRequest.AddressSaveCallback {
	private OverScrollView scrollView;
	private ClearEditText et_consignee, et_phone, et_postalservice_code,
			et_street, et_address_detail;
	private TextView tv_region;
	private LinearLayout ll_region, ll_consignee, ll_phone, ll_address_detail;
	private Button btn_confirm;
	// 传递进来的参数
	private int jumpType, addressId;
	// 获取地址详情
	private AcquireAddressDetailRequest acquireAddressDetailRequest;
	/**
	 * Non-null only after a successful detail fetch; isChange and onAddressSaveSucceed use it to
	 * tell edit mode from add mode.
	 */
	private AddressDetailEntity addressDetailEntity;
	// 保存地址
	private AddressSaveRequest addressSaveRequest;

	/**
	 * Filled by isNulls on each confirm tap, or by loadView in edit mode; the save request reads
	 * these fields, not the widgets.
	 */
	private String consignee, phone, postalservice_code, region, street,
			address_detail, province, city, county;
	/**
	 * Ids of the chosen region; they are 0 when nothing has been picked or when the picker result
	 * lacks an id extra.
	 */
	private int provinceID, cityID, countyID;

	@Override
	public void initViews(Bundle savedInstanceState) {
		jumpType = getIntent().getIntExtra("jumpType_key", 0);

		if (jumpType == 1) {// 地址编辑
			addressId = getIntent().getIntExtra("addressId_key", 0);
		}
		
		setContentView(R.layout.activity_edit_address);
		scrollView=(OverScrollView)findViewById(R.id.scrollView);
		et_consignee = (ClearEditText) findViewById(R.id.et_consignee);
		et_phone = (ClearEditText) findViewById(R.id.et_phone);
		et_postalservice_code = (ClearEditText) findViewById(R.id.et_postalservice_code);

		ll_region = (LinearLayout) findViewById(R.id.ll_region);
		tv_region = (TextView) findViewById(R.id.tv_region);
		et_street = (ClearEditText) findViewById(R.id.et_street);
		et_address_detail = (ClearEditText) findViewById(R.id.et_address_detail);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		ll_consignee = (LinearLayout) findViewById(R.id.ll_consignee);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_address_detail = (LinearLayout) findViewById(R.id.ll_address_detail);

		initTitleBar(getString(jumpType == 1 ? R.string.edit_address_text
				: R.string.add_address_text));
		setBackOnClickListener(this);
		ll_region.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_confirm.setText(jumpType == 1 ? R.string.btn_save_text
				: R.string.btn_add_text);

		if (jumpType == 1) {
			acquireAddressDetailRequest();
		}else{
			// In edit mode the scroll view is made visible only in loadView, after the detail
			// arrives.
			scrollView.setVisibility(View.VISIBLE);
		}

		InputMethodUitle.showSoftKeyboard(et_consignee);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// isNulls must run first because it refreshes the fields that isChange compares; the
			// short-circuit skips isChange when the input is invalid.
			if (isNulls() && isChange()) {
				addressSaveRequest();
				InputMethodUitle.hideSoftKeyboard(this);
			}
			break;
		case R.id.ll_region:
			startSelectAreaInfoActivityForResult();
			break;
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	/** 地址信息是否改变 */
	private boolean isChange() {
		// Returns false only in edit mode, and only when every value equals the fetched entity.
		// Province, city and county come from the last region load, not from text inputs. With a
		// single difference, or with no entity (add mode), it returns true.
		if (addressDetailEntity != null && consignee.equals(addressDetailEntity.getName()) && phone.equals(addressDetailEntity.getPhone())
						&& postalservice_code.equals(addressDetailEntity.getCode()) && province.equals(addressDetailEntity
										.getProvince()) && city
								.equals(addressDetailEntity.getCity())
						&& county.equals(addressDetailEntity.getCounty())
						&& street.equals(addressDetailEntity.getStree())
						&& address_detail.equals(addressDetailEntity
								.getAddress())) {
			UIUtils.shortToast(R.string.alter_not_text);
			return false;
		}
		return true;
	}

	/** 选择地址信息 */
	private void startSelectAreaInfoActivityForResult() {
		Intent intent = new Intent();
		intent.setClass(context, SelectAreaInfoActivity.class);
		// Passes the current selection to the picker; in add mode these are null until a region
		// has been chosen.
		intent.putExtra("province_key", province);
		intent.putExtra("city_key", city);
		intent.putExtra("county_key", county);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 0 matches startSelectAreaInfoActivityForResult; a cancelled pick leaves the
		// region untouched.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String s_province = intent.getStringExtra("province_key");
			String s_city = intent.getStringExtra("city_key");
			String s_county = intent.getStringExtra("county_key");

			int s_provinceID = intent.getIntExtra("provinceID_key", 0);
			int s_cityID = intent.getIntExtra("cityID_key", 0);
			int s_countyID = intent.getIntExtra("countyID_key", 0);
			
			loadRegionDataView(s_provinceID, s_cityID, s_countyID, s_province, s_city, s_county);
		}
	}

	/** 校验输入框 */
	private boolean isNulls() {
		consignee = et_consignee.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		postalservice_code = et_postalservice_code.getText().toString().trim();
		// The region is read from the label text, so any non-blank label counts as a chosen
		// region.
		region = tv_region.getText().toString().trim();
		street = et_street.getText().toString().trim();
		address_detail = et_address_detail.getText().toString().trim();

		// Checks run in screen order and stop at the first failure, so only one hint or toast
		// appears per tap.
		if (StringUtil.isBlank(consignee)) {
			errorHint(ll_consignee, R.string.input_consignee_null);
			return false;
		}

		if (StringUtil.isBlank(phone)) {
			errorHint(ll_phone, R.string.phone_num_null_message);
			return false;
		} else if (!StringUtil.isMobileNO(phone)) {
			UIUtils.shortToast(R.string.phone_invalid_message);
			return false;
		}

		// The postal code is optional: a blank one passes, and a non-blank one must pass
		// isPostalServiceCode.
		if (!StringUtil.isBlank(postalservice_code)
				&& !StringUtil.isPostalServiceCode(postalservice_code)) {
			UIUtils.shortToast(R.string.postalservice_code_invalid);
			return false;
		}

		if (StringUtil.isBlank(region)) {
			errorHint(ll_region, R.string.region_null);
			return false;
		}

		// The street is never checked here, so it may be saved blank.
		if (StringUtil.isBlank(address_detail)) {
			errorHint(ll_address_detail, R.string.address_detail_null);
			return false;
		}

		return true;
	}

	@Override
	protected void cancelTask() {
	}

	private void acquireAddressDetailRequest() {
		if (acquireAddressDetailRequest == null) {
			acquireAddressDetailRequest = new AcquireAddressDetailRequest(
					context, this);
		}
		acquireAddressDetailRequest.request(addressId);
	}

	@Override
	public void onAcquireAddressDetailSucceed(AddressDetailEntity addressDetailEntity) {
		this.addressDetailEntity = addressDetailEntity;
		loadView(addressDetailEntity);
	}

	/** 显示 地址信息 */
	private void loadView(AddressDetailEntity addressDetailEntity) {
		// These fields are set from the entity so that a save without edits sends the fetched
		// values; the same values then fill the inputs.
		consignee = addressDetailEntity.getName();
		phone = addressDetailEntity.getPhone();
		postalservice_code = addressDetailEntity.getCode();
		street = addressDetailEntity.getStree();
		address_detail = addressDetailEntity.getAddress();

		// Goes through loadRegionDataView so the region ids sent on save come from the fetched
		// entity rather than staying 0.
		loadRegionDataView(addressDetailEntity.getProvinceId(),
				addressDetailEntity.getCityId(),
				addressDetailEntity.getCountyId(),
				addressDetailEntity.getProvince(),
				addressDetailEntity.getCity(),
				addressDetailEntity.getCounty());

		et_consignee.setText(consignee);
		et_phone.setText(phone);
		et_postalservice_code.setText(postalservice_code);
		et_street.setText(street);
		et_address_detail.setText(address_detail);
		
		scrollView.setVisibility(View.VISIBLE);
	}

	private void loadRegionDataView(int provinceID, int cityID, int countyID,	String province, String city, String county) {
		this.province = province;
		this.city = city;
		this.county = county;

		this.provinceID = provinceID;
		this.cityID = cityID;
		this.countyID = countyID;

		// The label is the three names joined with no separator, e.g. "A", "B", "C" gives "ABC"; a
		// null name would appear as the text "null".
		region = province + city + county;
		tv_region.setText(region);
	}

	/** 保存地址 */
	private void addressSaveRequest() {
		if (addressSaveRequest == null) {
			addressSaveRequest = new AddressSaveRequest(context, this);
		}
		addressSaveRequest.request(addressId, consignee, phone,
				postalservice_code, provinceID, cityID, countyID, street,
				address_detail);
	}

	@Override
	public void onAddressSaveSucceed() {
		// The message depends on whether a detail entity was fetched, which separates editing from
		// adding.
		UIUtils.shortToast(addressDetailEntity == null ? R.string.add_address_succeed
				: R.string.alter_address_succeed);
		// RESULT_OK lets the caller that started this page for a result know an address was saved.
		setResult(RESULT_OK);
		onBackPressed();
	}
}
