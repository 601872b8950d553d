/*
 * Manages one spinner ProgressDialog, created the first time showProgress is called and kept for
 * reuse. showProgress shows the dialog, or only updates its text if it is already showing.
 * setMessage swaps in a default loading text when its input is blank. closeProgress dismisses the
 * dialog but keeps the instance.
 */
package com.bravilio.customer.data.loadwait;

import android.app.ProgressDialog;
import android.content.Context;

import com.bravilio.customer.help.utils.StringUtil;

public class LoadProgressDialog {

    public ProgressDialog myProgressDialog;

    public void showProgress(Context context) {
        showProgress(context, "正在加载数据...");
    }

    public void showProgress(Context context, String load_message) {
        // The dialog is bound to the context of the first call, and later calls with another
        // context reuse it.
        if (myProgressDialog == null) {
            myProgressDialog = new ProgressDialog(context);
            myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Setting the text here, while the dialog is still hidden, goes through the
            // blank-input fallback.
            setMessage(load_message);
            myProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!myProgressDialog.isShowing()) {
            setMessage(load_message);
            myProgressDialog.show();
        } else {
            // Unlike the branch above, this path skips the blank check, so a blank message is
            // shown as it is.
            myProgressDialog.setMessage(load_message);
        }
    }

    public void setMessage(String load_message) {
        // the dialog only exists once showProgress has been called
        if (myProgressDialog == null) {
            return;
        }
        if (StringUtil.isBlank(load_message)) {
            myProgressDialog.setMessage("正在加载数据...");
        } else {
            myProgressDialog.setMessage(load_message);
        }
    }

    public void closeProgress() {
        try {
            // Any exception from dismiss is caught and printed, so this method never throws to
            // upload callbacks.
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
