/*
 * An EditText that swaps its right compound drawable in and out as a clear icon and empties itself
 * when the right edge is tapped. The constructor picks the icon, and the text watcher and
 * onFocusChanged both call showClearIcon, so the icon tracks focus and text together. Every text
 * change is also forwarded in full to an optional EditableCallback.
 */
package com.bravilio.mobile.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right, shown while it has focus and text. Tapping the icon
 * empties the field. The layout's drawableRight is used as the icon when it gives one.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    private EditableCallback editableCallback;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand drawable, in the order left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds must be set by hand because showClearIcon uses setCompoundDrawables, which draws
        // with each drawable's existing bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // The icon starts hidden until the field has both focus and text.
        showClearIcon(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus is checked too, so text set from code on an unfocused field does not show
                // the icon.
                showClearIcon(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editableCallback != null) {
                    // Called after every edit, including one that leaves the field empty, with the
                    // whole current text.
                    editableCallback.editableNull(s.toString());
                }
            }
        });
    }

    public void setEditableCallback(EditableCallback editableCallback) {
        this.editableCallback = editableCallback;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when text remains; gaining focus shows it only if
        // length() is above 0.
        showClearIcon(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the shown icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // The hit area is the full right padding strip measured from the right edge: with
            // width 300 and total right padding 40, any x from 260 upward clears. The event still
            // goes to super, so focus and cursor handling go on as usual.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void showClearIcon(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** Told the whole text after every change. */
    public interface EditableCallback {
        void editableNull(String content);
    }
}
