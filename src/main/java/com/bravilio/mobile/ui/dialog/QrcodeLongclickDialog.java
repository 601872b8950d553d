/*
 * Shows a three-option sheet (save, share, cancel) after a long press on a QR code, built on a
 * custom dialog builder. The constructor inflates the layout once and makes this class the click
 * listener for all three options, and getShowDialog puts that view into the builder and shows it.
 * Save and share call the caller's callback and then dismiss, while cancel only dismisses.
 */
package com.bravilio.mobile.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

/**
 * 功能: 二维码长按设置封装
 */
public class QrcodeLongclickDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private CustomDialogBuilder dialogBuilder;
    private TextView tv_save, tv_share, tv_cancel;
    private QrcodeLongclickCallback qrcodeLongclickCallback;

    public QrcodeLongclickDialog(Activity context, QrcodeLongclickCallback qrcodeLongclickCallback) {
        this.context = context;
        // The builder is fetched before initView, and this same reference both shows the dialog
        // and dismisses it from onClick.
        dialogBuilder = CustomDialogBuilder.getInstance(context);
        this.qrcodeLongclickCallback = qrcodeLongclickCallback;
        initView();
    }

    private void initView() {
        view = UIUtils.inflate(context, R.layout.dialog_qrcode_longclick);
        tv_save = (TextView) view.findViewById(R.id.tv_save);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    /***
     * 功能: 对话框按钮点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // The callback runs before dismissal, so it executes while the dialog is still on
                // screen.
                qrcodeLongclickCallback.onSaveButtonOk();
                dialogBuilder.dismiss();
                break;
            case R.id.tv_share:
                qrcodeLongclickCallback.onShareButtonOk();
                dialogBuilder.dismiss();
                break;
            case R.id.tv_cancel:
                dialogBuilder.dismiss();
                break;
        }
    }


    /***
     * 功能: 显示对话框
     */
    public void getShowDialog() {
        dialogBuilder.setDefault().setMessage("").setNewCustomView(view, context).isCancelableOnTouchOutside(true)
                .show();
    }


    //功能: 回调接口
    public interface QrcodeLongclickCallback {
        void onSaveButtonOk();//保存按钮回调
        void onShareButtonOk();//分享按钮回调
    }

}
