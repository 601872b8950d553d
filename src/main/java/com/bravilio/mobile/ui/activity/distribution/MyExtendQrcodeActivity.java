/*
 * Shows the member's promotion QR code with avatar, name label and invite code, and lets a long
 * press on the code save or share the image. initViews sizes the QR container, starts the request
 * and wires the long press. onExtendQrcodeSucceed stores the entity in myQrcode and fills the
 * views. The save and share callbacks from QrcodeLongclickDialog both reload the QR bitmap from
 * myQrcode's URL, so they depend on the request having succeeded first.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyQrcodeEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.SaveImageUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.ExtendQrcodeRequest;
import com.bravilio.mobile.ui.dialog.QrcodeLongclickDialog;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.bravilio.mobile.ui.views.OverScrollView;
import com.bravilio.mobile.variable.GobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的推广二维码
 */
public class MyExtendQrcodeActivity extends BaseActivity implements ExtendQrcodeRequest.ExtendQrcodeCallback,QrcodeLongclickDialog.QrcodeLongclickCallback{
	
	private ExtendQrcodeRequest extendQrcodeRequest;
	private QrcodeLongclickDialog qrcodeLongclickDialog;
	/**
	 * Null until onExtendQrcodeSucceed runs. The save and share handlers read its QR URL.
	 */
	private MyQrcodeEntity myQrcode;
	
	
	private OverScrollView scrollView;
	private CircleImageView iv_user_icon;								//用户头像
	private TextView tv_name; 											//XX的</br>邀请码
	private TextView tv_invitationcode; 								//邀请码
	private RelativeLayout rl_image;									//图片背景
	private BlackShadeImgeView iv_qrcode_image; 						//二维码
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_extend_qrcode);
		
		scrollView = (OverScrollView) findViewById(R.id.scrollView);
		iv_user_icon = (CircleImageView) findViewById(R.id.iv_user_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_invitationcode = (TextView) findViewById(R.id.tv_invitationcode);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		iv_qrcode_image = (BlackShadeImgeView) findViewById(R.id.iv_qrcode_image);
		
		// Makes the image container a square three quarters of the screen width. On a 1080 px wide
		// display, 1080 - 1080/4 = 810, so the container is 810 by 810.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MeasureUtil.displayWidth(context)-MeasureUtil.displayWidth(context)/4), (MeasureUtil.displayWidth(context)-MeasureUtil.displayWidth(context)/4));
		params.gravity = Gravity.CENTER;
		rl_image.setLayoutParams(params);
		
		initTitleBar(getString(R.string.extend_qrcode_text));
		setBackOnClickListener(this);
		extendQrcodeRequest();
		
		// Returning true consumes the long press, so no ordinary click also fires on the QR image.
		iv_qrcode_image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				portraitDialog();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void cancelTask() {
		
	}
	/**
	 * The dialog is built on the first long press and the same instance is shown again on later
	 * ones.
	 */
	private void portraitDialog() {
		if (qrcodeLongclickDialog == null) {
			qrcodeLongclickDialog = new QrcodeLongclickDialog(this,this);
		}
		qrcodeLongclickDialog.getShowDialog();
	}
	
	@Override
	public void onSaveButtonOk() {
		// loadImageSync fetches the bitmap synchronously on the calling thread before it is handed
		// to saveImage under the fixed name popularize_qrcode.
		SaveImageUitle.saveImage(context, "popularize_qrcode",ImageLoader.getInstance().loadImageSync(myQrcode.getQrCode()));
	}
	@Override
	public void onShareButtonOk() {
		Uri imageUri = SaveImageUitle.getUri(context, "popularize_qrcode",ImageLoader.getInstance().loadImageSync(myQrcode.getQrCode()));
		Intent shareIntent = new Intent();   
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.setType("image/*");
		startActivity(Intent.createChooser(shareIntent, "分享推广二维码"));
	}
	
	private void extendQrcodeRequest(){
		if (extendQrcodeRequest == null) {
			extendQrcodeRequest = new ExtendQrcodeRequest(context,this);
		}
		extendQrcodeRequest.request();
	}
	
	@Override
	public void onExtendQrcodeSucceed(MyQrcodeEntity myQrcode) {
		this.myQrcode = myQrcode;
		
		// The label falls back to the global user's member value when the entity's name is blank.
		tv_name.setText(KCStringUtils.getTextString(context, R.string.my_is_text,StringUtil.isBlank(myQrcode.getName())?GobalVariable.user.getMember():myQrcode.getName()));
		tv_invitationcode.setText(myQrcode.getInviteCode());
		
		// The avatar uses the user image options, while the QR code below uses the none options.
		ImageLoader.getInstance().displayImage(myQrcode.getLogo(),
				iv_user_icon,
				CustomerApplication.getDisplayImageStyle().userDisplayImageOptions(),
				new AnimateFirstDisplayListener());
		// 二维码
		ImageLoader.getInstance().displayImage(myQrcode.getQrCode(),
				iv_qrcode_image,
				CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
				new AnimateFirstDisplayListener());
		
		scrollView.setVisibility(View.VISIBLE);
	}
}
