/*
 * Offers a choice between taking a photo, picking one from the album or cancelling. It does this
 * inside the shared CustomDialogBuilder, using a custom view inflated from dialog_portrait. The
 * constructor fetches the cached dialog and inflates the view once. getShowDialog resets the
 * dialog to its defaults, clears the message, places the view in the new custom frame and allows
 * outside-touch cancelling. Taps go through onClick to PortraitCallback, and then the dialog is
 * dismissed.
 */
package com.bravilio.mobile.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

/**
 * @ClassName: PortraitDialog
 * @Description: 头像选择
 */
public class PortraitDialog implements View.OnClickListener {

    private Activity context;
    private View view;
    private TextView tv_cancel;
    private TextView tv_photo;
    private TextView tv_photograph;
    private CustomDialogBuilder dialogBuilder;
    private PortraitCallback portraitCallback;
    /**
     * @param activity
     * @param portraitCallback
     * @Title: PortraitDialog
     */

    public PortraitDialog(Activity activity, PortraitCallback portraitCallback) {
        this.context = activity;
        // The dialog reference is taken once here, so getShowDialog shows this same object even if
        // getInstance would return a new one later.
        dialogBuilder = CustomDialogBuilder.getInstance(activity);
        this.portraitCallback = portraitCallback;
        initView();
    }

    /**
     * @Title: initView
     */

    private void initView() {
        view = UIUtils.inflate(context, R.layout.dialog_portrait);
        tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
        tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_photograph.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so the dialog is still showing while it executes.
        // Cancel only dismisses.
        switch (v.getId()) {
            case R.id.tv_photograph:
                portraitCallback.onCameraButtonOk();
                dialogBuilder.dismiss();
                break;
            case R.id.tv_photo:
                portraitCallback.onPhotoButtonOk();
                dialogBuilder.dismiss();
                break;
            case R.id.tv_cancel:
                dialogBuilder.dismiss();
                break;

            default:
                break;
        }
    }

    public void getShowDialog() {
        // The empty message hides the message text. setNewCustomView removes any earlier child
        // before adding this view, and outside-touch cancelling is turned back on after setDefault
        // disabled it.
        dialogBuilder.setDefault().setMessage("").setNewCustomView(view, context).isCancelableOnTouchOutside(true)
                .show();
    }

    /**
     * @ClassName: PortraitCallback
     * @Description: 头像对话框回调
     */

    public interface PortraitCallback {
        // 拍照
        void onCameraButtonOk();

        // 从相册中选图
        void onPhotoButtonOk();
    }
}
