/*
 * Collects a feedback message with a chosen type, a phone number and an email, and submits it
 * through PublishFeedbackRequest. The types come from a string array and are kept as entities
 * whose select flag drives a single-choice group of check boxes in a FlowLayout. Every tap on a
 * box updates the flags and rebuilds the whole group. Submission runs only after the fields pass
 * validation, and a successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravilio.customer.data.entity.FeedbackTypeEntity;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.PublishFeedbackRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.ui.views.FlowLayout;

import java.util.ArrayList;

/**
 * 发表反馈信息Activity
 */
public class PublishFeedbackActivity extends BaseActivity implements PublishFeedbackRequest.PublishFeedbackCallback {
	private FlowLayout flowLayout;
	private EditText et_content;
	private ClearEditText et_phone, et_email;
	private Button btn_submit;
	private ArrayList<FeedbackTypeEntity> feedbackTypeList = new ArrayList<>();
	private PublishFeedbackRequest publishFeedbackRequest;
	/**
	 * Index sent as the feedback type; its default of 0 matches the first type, which
	 * loadFeedbackTypeData preselects.
	 */
	private int selectPosition;
	private TextView tv_feedback_handle_time;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_feedback);
		tv_feedback_handle_time = (TextView) findViewById(R.id.tv_feedback_handle_time);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (ClearEditText) findViewById(R.id.et_phone);
		et_email = (ClearEditText) findViewById(R.id.et_email);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		initTitleBar(getString(R.string.feedback_problem));
		setBackOnClickListener(this);
		// Joins the three handling-time strings into one styled line, with the middle part drawn
		// in a different colour from the other two.
		tv_feedback_handle_time.setText(Html.fromHtml("<font size='10' color='#AA000000'>" + getString(R.string.feedback_handle_time_one) + "</font>" +
				"<font size='20' color='#e40082'>" + getString(R.string.feedback_handle_time_two) + "</font>" +
				"<font size='10' color='#AA000000'>" + getString(R.string.feedback_handle_time_three) + "</font>"));
		btn_submit.setOnClickListener(this);
		loadFeedbackTypeData();
	}

	@Override
	public void onClick(View v) {
		String content, phone, email;
		switch (v.getId()) {
			case R.id.btn_submit:
				content = et_content.getText().toString().trim();
				phone = et_phone.getText().toString().trim();
				email = et_email.getText().toString().trim();
				// The checks run in order and stop at the first failure, each with its own toast:
				// empty content, empty phone, phone format, empty email, then email format.
				if (StringUtil.isBlank(content)) {
					UIUtils.shortToast(R.string.problem_content_null);
				} else if (StringUtil.isBlank(phone)) {
					UIUtils.shortToast(R.string.phone_num_null_message);
				} else if (!StringUtil.isMobileNO(phone)) {
					UIUtils.shortToast(R.string.phone_invalid_message);
				} else if (StringUtil.isBlank(email)) {
					UIUtils.shortToast(R.string.email_null);
				} else if (!StringUtil.isEmailValid(email)) {
					UIUtils.shortToast(R.string.email_invalid);
				} else {
					publishFeedbackRequest(content, phone, email);
				}
				break;
			case R.id.iv_title_back:
				onBackPressed();
				break;
			// Every generated check box shares the id cb, so its position is read back from the
			// tag set in loadFeedbackTypeView.
			case R.id.cb:
				int position = Integer.valueOf(v.getTag().toString());
				isSelectTypeView(position);
				break;
			default:

				break;
		}
	}

	/**
	 * Marks exactly one entity selected and then redraws. The redraw overrides the check box's own
	 * toggle, so tapping a box that is already checked leaves it checked instead of clearing it.
	 */
	private void isSelectTypeView(int position) {
		selectPosition = position;
		int size = feedbackTypeList.size();
		for (int i = 0; i < size; i++) {
			FeedbackTypeEntity feedbackTypeEntity = feedbackTypeList.get(i);
			feedbackTypeEntity.setSelect(position == i ? true : false);
		}
		loadFeedbackTypeView();
	}

	/**
	 * 加载反馈类型数据
	 *
	 */
	private void loadFeedbackTypeData() {
		String[] data = UIUtils.getStringArray(R.array.feedback_type_text);
		int size = data.length;
		for (int i = 0; i < size; i++) {
			FeedbackTypeEntity feedbackTypeEntity = new FeedbackTypeEntity();
			feedbackTypeEntity.setTypeName(data[i]);
			// The first type starts selected, so one box is checked from the start.
			feedbackTypeEntity.setSelect(i == 0 ? true : false);
			feedbackTypeList.add(feedbackTypeEntity);
		}
		loadFeedbackTypeView();
	}

	/**
	 * 动态加载类型的视图
	 */
	private void loadFeedbackTypeView() {
		// 先移除显示的类型
		flowLayout.removeAllViews();
		// The layout was emptied just above, so each rebuild shows one box per type instead of
		// appending duplicates.
		int size = feedbackTypeList.size();
		// 遍历列表加载视图
		for (int position = 0; position < size; position++) {
			FeedbackTypeEntity feedbackTypeEntity = feedbackTypeList.get(position);
			View itemHeaderView = UIUtils.inflate(context, R.layout.layout_cb_feedbacktype_item);
			CheckBox cb = (CheckBox) itemHeaderView.findViewById(R.id.cb);
			cb.setText(feedbackTypeEntity.getTypeName());
			cb.setChecked(feedbackTypeEntity.isSelect());
			cb.setOnClickListener(PublishFeedbackActivity.this);
			// The tag stores the list index; the third box gets 2, which onClick passes to
			// isSelectTypeView.
			cb.setTag(position);
			flowLayout.addView(cb);
		}
	}

	@Override
	protected void cancelTask() {

	}

	/**
	 * 发布反馈信息
	 *
	 */
	private void publishFeedbackRequest(String replyContent, String sendPhone, String sendEmail) {
		if (publishFeedbackRequest == null){
			publishFeedbackRequest = new PublishFeedbackRequest(context, this);
		}
		// Sends the index of the selected type, not its name.
		publishFeedbackRequest.request(selectPosition, replyContent, sendPhone, sendEmail);
	}

	@Override
	public void onPublishFeedbackSucceed() {
		// Set before closing so the caller receives RESULT_OK.
		this.setResult(RESULT_OK);
		onBackPressed();
	}
}
