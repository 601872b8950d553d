/*
 * Shows a titled dialog listing return or exchange reasons and reports the tapped row's position
 * to the caller. The constructor inflates the list and its click handler once. Each getShowDialog
 * call installs the caller's adapter, sizes the list from the row count and then shows it through
 * the dialog builder.
 */
package com.bravilio.mobile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.SelectReturnReasonAdapter;

/**
 * 功能: 选择退换货原因
 */
public class SelectReturnReasonDialog {
    private View view;
    private Context context;
    private ListView listView_reason;
    private CustomDialogBuilder dialogBuilder;
    private SelectReturnReasonCallback selectReturnReasonCallback;

    public SelectReturnReasonDialog(Context context, SelectReturnReasonCallback selectReturnReasonCallback) {
        this.context = context;
        this.selectReturnReasonCallback = selectReturnReasonCallback;
        dialogBuilder = CustomDialogBuilder.getInstance(context);
        initView();
    }

    private void initView() {
        view = UIUtils.inflate(context, R.layout.layout_reason_dialog);
        listView_reason = (ListView) view.findViewById(R.id.listView_reason);
        listView_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in the adapter last given to getShowDialog, and
                // the callback runs before the dialog is dismissed.
                selectReturnReasonCallback.onSelectSucceed(position);
                dialogBuilder.dismiss();
            }
        });
    }

    /**
     * 功能：显示选择退货对话框
     *
     * @param selectReturnReasonAdapter 退换货原因适配器
     */
    public void getShowDialog(SelectReturnReasonAdapter selectReturnReasonAdapter) {
        listView_reason.setAdapter(selectReturnReasonAdapter);
        // Row 0 is built only to measure a row height, so the adapter must hold at least one item.
        // With limits 8 and 5, a list of 8 or more rows gets 8 rows of height and scrolls. A
        // shorter list always gets 5 rows, so 3 reasons leave two rows of blank space.
        setListViewHeight(listView_reason,
                selectReturnReasonAdapter.getView(0, null, listView_reason),
                8, 5,
                selectReturnReasonAdapter.getCount());
        dialogBuilder.setDefault().setTitle("选择退换货原因").setMessage("")
                .showTitle()
                .setNewCustomView(view, context)
                .isCancelableOnTouchOutside(true).show();
    }

    /**
     * 功能：根据listview数据量来定义listview显示的大小
     *
     * @param listview         需要设置的listview
     * @param itemView         listview每一行的view
     * @param maxShowNumber    允许大于多少条数据就变固定长度
     * @param minShowNumber    数据不足时显示的行数
     * @param adaptCount       数据条数
     */
    private static void setListViewHeight(ListView listview,
                                          View itemView, int maxShowNumber, int minShowNumber, int adaptCount) {
        int listViewHeight = 0;
        int showNumber = adaptCount >= maxShowNumber ? maxShowNumber : minShowNumber;
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so the row reports its natural
        // height without any width constraint.
        itemView.measure(0, 0);
        int viewHeight = itemView.getMeasuredHeight();
        // Every row is assumed to be as tall as the sample row, so the loop gives viewHeight *
        // showNumber; for example, 5 rows of 60 px give 300 px.
        for (int index = 0; index < showNumber; index++) {
            listViewHeight += viewHeight;
        }
        listview.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, listViewHeight));
    }


    /**
     * 选择退换货原因完毕后回调
     */
    public interface SelectReturnReasonCallback {
        public void onSelectSucceed(int position);
    }
}
