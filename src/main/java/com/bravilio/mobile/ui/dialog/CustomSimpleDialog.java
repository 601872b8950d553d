/*
 * Turns a title, a button label and a message into a dialog from the package's AlertDialog
 * builder. Each overload that takes a string resource id converts it with UIUtils.getString and
 * delegates to another overload, until the all-String version builds and shows the dialog. The
 * action button reports the caller's where token to the shared DialogCallback, so one callback can
 * tell several dialogs apart.
 */
package com.bravilio.mobile.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bravilio.customer.help.utils.UIUtils;

/**
 * 创建和终端的提示弹窗 ： 单按钮提示、两个按钮提示等等。
 *
 */
public class CustomSimpleDialog {

    /**
     * Receives the where token from whichever dialog's action button was tapped.
     */
    private DialogCallback dialogCallback;

    private Context context;

    public CustomSimpleDialog(Context context, DialogCallback dialogCallback) {
        this.context = context;
        this.dialogCallback = dialogCallback;
    }

    public void getSimpleSingleBtn(int title, String btnText, String message, Object where) {
        getSimpleSingleBtn(UIUtils.getString(title), btnText, message, where);
    }

    public void getSimpleSingleBtn(String title, int btnText, String message, Object where) {
        getSimpleSingleBtn(title, UIUtils.getString(btnText), message, where);
    }

    public void getSimpleSingleBtn(int title, int btnText, String message, Object where) {
        getSimpleSingleBtn(title, UIUtils.getString(btnText), message, where);
    }

    /**
     * Example chain: (int, int, int) calls (int, int, String), which calls (int, String, String),
     * which calls (String, String, String).
     */
    public void getSimpleSingleBtn(int title, int btnText, int message, Object where) {
        getSimpleSingleBtn(title, btnText, UIUtils.getString(message), where);
    }

    public void getSimpleSingleBtn(String title, String btnText, int message, Object where) {
        getSimpleSingleBtn(title, btnText, UIUtils.getString(message), where);
    }

    /**
     * Resolves btnText first, then the chain continues through (String, String, int) to resolve
     * the message.
     */
    public void getSimpleSingleBtn(String title, int btnText, int message, Object where) {
        getSimpleSingleBtn(title, UIUtils.getString(btnText), message, where);
    }

    /**
     * 点击点击确定后回调
     *
     * @param title
     * @param btnText 只有一个按钮： 取消
     * @param message
     * @param where
     */
    public void getSimpleSingleBtn(String title, String btnText, String message, final Object where) {
        // The single button is set as the negative button, and tapping it reports where to the
        // callback.
        AlertDialog dialog = new AlertDialog(context).builder().setTitle(title).setMsg(message).setNegativeButton(btnText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogCallback.onDialogButtonOk(where);
                    }
                });
        dialog.show();
    }

    public void getSimpleTwoBtn(int title, String btnText, String message, Object where) {
        getSimpleTwoBtn(UIUtils.getString(title), btnText, message, where);
    }

    public void getSimpleTwoBtn(int title, int btnText, String message, Object where) {
        getSimpleTwoBtn(title, UIUtils.getString(btnText), message, where);
    }

    public void getSimpleTwoBtn(int title, int btnText, int message, Object where) {
        getSimpleTwoBtn(title, btnText, UIUtils.getString(message), where);
    }

    public void getSimpleTwoBtn(int title, String btnText, int message, Object where) {
        getSimpleTwoBtn(title, btnText, UIUtils.getString(message), where);
    }

    public void getSimpleTwoBtn(String title, String btnText, int message, Object where) {
        getSimpleTwoBtn(title, btnText, UIUtils.getString(message), where);
    }

    public void getSimpleTwoBtn(String title, int btnText, int message, Object where) {
        getSimpleTwoBtn(title, UIUtils.getString(btnText), message, where);
    }

    /**
     * 点击点击确定后回调
     *
     * @param title
     * @param afterDeleteing 将会执行的操作
     * @param where
     */
    public void getSimpleTwoBtn(
            String title,
            String afterDeleteing,
            String message,
            final Object where
    ) {
        // Only the positive button, labelled with afterDeleteing, reports where. The negative
        // button gets an empty listener, so tapping it calls no callback.
        AlertDialog dialog = new AlertDialog(context).builder().setTitle(title).setMsg(message)
                .setPositiveButton(afterDeleteing, new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialogCallback.onDialogButtonOk(where);
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                    }
                });
        dialog.show();
    }

    /**
     * where is passed back exactly as the caller supplied it to getSimpleSingleBtn or
     * getSimpleTwoBtn.
     */
    public interface DialogCallback {
        public void onDialogButtonOk(Object where);
    }
}
