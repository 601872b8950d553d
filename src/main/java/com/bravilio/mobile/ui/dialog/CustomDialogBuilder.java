/*
 * Builds a full-screen Dialog from layout_dialog and configures it through chained setters, each
 * of which returns this. The setters show or hide the title, message, icon, three buttons and
 * three custom-view frames. getInstance keeps one cached dialog in a static field and reuses it
 * while the orientation and the caller's Context stay the same; onStop clears the cache. Because
 * the dialog is reused, state from an earlier use persists until something resets it. setDefault
 * resets colours, title text and outside-touch cancelling, and dismiss hides all three buttons, so
 * each use must set its buttons again. A click on the full-window root dismisses the dialog only
 * while isCancelable is true.
 */
package com.bravilio.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravilio.mobile.R;

/**
 * 弹出款
 */
public class CustomDialogBuilder extends Dialog implements DialogInterface {

    /**
     * The cached dialog returned by getInstance; it is set to null in getInstance and in onStop.
     */
    private static volatile CustomDialogBuilder instance;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    private LinearLayout mLinearLayoutTopView;
    private LinearLayout mLinearLayoutMsgView;
    private FrameLayout mFrameLayoutCustomView;
    /**
     * A second custom frame, filled by setNewCustomView and hidden by setNotPaddingCustomView.
     */
    private FrameLayout new_mFrameLayoutCustomView;
    private RelativeLayout mRelativeLayoutView;
    private FrameLayout mFrameLayoutCustomViewNotPadding; // 特殊行为的custom，如头部的child剧中时

    private TextView mTitle;
    private TextView mMessage;

    private ImageView mIcon;
    private Button mButton1;// 取消
    private Button mButton2;// 确定
    private Button mButton3;//特殊
    private View mDivider;
    private ScrollView scrollView;
    private RelativeLayout title_template;


    /**
     * The default colours and title text are parsed and applied each time setDefault runs.
     */
    private final String defTextColor = "#e40082";
    private final String defDividerColor = "#e40082";
    private final String defMsgColor = "#ff666666";
    private final String defTitle = "提示";

    /**
     * Read by the root view's click listener. Both isCancelableOnTouchOutside and isCancelable
     * write it, so whichever was called last decides.
     */
    private boolean isCancelable = false;

    /**
     * The orientation seen on the last getInstance call.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;//用来记h住上次的屏幕，避免重复创建,默认是竖屏

    public CustomDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public CustomDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Custom views, button setup, message text and icon are left unchanged here, so on a reused
     * instance they still hold whatever the last caller set.
     */
    public CustomDialogBuilder setDefault() {

        mTitle.setTextColor(Color.parseColor(defTextColor));
        mDivider.setBackgroundColor(Color.parseColor(defDividerColor));
        mMessage.setTextColor(Color.parseColor(defMsgColor));
        mTitle.setText(defTitle);

        this.isCancelableOnTouchOutside(false);
        this.hideTitle();

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretching the window to MATCH_PARENT makes the main root cover the whole screen, so
        // taps outside the panel land on its click listener.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
    }

    public static CustomDialogBuilder getInstance(Context context) {
        // A Dialog built with a theme holds its Context inside a wrapper, so getBaseContext is
        // what is compared with the caller's Context. The static mOrientation starts as portrait,
        // so a first call in landscape just records the orientation.
        int orientation = context.getResources().getConfiguration().orientation;
        // A change in orientation, or a Context other than the one it was built with, drops the
        // cached dialog so a new one is inflated. Otherwise the same object is returned.
        if (mOrientation != orientation || instance != null && ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
            mOrientation = orientation;//记住现在的屏幕状态
            instance = null;
        }

        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a dialog.
            synchronized (CustomDialogBuilder.class) {
                if (instance == null) {
                    instance = new CustomDialogBuilder(context, R.style.AlertDialogStyle);
                }
            }
        }

        return instance;
    }

    private void init(Context context) {
        // All view lookups happen once per instance, and every setter depends on these ids being
        // present in layout_dialog.
        mDialogView = View.inflate(context, R.layout.layout_dialog, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.topPanel);
        mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.contentPanel);
        mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
        new_mFrameLayoutCustomView = (FrameLayout) mDialogView.findViewById(R.id.new_customPanel);
        mFrameLayoutCustomViewNotPadding = (FrameLayout) mDialogView.findViewById(R.id.customPanel_notPadding);

        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        scrollView = (ScrollView) mDialogView.findViewById(R.id.scrollView);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        title_template =(RelativeLayout) mDialogView.findViewById(R.id.title_template);

        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);

        mButton1 = (Button) mDialogView.findViewById(R.id.button1);
        mButton2 = (Button) mDialogView.findViewById(R.id.button2);
        mButton3 = (Button) mDialogView.findViewById(R.id.button3);
        setContentView(mDialogView);

        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The parent panel is made visible each time the dialog is shown.
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }
        });
        // Because onCreate sets the window to MATCH_PARENT, this view receives taps outside the
        // panel. It dismisses the dialog only if isCancelable is set.
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });
        mLinearLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解决部分区域会触发外层关闭dialog
            }
        });
    }

    public CustomDialogBuilder setDialogBackground(int resid) {
        mLinearLayoutView.setBackgroundResource(resid);
        return this;
    }

    public CustomDialogBuilder setTitleBackground(int resid) {
        mLinearLayoutTopView.setBackgroundResource(resid);
        return this;
    }

    /**
     * Only a null title hides the top panel; an empty string still shows it. title_template and
     * the divider keep whatever visibility hideTitle or showTitle last set.
     */
    public CustomDialogBuilder setTitle(String title) {
        toggleView(mLinearLayoutTopView, title);
        mTitle.setText(title);
        return this;
    }

    public CustomDialogBuilder setTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * The int goes straight to setTextColor as a colour value, not as a resource id.
     */
    public CustomDialogBuilder setTitleColor(int colorresid) {
        mTitle.setTextColor(colorresid);
        return this;
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public CustomDialogBuilder setTitleSize(int sizeresid) {
        mTitle.setTextSize(sizeresid);
        return this;
    }

    public CustomDialogBuilder setDividerColor(String colorString) {
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public CustomDialogBuilder setDividerColor(int colorresid) {
        mDivider.setBackgroundResource(colorresid);
        return this;
    }

    /**
     * toggleView gets a boxed int, which is never null, so the content panel is always shown. An
     * id of 0 hides only the text and its scroll view.
     */
    public CustomDialogBuilder setMessage(int textResId) {
        toggleView(mLinearLayoutMsgView, textResId);
        if (textResId == 0) {
            mMessage.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(textResId);
        }
        return this;
    }

    public CustomDialogBuilder setMessage(CharSequence msg) {
        toggleView(mLinearLayoutMsgView, msg);
        // A null or empty message hides the text and the scroll view. The content panel stays
        // visible for an empty one and is hidden for null.
        if (msg == null || msg.equals("") || msg.length() == 0) {
            scrollView.setVisibility(View.GONE);
            mMessage.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(msg);
        }
        return this;
    }

    public CustomDialogBuilder setMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public CustomDialogBuilder setMessageColor(int colorresid) {
        mMessage.setTextColor(colorresid);
        return this;
    }

    public CustomDialogBuilder setMessageSize(int sizeresid) {
        mMessage.setTextSize(sizeresid);
        return this;
    }

    /**
     * Unlike the Drawable overload, this one leaves the icon's visibility unchanged.
     */
    public CustomDialogBuilder setIcon(int drawableResId) {
        mIcon.setImageResource(drawableResId);
        return this;
    }

    public CustomDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialogBuilder setButtonDrawable(int resid) {
        mButton1.setBackgroundResource(resid);
        mButton2.setBackgroundResource(resid);
        mButton3.setBackgroundResource(resid);
        return this;
    }

    public CustomDialogBuilder setButton1Drawable(int resid) {
        mButton1.setBackgroundResource(resid);
        return this;
    }

    public CustomDialogBuilder setButton2Drawable(int resid) {
        mButton2.setBackgroundResource(resid);
        return this;
    }

    public CustomDialogBuilder setButton3Drawable(int resid) {
        mButton3.setBackgroundResource(resid);
        return this;
    }

    public CustomDialogBuilder setButtonSize(int sizeresid) {
        mButton1.setTextSize(sizeresid);
        mButton2.setTextSize(sizeresid);
        mButton3.setTextSize(sizeresid);
        return this;
    }

    /**
     * Shows button1 with the caller's listener. The dialog does not dismiss itself here, so the
     * listener has to call dismiss if the dialog should close.
     */
    public CustomDialogBuilder setCancelButton(CharSequence text, final View.OnClickListener click) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        mButton1.setOnClickListener(click);
        return this;
    }

    public CustomDialogBuilder setCancelButton(int textId, final View.OnClickListener click) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(textId);
        mButton1.setOnClickListener(click);
        return this;
    }

    public CustomDialogBuilder setOkButton(CharSequence text, final View.OnClickListener click) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        mButton2.setOnClickListener(click);
        return this;
    }

    public CustomDialogBuilder setOkButton(int textId, final View.OnClickListener click) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(textId);
        mButton2.setOnClickListener(click);
        return this;
    }

    /**
     * Uses the third button; its behaviour matches setOkButton and setCancelButton.
     */
    public CustomDialogBuilder setConfirmButton(CharSequence text, final View.OnClickListener click) {
        mButton3.setVisibility(View.VISIBLE);
        mButton3.setText(text);
        mButton3.setOnClickListener(click);
        return this;
    }

    public CustomDialogBuilder setConfirmButton(int textId, final View.OnClickListener click) {
        mButton3.setVisibility(View.VISIBLE);
        mButton3.setText(textId);
        mButton3.setOnClickListener(click);
        return this;
    }

    /**
     * Any child from an earlier use is removed first, so the frame holds at most one custom view.
     * View.inflate with a null parent ignores the layout params on the resource's root.
     */
    public CustomDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(customView);
        return this;
    }

    public CustomDialogBuilder setCustomView(View view, Context context) {
        if (mFrameLayoutCustomView.getChildCount() > 0) {
            mFrameLayoutCustomView.removeAllViews();
        }
        mFrameLayoutCustomView.addView(view);
        return this;
    }
    /**
     * Works the same as setCustomView, but on the new_customPanel frame.
     */
    public CustomDialogBuilder setNewCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        if (new_mFrameLayoutCustomView.getChildCount() > 0) {
            new_mFrameLayoutCustomView.removeAllViews();
        }
        new_mFrameLayoutCustomView.addView(customView);
        return this;
    }

    public CustomDialogBuilder setNewCustomView(View view, Context context) {
        if (new_mFrameLayoutCustomView.getChildCount() > 0) {
            new_mFrameLayoutCustomView.removeAllViews();
        }
        new_mFrameLayoutCustomView.addView(view);
        return this;
    }

    /**
     * Hides new_customPanel and changes the panel background before replacing the child in the
     * not-padding frame. That frame's own visibility is not changed here.
     */
    public CustomDialogBuilder setNotPaddingCustomView(int resId, Context context) {
        new_mFrameLayoutCustomView.setVisibility(View.GONE);
        mLinearLayoutView.setBackgroundResource(context.getResources().getColor(R.color.trans));
        View customView = View.inflate(context, resId, null);
        if (mFrameLayoutCustomViewNotPadding.getChildCount() > 0) {
            mFrameLayoutCustomViewNotPadding.removeAllViews();
        }
        mFrameLayoutCustomViewNotPadding.addView(customView);
        return this;
    }

    public CustomDialogBuilder setNotPaddingCustomView(View view, Context context) {
        new_mFrameLayoutCustomView.setVisibility(View.GONE);
        mLinearLayoutView.setBackgroundResource(context.getResources().getColor(R.color.trans));
        if (mFrameLayoutCustomViewNotPadding.getChildCount() > 0) {
            mFrameLayoutCustomViewNotPadding.removeAllViews();
        }
        mFrameLayoutCustomViewNotPadding.addView(view);
        return this;
    }

    /**
     * setCanceledOnTouchOutside covers the system outside-touch path, and isCancelable also
     * enables the root-click dismiss in init.
     */
    public CustomDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * setCancelable governs the back key, and the same flag also enables the root-click dismiss.
     */
    public CustomDialogBuilder isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * Only null hides the view, so empty strings and boxed zeros make it visible.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Clearing the cache before super.onStop means the next getInstance call builds a new
        // dialog.
        instance = null;
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Hiding the buttons after dismissing means a reused dialog shows a button only when its
        // setter is called again.
        super.dismiss();
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        mButton3.setVisibility(View.GONE);
    }

    public CustomDialogBuilder hideTitle() {
        title_template.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        return this;
    }

    public CustomDialogBuilder showTitle() {
        title_template.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        return this;
    }


    @Override
    public void show() {
        super.show();
        if (!isShowing()) {
            show();
        }
    }

}
