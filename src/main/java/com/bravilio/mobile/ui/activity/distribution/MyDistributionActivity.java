/*
 * Shows the signed-in member's distribution summary and routes taps on its rows to other screens.
 * The summary covers avatar, name, grade, member ID, total commission and the counts for three
 * member levels. initViews binds the views, sends clicks to this activity and fires the summary
 * request. onMyDistributionSucceed fills every view from the returned entity and only then makes
 * the scroll view visible. The request object is created once and reused, and the global user
 * supplies the ID and the fallback name.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyDistributionEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.MyDistributionRequest;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.bravilio.mobile.ui.views.OverScrollView;
import com.bravilio.mobile.variable.GobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的分销
 */
public class MyDistributionActivity extends BaseActivity implements MyDistributionRequest.MyDistributionCallback{
		
	/**
	 * Created lazily by myDistributionRequest() and reused afterwards, with this activity as its
	 * callback.
	 */
	private MyDistributionRequest myDistributionRequest;
	
	private OverScrollView scrollView;
	private CircleImageView iv_user_icon;								//用户头像
	private TextView tv_nickname;                                       //昵称
	private TextView tv_grade;	    								    //等级
	private TextView tv_member_id;									    //会员ID
	private RelativeLayout rl_stair_member;								//一级会员
	private TextView tv_stair_member_num;								//一级会员数量
	private RelativeLayout rl_secondlevel_member;						//二级会员
	private TextView tv_secondlevel_member_num;							//二级会员数量
	private RelativeLayout rl_threelevel_member;						//三级会员
	private TextView tv_threelevel_member_num;							//三级会员数量
	private RelativeLayout rl_history_commission;						//历史佣金
	private TextView tv_history_commission_money;						//历史佣金金额
	private RelativeLayout rl_extend_qrcode;						    //我的推广二维码
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_distribution);
		
		scrollView = (OverScrollView) findViewById(R.id.scrollView);
		iv_user_icon = (CircleImageView) findViewById(R.id.iv_user_icon);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_member_id = (TextView) findViewById(R.id.tv_member_id);
		rl_stair_member = (RelativeLayout) findViewById(R.id.rl_stair_member);
		tv_stair_member_num = (TextView) findViewById(R.id.tv_stair_member_num);
		rl_secondlevel_member = (RelativeLayout) findViewById(R.id.rl_secondlevel_member);
		tv_secondlevel_member_num = (TextView) findViewById(R.id.tv_secondlevel_member_num);
		rl_threelevel_member = (RelativeLayout) findViewById(R.id.rl_threelevel_member);
		tv_threelevel_member_num = (TextView) findViewById(R.id.tv_threelevel_member_num);
		rl_history_commission = (RelativeLayout) findViewById(R.id.rl_history_commission);
		tv_history_commission_money  = (TextView) findViewById(R.id.tv_history_commission_money);
		rl_extend_qrcode = (RelativeLayout) findViewById(R.id.rl_extend_qrcode);
		
		initTitleBar(getString(R.string.my_distribution_text));
		setBackOnClickListener(this);
		rl_stair_member.setOnClickListener(this);
		rl_secondlevel_member.setOnClickListener(this);
		rl_threelevel_member.setOnClickListener(this);
		rl_history_commission.setOnClickListener(this);
		rl_extend_qrcode.setOnClickListener(this);
		
		// Runs last, so every view field is already bound before the success callback writes to
		// them.
		myDistributionRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first level passes null as the level extra, while the second and third pass "2" and
		// "3". LevelMemberActivity receives whichever value is sent under levelMember_key.
		case R.id.rl_stair_member:
			jumpLevelMember(null);
			break;
		case R.id.rl_secondlevel_member:
			jumpLevelMember("2");
			break;
		case R.id.rl_threelevel_member:
			jumpLevelMember("3");
			break;
		case R.id.rl_history_commission:
			// Opens the account detail screen with type_key set to 1.
			JumpManager.getInstance().jumpFromTo(context, AccountDetailActivity.class, "type_key", 1);
			break;
		case R.id.rl_extend_qrcode:
			JumpManager.getInstance().jumpFrom(context, MyExtendQrcodeActivity.class);
			break;
		// Reaches here through setBackOnClickListener(this), which is registered in initViews.
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}
	
	private void jumpLevelMember(String levelMember){
		JumpManager.getInstance().jumpFromTo(context, LevelMemberActivity.class, "levelMember_key", levelMember);
	}
	
	@Override
	protected void cancelTask() {
	}
	/**
	 * Repeat calls reuse the same request object and just call request() again.
	 */
	private void myDistributionRequest(){
		if (myDistributionRequest == null) {
			myDistributionRequest = new MyDistributionRequest(context,this);
		}
		myDistributionRequest.request();
	}

	@Override
	public void onMyDistributionSucceed(MyDistributionEntity myDistribution) {
		ImageLoader.getInstance().displayImage(myDistribution.getLogo(),
				iv_user_icon,
				CustomerApplication.getDisplayImageStyle().userDisplayImageOptions(),
				new AnimateFirstDisplayListener());
		
		// When the entity's name is blank, the global user's member value is shown instead.
		tv_nickname.setText(StringUtil.isBlank(myDistribution.getName())?GobalVariable.user.getMember():myDistribution.getName());
		tv_grade.setText(KCStringUtils.getTextString(context, R.string.grade_text, myDistribution.getType()));
		// The ID comes from the global user, not from the entity. Appending an empty string turns
		// it into the text the format helper takes.
		tv_member_id.setText(KCStringUtils.getTextString(context, R.string.member_id_text, GobalVariable.user.getId()+""));
		// Total commission is formatted through the unit_rmb_text resource, like the balance on
		// the withdraw screen.
		tv_history_commission_money.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, myDistribution.getCountMoney()));
		tv_stair_member_num.setText(myDistribution.getOneLevel());
		tv_secondlevel_member_num.setText(myDistribution.getTwoLevel());
		tv_threelevel_member_num.setText(myDistribution.getThreeLevel());
		
		// The content only appears once a successful response has filled the views.
		scrollView.setVisibility(View.VISIBLE);
	}
}
