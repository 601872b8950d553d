/*
 * Final step of password retrieval: it reads the phone number that step one verified from the
 * "mobile_key" extra, collects a new password typed twice, and after local checks sends the number
 * and both passwords in a reset request. No code is checked here; the number passed in is the only
 * link to the verified step. On success it asks the stack manager to kill step one, backs out and
 * shows a toast.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.RetrievePasswordRequest;
import com.bravilio.mobile.ui.views.ClearEditText;

public class RetrievePasswordStepTwoActivity extends BaseActivity
        implements RetrievePasswordRequest.RetrievePasswordCallback {

    private RetrievePasswordRequest retrievePasswordRequest;
    private RelativeLayout rl_pwd, rl_again_password;
    /**
     * mobile is set once in initViews; pwd and again_password are refreshed from the fields on
     * each OK tap.
     */
    private String mobile, pwd, again_password;
    private ClearEditText et_pwd, et_again_password;
    private Button btn_ok;

    @Override public void initViews(Bundle savedInstanceState) {

        // The key must match the one step one passes; with no extras, getExtras() returns null and
        // this line throws.
        mobile = getIntent().getExtras().getString("mobile_key");

        setContentView(R.layout.activity_retrieve_password_steptwo);

        rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
        rl_again_password = (RelativeLayout) findViewById(R.id.rl_again_password);
        et_again_password = (ClearEditText) findViewById(R.id.et_again_password);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        initTitleBar(getString(R.string.retrieve_password_title));
        setBackOnClickListener(this);

        btn_ok.setOnClickListener(this);

        InputMethodUitle.showSoftKeyboard(et_pwd);

    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                pwd = et_pwd.getText().toString().trim();
                again_password = et_again_password.getText().toString().trim();
                // The checks stop at the first failure, so an empty first field hides any problem
                // with the second.
                if (StringUtil.isBlank(pwd)) {
                    errorHint(rl_pwd, R.string.regist_password_null_text);
                } else if (StringUtil.isBlank(again_password)) {
                    errorHint(rl_again_password, R.string.regist_again_password_null_text);
                } else if (!pwd.equals(again_password)) {
                    UIUtils.shortToast(R.string.regist_againPassword_wrong_message);
                } else {
                    retrievePasswordRequest();
                    InputMethodUitle.hideSoftKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is registered here, so there is nothing to release.
     */
    @Override protected void cancelTask() {

    }

    private void retrievePasswordRequest() {
        if (retrievePasswordRequest == null) {
            retrievePasswordRequest = new RetrievePasswordRequest(context, this);
        }
        // The number comes from step one, not from any field on this screen.
        retrievePasswordRequest.request(mobile, pwd, again_password);
    }

    @Override public void onRetrievePasswordSucceed() {
        // Step one is killed before onBackPressed, so the order is kill, back, then toast.
        activityStackManager.killActivity(RetrievePasswordStepOneActivity.class);
        onBackPressed();
        UIUtils.shortToast(R.string.activate_password_succeed);
    }
}
