/*
 * A builder for a two-button alert, to be used in a fixed order: builder() inflates the layout and
 * creates the Dialog, then setTitle, setMsg and the button setters fill in its views, and show()
 * sets the divider and displays it. Every setter returns this, so calls chain, and all of them use
 * the views that builder() looked up, so builder() must run first. Each button's click handler
 * calls the caller's listener and then closes the dialog.
 */
package com.bravilio.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravilio.mobile.R;

/**
 * Alert with a title, a message and one or two buttons (layout view_alertdialog). Each button runs
 * its listener and closes the alert.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title, txt_msg;
	private Button btn_neg, btn_pos;
	private View img_line;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before any setter or show(), since those use the views and the dialog
	 * assigned here.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = view.findViewById(R.id.img_line);
		// The theme comes from R.style.AlertDialogStyle, so the window's look is changed there,
		// not in code.
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		return setText(txt_title, title);
	}

	public AlertDialog setMsg(String msg) {
		return setText(txt_msg, msg);
	}

	private AlertDialog setText(TextView view, String text) {
		view.setText(text);
		// Null or empty text hides the view entirely (GONE), so a dialog with no title gives its
		// space to the message.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(btn_pos, text, R.string.btn_ok_text, listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(btn_neg, text, R.string.btn_cancel_text, listener);
	}

	public AlertDialog setNegativeButton(View.OnClickListener listener) {
		return setNegativeButton(null, listener);
	}

	private AlertDialog setButton(Button button, String text, int defaultText, final View.OnClickListener listener) {
		// An empty or null label falls back to the string resource passed in, for example the
		// negative button showing R.string.btn_cancel_text.
		button.setText(TextUtils.isEmpty(text) ? context.getString(defaultText) : text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A listener is required here, since it is called directly; it runs before
				// dismiss(), so it still sees the dialog's views.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		// The divider shows only when both buttons are VISIBLE; a button no setter touched keeps
		// the visibility the layout gave it.
		boolean both = btn_neg.getVisibility() == View.VISIBLE && btn_pos.getVisibility() == View.VISIBLE;
		img_line.setVisibility(both ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
