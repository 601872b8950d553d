/*
 * Lets the user file a return for one order item passed in the intent. The screen shows the item,
 * a reason chosen from a string array, a note field and a grid of proof photos. Photos pass
 * through a chain of callbacks: the add cell opens PortraitDialog, the camera or gallery result
 * comes back through onActivityResult to CropHelper, the cropped image is uploaded, and the
 * server's returned path is inserted into the grid. On submit, imagePaths joins those server paths
 * into one comma-separated string for the return request.
 */
package com.bravilio.mobile.ui.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.OrderProductEntity;
import com.bravilio.customer.data.entity.Photos;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.PhotosAdapter;
import com.bravilio.mobile.adapter.SelectReturnReasonAdapter;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.ApplyReturnRequest;
import com.bravilio.mobile.request.FileuploadRequest;
import com.bravilio.mobile.ui.dialog.PortraitDialog;
import com.bravilio.mobile.ui.dialog.SelectReturnReasonDialog;
import com.bravilio.mobile.ui.views.NoScrollGridView;
import com.bravilio.mobile.ui.views.OverScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.baby.cropimage.library.CropHandler;
import org.baby.cropimage.library.CropHelper;
import org.baby.cropimage.library.CropParams;

/** 我要退货 **/
public class ReturnSalesActivity extends BaseActivity implements FileuploadRequest.FileuploadCallback, 
	ApplyReturnRequest.ApplyReturnCallback, CropHandler, SelectReturnReasonDialog.SelectReturnReasonCallback, PortraitDialog.PortraitCallback {
	
	private TextView tv_orderNo;
	private LinearLayout ll_product;
	private ImageView iv_product_icon;
	private TextView tv_title;
	private TextView tv_p_price;
	private TextView tv_note;
	private TextView tv_num;
	private RadioButton rb_y_receive;
	private RadioButton rb_return;
	private RelativeLayout rl_return_why;
	private TextView tv_why;
	private EditText et_return_desc;
	private NoScrollGridView gv_photos;
	private Button btn_submit;
	private OverScrollView scrollView;
	private LinearLayout ll_bottom;
	
	private PortraitDialog portraitDialog;
	private SelectReturnReasonDialog selectReturnReasonDialog;
	private PhotosAdapter photosAdapter;
	private SelectReturnReasonAdapter selectReturnReasonAdapter;
	
	private FileuploadRequest fileuploadRequest;
	private ApplyReturnRequest applyReturnRequest;

	/**
	 * This is read from the intent before the views are filled. initLoadView and every request
	 * dereference it, so the extra must be present.
	 */
	private OrderProductEntity orderProduct;
	
	/**
	 * The default choice, the dialog adapter and onSelectSucceed all use this array, so a selected
	 * position indexes the same list the user saw.
	 */
	private String[] reason;
	/**
	 * The reason text that is sent; it starts as the first entry of reason.
	 */
	private String s_reason;
	
	/**
	 * Holds the uploaded photos followed by one trailing placeholder cell that acts as the add
	 * button.
	 */
	private List<Photos> photosList = new ArrayList<Photos>();
	
	//------------------------------------------------------
	// 初始化拍照模块信息
	private CropParams mCropParams = new CropParams();
	//------------------------------------------------------

	@Override
	public void initViews(Bundle savedInstanceState) {
		orderProduct = (OrderProductEntity) getIntent().getSerializableExtra("orderProduct_key");
		reason = UIUtils.getStringArray(R.array.return_reason_text);
		
		// 绑定布局
		setContentView(R.layout.activity_return_sales);
		
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		iv_product_icon = (ImageView) findViewById(R.id.iv_product_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_p_price = (TextView) findViewById(R.id.tv_p_price);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_num = (TextView) findViewById(R.id.tv_num);
		rb_y_receive = (RadioButton) findViewById(R.id.rb_y_receive);
		rb_return = (RadioButton) findViewById(R.id.rb_return);
		rl_return_why = (RelativeLayout) findViewById(R.id.rl_return_why);
		tv_why = (TextView) findViewById(R.id.tv_why);
		et_return_desc = (EditText) findViewById(R.id.et_return_desc);
		gv_photos = (NoScrollGridView) findViewById(R.id.gv_photos);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		scrollView = (OverScrollView) findViewById(R.id.scrollView);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		
		initTitleBar(getString(R.string.apply_return_text));
		
		initLoadView();
		
		setBackOnClickListener(this);
		ll_product.setOnClickListener(this);
		rl_return_why.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		
		gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the placeholder cell reacts; tapping an uploaded photo does nothing.
				Photos photos = (Photos) parent.getItemAtPosition(position);
				if (photos != null) {
					if (!photos.isImage()) {  // 如果是照相按钮就显示照相对话框
						// 显示选择人像对话框
						portraitDialog();
					}
				}
			}
		});
	}
	
	private void initLoadView() {
		tv_orderNo.setText(KCStringUtils.getTextString(context, R.string.order_text, orderProduct.getOrderNumber()));
		ImageLoader.getInstance().displayImage(orderProduct.getLitpic(), iv_product_icon, 
				CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		tv_title.setText(orderProduct.getTitle());
		tv_p_price.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, orderProduct.getPrice()));
		tv_note.setText(orderProduct.getNote());
		// The quantity is shown with an x prefix, so a quantity of 2 reads x2.
		tv_num.setText("x" + orderProduct.getQuantity());
		
		// 默认取第一个数据
		setS_reason(reason[0]);
		// Defaulting to the first reason requires return_reason_text to have at least one item.
		tv_why.setText(getS_reason());
		
		initLoadPhotosView();
		// 显示视图
		scrollView.setVisibility(View.VISIBLE);
		ll_bottom.setVisibility(View.VISIBLE);
	}
	
	private void initLoadPhotosView() {
		// The list starts with only this placeholder. insertionImageData adds real photos in front
		// of it.
		Photos photos = new Photos();
		photosList.add(photos);
		
		// 初始化适配器
		photosAdapter = new PhotosAdapter(context, photosList);
		// 加载界面
		gv_photos.setAdapter(photosAdapter);
	}

	public String getS_reason() {
		return s_reason;
	}

	public void setS_reason(String s_reason) {
		this.s_reason = s_reason;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 标题栏左边按钮 **/
		case R.id.iv_title_back:
			onBackPressed();
			break;
		case R.id.ll_product:
			JumpUi.jumpProductDetail(context, orderProduct.getContent_id(), orderProduct.getKeyWords(), 
					orderProduct.getLitpic());
			break;
		case R.id.rl_return_why:
			showReturnReasonDialog();
			break;
		case R.id.btn_submit:
			// The remark is trimmed, so input made only of spaces goes out as an empty string.
			String remark = et_return_desc.getText().toString().trim();
			applyReturnRequest(remark);
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {}
	
	private void showReturnReasonDialog() {
		// 初始化退货原因对话框
		if (selectReturnReasonDialog == null) {
			selectReturnReasonDialog = new SelectReturnReasonDialog(context, this);
		}
		
		// 初始化退货原因适配器
		if (selectReturnReasonAdapter == null) {
			// Both the dialog and its adapter are built on first open and reused afterwards, and
			// the adapter is given the same reason array.
			selectReturnReasonAdapter = new SelectReturnReasonAdapter(context, reason);
		}
		
		// 显示对话框
		selectReturnReasonDialog.getShowDialog(selectReturnReasonAdapter);
	}

	@Override
	public void onSelectSucceed(int position) {
		// position indexes reason, the array the dialog's adapter was built from.
		setS_reason(reason[position]);
		tv_why.setText(getS_reason());
	}
	
	private void portraitDialog() {
		if (portraitDialog == null) {
			portraitDialog = new PortraitDialog(this, this);
		}
		portraitDialog.getShowDialog();
	}
	
	//--------------------------------------------------------------------------
	@Override
	public void onCameraButtonOk() {
		// 拍照的Intent
		final Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
		// The camera writes to mCropParams.uri, and its result returns under REQUEST_CAMERA.
		startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
	}

	@Override
	public void onPhotoButtonOk() {
		// 清除裁剪文件
		CropHelper.clearCachedCropFile(mCropParams.uri);
		
		// 选择图片的Intent
		final Intent intent = CropHelper.buildCropFromGalleryIntent(mCropParams);
		// The gallery crop result returns under REQUEST_CROP and, like the camera result, arrives
		// in onActivityResult.
		startActivityForResult(intent, CropHelper.REQUEST_CROP);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to CropHelper together with this activity as the CropHandler, and
		// it answers through the crop callbacks below.
		super.onActivityResult(requestCode, resultCode, data);
		// 处理结果
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public Activity getContext() {
		// CropHelper uses this to reach the activity when handling a result.
		return this;
	}

	@Override
	public CropParams getCropParams() {
		// The same CropParams instance serves the camera, the gallery crop and result handling, so
		// all three use one uri.
		return mCropParams;
	}
	
	@Override
	public void onPhotoCropped(Uri uri) {
		// The cropped image is uploaded first and joins the grid only after the server returns its
		// path in onFileuploadSucceed.
		fileuploadRequest(uri.toString());
	}
	
	@Override
	public void onCropFailed(String message) {}

	@Override
	public void onCropCancel() {}

	/** 插入图片数据 **/
	private void insertionImageData(String uri) {
		Photos photos = new Photos();
		photos.setPath(uri);
		photos.setImage(true);
		// Inserting at size minus one keeps the placeholder last: [add] becomes [p1, add], then
		// [p1, p2, add].
		photosList.add(photosList.size() - 1, photos);
		photosAdapter.notifyDataSetChanged();
	}
	
	/** 已上传图片的路径, 以逗号分隔 **/
	private String imagePaths() {
		StringBuilder paths = new StringBuilder();
		for (Photos photos : photosList) {
			if (photos.isImage()) {
				// Only uploaded photos count. A comma goes before every path except the first, so
				// two photos give "p1,p2" and none give an empty string.
				paths.append(paths.length() == 0 ? "" : ",").append(photos.getPath());
			}
		}
		return paths.toString();
	}
	
	/** 图片上传请求 **/
	private void fileuploadRequest(String path) {
		if (fileuploadRequest == null) {
			fileuploadRequest = new FileuploadRequest(context, this);
		}
		// Each cropped image triggers its own upload of its uri string.
		fileuploadRequest.uploadRequest(path);
	}

	@Override
	public void onFileuploadSucceed(String imgSrc) {
		insertionImageData(imgSrc);
	}

	@Override
	public void onFileuploadFail() {}
	
	/** 申请退货接口 **/
	private void applyReturnRequest(String remark) {
		if (applyReturnRequest == null) {
			applyReturnRequest = new ApplyReturnRequest(context, this);
		}
		// The two radio states are sent as "Y" or "N" flags, along with the selected reason,
		// the trimmed remark and the uploaded photos' paths.
		applyReturnRequest.request(orderProduct.getExtend_id(), orderProduct.getContent_id(), 
				rb_y_receive.isChecked() ? "Y" : "N", rb_return.isChecked() ? "Y" : "N", 
						getS_reason(), remark, imagePaths());
	}

	@Override
	public void onApplyReturnSucceed() {
		UIUtils.shortToast(R.string.return_apply_succeed);
		// On success the screen closes with RESULT_OK, so the order list reloads.
		setResult(RESULT_OK);
		onBackPressed();
	}
}
