/*
 * Lets the user pick a withdrawal type from a list and passes the tapped index to the caller. The
 * list and its click handler are set up once in the constructor. Each getShowDialog call builds a
 * fresh adapter from the given labels and shows the dialog.
 */
package com.bravilio.mobile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.WithdrawtypeAdapter;

//功能: 提现类型选择窗口
public class WithdrawtypeDialog {
    private View view;
    private ListView ll_type;
    private Context context;
    private CustomDialogBuilder dialogBuilder;
    private WithdrawtypeCallback withdrawtypeCallback;
    private WithdrawtypeAdapter withdrawtypeAdapter;

    public WithdrawtypeDialog(Context context, WithdrawtypeCallback withdrawtypeCallback) {
        this.context = context;
        dialogBuilder = CustomDialogBuilder.getInstance(context);
        this.withdrawtypeCallback = withdrawtypeCallback;
        initView();
    }

    private void initView() {
        view = UIUtils.inflate(context, R.layout.dialog_withdraw_type);
        ll_type = (ListView) view.findViewById(R.id.ll_type);
        ll_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // what is the tapped row's position in the list built from the type array most
                // recently passed to getShowDialog.
                withdrawtypeCallback.onSelectTypeOk(position);
                dialogBuilder.dismiss();
            }
        });
    }

    /***
     * 功能: 显示对话框
     *
     * @param type 提现类型
     */
    public void getShowDialog(String[] type) {
        // A new adapter is built on every show, so the options can differ between calls.
        withdrawtypeAdapter = new WithdrawtypeAdapter(context, type);
        ll_type.setAdapter(withdrawtypeAdapter);
        dialogBuilder.setDefault().setMessage("").setNewCustomView(view, context).isCancelableOnTouchOutside(true).show();
    }


    //功能: 回调接口
    public interface WithdrawtypeCallback {
        void onSelectTypeOk(int what);
    }

}
