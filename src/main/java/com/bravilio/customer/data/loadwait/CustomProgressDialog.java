/*
 * Shows a loading dialog with a spinning image that outside touches do not close. The dialog is
 * tracked in one static field, so showProgressDialog and dismissProgressDialog always act on the
 * same instance.
 */
package com.bravilio.customer.data.loadwait;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;

import com.bravilio.customer.data.R;

/**
 * 全局加载等待框, 同一时间只有一个
 */
public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog customProgressDialog;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.layout_customprogressdialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        findViewById(R.id.loadingImageView).startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
    }

    public static void showProgressDialog(Context context) {
        // Closing any earlier dialog first keeps at most one open; without it, the old one would
        // stay on screen with no reference left to dismiss it.
        dismissProgressDialog();
        customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (customProgressDialog != null) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            // Cleared even when the dialog is already hidden, so the next show starts fresh and
            // the static field stops holding the old dialog.
            customProgressDialog = null;
        }
    }
}
