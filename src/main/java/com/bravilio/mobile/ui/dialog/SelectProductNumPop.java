/*
 * Bottom popup for picking how many of a product to buy, plus size and colour where the caller
 * fills those rows. All product data is handled by the callback. Right after inflating, the
 * constructor hands it the icon, title, size and colour rows, price, stock and quantity views to
 * fill. Each plus or minus press then passes a direction flag and the quantity view so the
 * callback can update the count. Confirm notifies the callback and closes the popup, and the close
 * icon, the back key and taps above the content also close it.
 */
package com.bravilio.mobile.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.views.FlowLayout;

public class SelectProductNumPop extends PopupWindow {
    private View view;
    private Button btn_confirm;
    private ImageView iv_product_icon;
    private TextView tv_title;
    private TextView tv_p_price;
    private TextView tv_inventory;
    private ImageView iv_close;
    private FlowLayout flowLayout_size;
    private LinearLayout ll_size;
    private FlowLayout flowLayout_color;
    private LinearLayout ll_color;
    private ImageButton ib_minus;
    private TextView tv_number;
    private ImageButton ib_plus;

    public SelectProductNumPop(Context context, final GlobalSelectProductNumPopCallback globalSelectProductNumPopCallback) {
        super(context);
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_pop_choosenum, null);

        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        iv_product_icon = (ImageView) view.findViewById(R.id.iv_product_icon);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_p_price = (TextView) view.findViewById(R.id.tv_p_price);
        tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        flowLayout_size = (FlowLayout) view.findViewById(R.id.flowLayout_size);
        ll_size = (LinearLayout) view.findViewById(R.id.ll_size);
        flowLayout_color = (FlowLayout) view.findViewById(R.id.flowLayout_color);
        ll_color = (LinearLayout) view.findViewById(R.id.ll_color);
        ib_minus = (ImageButton) view.findViewById(R.id.ib_minus);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        ib_plus = (ImageButton) view.findViewById(R.id.ib_plus);

        // This runs inside the constructor, before any listener is attached and before
        // setContentView, so the popup is not yet showing while the callback fills these views.
        globalSelectProductNumPopCallback.onIsSelectSizeColor(iv_product_icon, tv_title, ll_size, flowLayout_size, ll_color, flowLayout_color, tv_p_price, tv_inventory, tv_number);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProductNumPop.this.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalSelectProductNumPopCallback.onConfirmSelectNum();
                SelectProductNumPop.this.dismiss();
            }
        });

        // 减少购买数量
        ib_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means decrease. The popup keeps no count of its own, so any lower or upper
                // limit on the quantity must be enforced by the callback.
                globalSelectProductNumPopCallback.onAddAndMinus(0, tv_number);
            }
        });

        // 增加购买数量
        ib_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 means increase, and the same quantity view is passed so the callback can read
                // and rewrite the current value.
                globalSelectProductNumPopCallback.onAddAndMinus(1, tv_number);
            }
        });

        // 设置SelectProductNumPop的View
        this.setContentView(view);
        // 设置SelectProductNumPop弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectProductNumPop弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectProductNumPop弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectProductNumPop弹出窗体动画效果
        this.setAnimationStyle(R.style.animBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);

        // SelectProductNumPop点击窗外时消失
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取SelectProductNumPop弹出布局id为pop_layout的控件
                int height = view.findViewById(R.id.pop_layout).getTop();
                // The touch y and pop_layout's top edge are both in the content view's
                // coordinates, so a release above that edge counts as a tap outside the sheet. For
                // example, with the top at 400 a release at y 250 closes the popup, and a release
                // at y 600 leaves it open.
                int y = (int) event.getY();
                // Only the finger lift is checked, so a drag that starts above the sheet but ends
                // inside it does not close the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view itself,
                // including down and move events.
                return true;
            }
        });
    }


    /**
     * 接口回调
     */
    public interface GlobalSelectProductNumPopCallback {
        public void onConfirmSelectNum();//确定选择数量

        /**
         * isAdd is 0 from the minus button and 1 from the plus button, and no other value is sent.
         */
        public void onAddAndMinus(int isAdd, TextView tv_number);//数量加减、0减少、1加

        /**
         * These views arrive once, during construction, and they are the callback's only handles
         * apart from tv_number, which is passed again on each plus or minus press.
         */
        public void onIsSelectSizeColor(ImageView iv_product_icon, TextView tv_title, LinearLayout ll_size, FlowLayout flowLayout_size,
                                        LinearLayout ll_color, FlowLayout flowLayout_color, TextView tv_p_price,
                                        TextView tv_inventory, TextView tv_number);
    }
}
