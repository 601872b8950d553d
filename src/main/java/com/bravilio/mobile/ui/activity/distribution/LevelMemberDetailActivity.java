/*
 * Shows one member's profile. initViews reads "memberId_key", binds the views and sends one detail
 * request; onLevelMemberDetailSucceed fills the avatar and the text fields and then shows the
 * scroll view. Blank fields get a gray placeholder chosen by kind: sex, e-mail and birthday show
 * not filled, while superior time, master name, order count and last login time show not recorded.
 * A blank name shows not set, and the grade is shown as given.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.data.entity.LevelMemberDetailEntity;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.LevelMemberDetailRequest;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.bravilio.mobile.ui.views.OverScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 成员详情 */
public class LevelMemberDetailActivity extends BaseActivity implements LevelMemberDetailRequest.LevelMemberDetailCallback{

    private CircleImageView iv_user_icon;
    private OverScrollView scrollView;
    private TextView tv_nickName;
    private TextView tv_member_grade;
    private TextView tv_member_sex;
    private TextView tv_e_mail;
    private TextView tv_member_birthday;
    private TextView tv_attention_time;
    private TextView tv_recommend_superior;
    private TextView tv_member_order;
    private TextView tv_finally_login_time;

    private String memberId;
    private LevelMemberDetailRequest levelMemberDetailRequest;

    @Override
    public void initViews(Bundle savedInstanceState) {
        memberId = getIntent().getExtras().getString("memberId_key");
        setContentView(R.layout.activity_levelmember_detail);

        scrollView = (OverScrollView) findViewById(R.id.scrollView);
        iv_user_icon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_member_grade = (TextView) findViewById(R.id.tv_member_grade);
        tv_member_sex = (TextView) findViewById(R.id.tv_member_sex);
        tv_e_mail = (TextView) findViewById(R.id.tv_e_mail);
        tv_member_birthday = (TextView) findViewById(R.id.tv_member_birthday);
        tv_attention_time = (TextView) findViewById(R.id.tv_attention_time);
        tv_recommend_superior = (TextView) findViewById(R.id.tv_recommend_superior);
        tv_member_order = (TextView) findViewById(R.id.tv_member_order);
        tv_finally_login_time = (TextView) findViewById(R.id.tv_finally_login_time);

        initTitleBar(getString(R.string.member_detail_text));
        setBackOnClickListener(this);

        levelMemberDetailRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void cancelTask() {

    }

    /**
     * The request object is built on first use; it is sent once, from initViews.
     */
    private void levelMemberDetailRequest() {
        if (levelMemberDetailRequest == null) {
            levelMemberDetailRequest = new LevelMemberDetailRequest(context, this);
        }
        levelMemberDetailRequest.request(memberId);
    }

    @Override
    public void onLevelMemberDetailSucceed(LevelMemberDetailEntity levelMemberDetail) {
        // The avatar URL is loaded through Universal Image Loader with the app's user image
        // options and an AnimateFirstDisplayListener.
        ImageLoader.getInstance().displayImage(levelMemberDetail.getLogo(), iv_user_icon,
                CustomerApplication.getDisplayImageStyle().userDisplayImageOptions(),
                new AnimateFirstDisplayListener());
        loadNickNameView(levelMemberDetail);
        tv_member_grade.setText(levelMemberDetail.getType());
        loadDataView(tv_member_sex, levelMemberDetail.getSex());
        loadDataView(tv_e_mail, levelMemberDetail.getEmail());
        loadDataView(tv_member_birthday, levelMemberDetail.getBirthdate());
        loadDataRecordView(tv_attention_time, levelMemberDetail.getSuperiorTime());
        loadDataRecordView(tv_recommend_superior, levelMemberDetail.getMasterName());
        loadDataRecordView(tv_member_order, levelMemberDetail.getCountOrder());
        loadDataRecordView(tv_finally_login_time, levelMemberDetail.getLastLoginTime());
        // The scroll view is made visible only after every field is filled.
        scrollView.setVisibility(View.VISIBLE);
    }

    /** 未记录 */
    private void loadDataRecordView(TextView tv, String data) {
        // A blank value shows the not-recorded text in gray; any other value is shown as given.
        if (StringUtil.isBlank(data)) {
            tv.setTextColor(UIUtils.getColor(R.color.gray));
            tv.setText(R.string.not_record_text);
        } else {
            tv.setText(data);
        }
    }

    /** 未填写 */
    private void loadDataView(TextView tv, String data) {
        // A blank value shows the not-filled text in gray.
        if (StringUtil.isBlank(data)) {
            tv.setTextColor(UIUtils.getColor(R.color.gray));
            tv.setText(R.string.not_fillout_text);
        } else {
            // A server value that equals the not-filled text is grayed too, so it looks the same
            // as a blank.
            if (data.equals(getString(R.string.not_fillout_text))) {
                tv.setTextColor(UIUtils.getColor(R.color.gray));
            }
            tv.setText(data);
        }
    }

    /** 未设置 */
    private void loadNickNameView(LevelMemberDetailEntity levelMemberDetail) {
        // A blank name shows the not-set text in gray.
        if (StringUtil.isBlank(levelMemberDetail.getName())) {
            tv_nickName.setText(R.string.not_setting_text);
            tv_nickName.setTextColor(UIUtils.getColor(R.color.gray));
        } else {
            tv_nickName.setText(levelMemberDetail.getName());
        }
    }
}
