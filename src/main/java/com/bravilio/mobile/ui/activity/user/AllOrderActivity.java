/*
 * Shows orders in a pull-to-refresh list filtered by one of five status tabs, and sends each row
 * action either to another screen or to a server request. The "orderStatus_key" extra picks the
 * first tab, and every later tab change also goes through sortSelectChange. That method stores the
 * status code, resets the page, restyles the tabs and calls orderRequest. onMyOrderSucceed then
 * replaces or appends to order_List, which is shared with OrderAdapter. Delete and confirm-receipt
 * first save the order id in orderId and open a two-button dialog. onDialogButtonOk sends the
 * matching request, and its success callback reloads the list.
 */
package com.bravilio.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.OrderEntity;
import com.bravilio.customer.data.entity.OrderProductEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.OrderAdapter;
import com.bravilio.mobile.adapter.OrderProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.MyBravilioRequest;
import com.bravilio.mobile.request.OrderDeleteRequest;
import com.bravilio.mobile.request.OrderPromptlyPaymentRequest;
import com.bravilio.mobile.request.OrderReceiptRequest;
import com.bravilio.mobile.ui.activity.CheckLogisticsActivity;
import com.bravilio.mobile.ui.activity.product.ReturnSalesActivity;
import com.bravilio.mobile.ui.activity.product.ReturnStateActivity;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 功能：全部订单
 */
public class AllOrderActivity extends BaseActivity implements

									OrderPromptlyPaymentRequest.OrderPromptlyPaymentCallback,	//订单立即付款回调
									OrderReceiptRequest.OrderReceiptCallback,			//订单确认回调
									OrderDeleteRequest.OrderDeleteCallback,			//删除订单回调
									MyBravilioRequest.MyOrderCallback, 				//订单查询回调
									PullToRefreshLayout.OnRefreshListener, 			//下拉刷新，上拉加载的回调
									OrderAdapter.OrderClickListenerCallback, 	//订单下方点击事件的回调
									OrderProductAdapter.OrderProductClickListenerCallback,//商品项Item的点击事件
									CustomSimpleDialog.DialogCallback{					//对话框确认点击回调
	
	/*类型-删除订单*/
	private static final int DIALOGTYPE_DETELEORDER = 1;
	
	/*类型-确认收货*/
	private static final int DIALOGTYPE_AFFIRMRECEIVE = 2;
	
	/*订单Id*/
	private int orderId;
	
	/*下拉刷新以及上拉加载抽象层*/
	private PullToRefreshLayout refreshLayout;
	
	/*自定义listview*/
	private PullableListView listview;
	
	/**
	 * Created lazily by getInitDialog and reused for both the delete prompt and the
	 * confirm-receipt prompt. The DIALOGTYPE_ value passed to getSimpleTwoBtn tells them apart in
	 * onDialogButtonOk.
	 */
	private CustomSimpleDialog customSimpleDialog;
	
	/*上传当前页码-默认请求第一页*/
	private static final int DEFAULT_PAGE=1;
	/**
	 * Holds 0 until the first sortSelectChange sets it to DEFAULT_PAGE. While it equals
	 * DEFAULT_PAGE, onMyOrderSucceed clears order_List before adding, and isShowNullView may show
	 * the empty view.
	 */
	private int current_page;
	/**
	 * Tab changes do not touch this value, so it keeps -1 until the first pull gesture and
	 * afterwards keeps the last gesture's value.
	 */
	private int loadData=-1;//数据加载方式，1是直接下拉刷新，2是上拉加载更多
	
	/*全部订单*/
	private RelativeLayout rl_order_all;
	/**
	 * Each tab's indicator is VISIBLE only while that tab is selected; sortSelectChange sets the
	 * other four to GONE.
	 */
	private ImageView iv_order_all_indicator;
	
	/*未支付订单*/
	private RelativeLayout rl_order_no_payment;
	private ImageView iv_order_no_payment_indicator;
	
	/*未发货订单*/
	private RelativeLayout rl_order_wait_sendout;
	private ImageView iv_order_wait_sendout_indicator;
	
	/*已发货订单*/
	private RelativeLayout rl_order_wait_receive;
	private ImageView iv_order_wait_receive_indicator;
	
	/*未消费订单*/
	private RelativeLayout rl_order_wait_consume;
	private ImageView iv_order_wait_consume_indicator;
	
	/*对应的几种情况*/
	private TextView tv_order_all,tv_no_payment,tv_wait_sendout,tv_wait_receive,tv_wait_consume;
	
	/*订单信息获得*/
	private MyBravilioRequest myBravilioRequest;
	/**
	 * This is the same list instance handed to OrderAdapter in initViews. It is therefore changed
	 * in place with clear and addAll, each time followed by notifyDataSetChanged.
	 */
	private ArrayList<OrderEntity> order_List=new ArrayList<OrderEntity>();
	private OrderAdapter orderAdapter;
	
	/*传提当前订单状态*/
	private String orderStatus;
	
	
	/*立即付款,传递商品名*/
	private String productNames;
	/**
	 * Created lazily by orderPromptlyPaymentRequest; its success callback reads productNames,
	 * which onPromptlyPayment saved.
	 */
	private OrderPromptlyPaymentRequest orderPromptlyPaymentRequest;
	
	/*确认收货请求*/
	private OrderReceiptRequest	orderReceiptRequest;
			
	/*删除请求*/
	private OrderDeleteRequest orderDeleteRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The intent must carry extras, and the value must be non-null because sortSelectChange
		// calls equals on it. Any value other than "wzf", "dfh", "yfh" or "dxf" selects the
		// all-orders tab.
		orderStatus=getIntent().getExtras().getString("orderStatus_key");
		setContentView(R.layout.activity_all_order);
		rl_order_all=(RelativeLayout) findViewById(R.id.rl_order_all);
		iv_order_all_indicator=(ImageView) findViewById(R.id.iv_order_all_indicator);
		
		rl_order_no_payment=(RelativeLayout) findViewById(R.id.rl_order_no_payment);
		iv_order_no_payment_indicator=(ImageView) findViewById(R.id.iv_order_no_payment_indicator);
		
		rl_order_wait_sendout=(RelativeLayout) findViewById(R.id.rl_order_wait_sendout);
		iv_order_wait_sendout_indicator=(ImageView) findViewById(R.id.iv_order_wait_sendout_indicator);
		
		rl_order_wait_receive=(RelativeLayout) findViewById(R.id.rl_order_wait_receive);
		iv_order_wait_receive_indicator=(ImageView) findViewById(R.id.iv_order_wait_receive_indicator);
		
		rl_order_wait_consume=(RelativeLayout) findViewById(R.id.rl_order_wait_consume);
		iv_order_wait_consume_indicator=(ImageView) findViewById(R.id.iv_order_wait_consume_indicator);
		
		tv_order_all=(TextView) findViewById(R.id.tv_order_all);
		tv_no_payment=(TextView) findViewById(R.id.tv_no_payment);
		tv_wait_sendout=(TextView) findViewById(R.id.tv_wait_sendout);
		tv_wait_receive=(TextView) findViewById(R.id.tv_wait_receive);
		tv_wait_consume=(TextView) findViewById(R.id.tv_wait_consume);
		
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview=(PullableListView) findViewById(R.id.listview);
		
		initNullView();
		initTitleBar(getString(R.string.all_order_text));
		setBackOnClickListener(this);
		
		/*设置监听*/
		rl_order_all.setOnClickListener(this);
		rl_order_no_payment.setOnClickListener(this);
		rl_order_wait_sendout.setOnClickListener(this);
		rl_order_wait_receive.setOnClickListener(this);
		rl_order_wait_consume.setOnClickListener(this);
		
		refreshLayout.setOnRefreshListener(this);
		// current_page is still 0 here, because the first sortSelectChange call happens at the end
		// of this method.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		
		// The activity is passed for both listener arguments because it implements both the
		// order-level and the product-level click callbacks.
		orderAdapter=new OrderAdapter(context, order_List,this,this);
		listview.setAdapter(orderAdapter);
		
		/*订单状态确定*/
		sortSelectChange(orderStatus);
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to the codes "" (all), "wzf", "dfh", "yfh" and "dxf". sortSelectChange and
		// isShowNullView test the same codes.
		switch (v.getId()) {
		case R.id.rl_order_all:
			sortSelectChange("");
			break;
		case R.id.rl_order_no_payment:
			sortSelectChange("wzf");
			break;
		case R.id.rl_order_wait_sendout:
			sortSelectChange("dfh");
			break;
		case R.id.rl_order_wait_receive:
			sortSelectChange("yfh");
			break;
		case R.id.rl_order_wait_consume:
			sortSelectChange("dxf");
			break;
		case R.id.iv_title_back://返回
			onBackPressed();
			break;
		// The empty-state button is wired to this listener by setOperationOnClickListener in
		// isShowNullView, and it also leaves the screen.
		case R.id.tv_operation://空视图去录游
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Exactly one indicator becomes VISIBLE and exactly one label turns purplish red; the other
	 * four indicators go GONE and the other labels turn black. For example, "dfh" shows
	 * iv_order_wait_sendout_indicator and colours tv_wait_sendout. Any unmatched code, including
	 * "", falls through to the all-orders branch.
	 */
	private void sortSelectChange(String orderStatus) {
		this.orderStatus=orderStatus;
		// The status and page are set before the request so that the request and its callbacks see
		// the new tab, and so the response replaces the old rows.
		current_page=DEFAULT_PAGE;
		if (orderStatus.equals("wzf")) {//未支付
			iv_order_all_indicator.setVisibility(View.GONE);
			iv_order_no_payment_indicator.setVisibility(View.VISIBLE);
			iv_order_wait_sendout_indicator.setVisibility(View.GONE);
			iv_order_wait_receive_indicator.setVisibility(View.GONE);
			
			tv_order_all.setTextColor(UIUtils.getColor(R.color.black));
			tv_no_payment.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_wait_sendout.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_receive.setTextColor(UIUtils.getColor(R.color.black));
			
			iv_order_wait_consume_indicator.setVisibility(View.GONE);
			tv_wait_consume.setTextColor(UIUtils.getColor(R.color.black));
		}else if (orderStatus.equals("dfh")) {//待发货
			iv_order_all_indicator.setVisibility(View.GONE);
			iv_order_no_payment_indicator.setVisibility(View.GONE);
			iv_order_wait_sendout_indicator.setVisibility(View.VISIBLE);
			iv_order_wait_receive_indicator.setVisibility(View.GONE);
			
			tv_order_all.setTextColor(UIUtils.getColor(R.color.black));
			tv_no_payment.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_sendout.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_wait_receive.setTextColor(UIUtils.getColor(R.color.black));
			
			iv_order_wait_consume_indicator.setVisibility(View.GONE);
			tv_wait_consume.setTextColor(UIUtils.getColor(R.color.black));
		}else if (orderStatus.equals("yfh")) {//已发货
			iv_order_all_indicator.setVisibility(View.GONE);
			iv_order_no_payment_indicator.setVisibility(View.GONE);
			iv_order_wait_sendout_indicator.setVisibility(View.GONE);
			iv_order_wait_receive_indicator.setVisibility(View.VISIBLE);
			
			tv_order_all.setTextColor(UIUtils.getColor(R.color.black));
			tv_no_payment.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_sendout.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_receive.setTextColor(UIUtils.getColor(R.color.purplish_red));
			
			iv_order_wait_consume_indicator.setVisibility(View.GONE);
			tv_wait_consume.setTextColor(UIUtils.getColor(R.color.black));
		}else if (orderStatus.equals("dxf")) {//待消费
			iv_order_all_indicator.setVisibility(View.GONE);
			iv_order_no_payment_indicator.setVisibility(View.GONE);
			iv_order_wait_sendout_indicator.setVisibility(View.GONE);
			iv_order_wait_receive_indicator.setVisibility(View.GONE);
			
			tv_order_all.setTextColor(UIUtils.getColor(R.color.black));
			tv_no_payment.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_sendout.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_receive.setTextColor(UIUtils.getColor(R.color.black));
			
			iv_order_wait_consume_indicator.setVisibility(View.VISIBLE);
			tv_wait_consume.setTextColor(UIUtils.getColor(R.color.purplish_red));
		}else{
			iv_order_all_indicator.setVisibility(View.VISIBLE);
			iv_order_no_payment_indicator.setVisibility(View.GONE);
			iv_order_wait_sendout_indicator.setVisibility(View.GONE);
			iv_order_wait_receive_indicator.setVisibility(View.GONE);
			
			tv_order_all.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_no_payment.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_sendout.setTextColor(UIUtils.getColor(R.color.black));
			tv_wait_receive.setTextColor(UIUtils.getColor(R.color.black));
			
			iv_order_wait_consume_indicator.setVisibility(View.GONE);
			tv_wait_consume.setTextColor(UIUtils.getColor(R.color.black));
		}
		// Tab changes pass isShow as true. Pulls and the return-result refresh pass false.
		orderRequest(true);
	}

	@Override
	protected void cancelTask() {
		
	}
	
	/**
	 * 功能：订单请求
	 * @param isShow
	 */
	private void orderRequest(boolean isShow) {
		// A single request object is reused for every order query.
		if (myBravilioRequest==null) {
			myBravilioRequest=new MyBravilioRequest(context, this);
		}
		// The request reads orderStatus at call time, so callers must update that field first, as
		// sortSelectChange does.
		myBravilioRequest.request(orderStatus, "order", isShow);
	}
	
	@Override
	public void onMyOrderSucceed(ArrayList<OrderEntity> orderList) {
		// "y" marks success here; onMyOrderFall passes "n". loadData tells the helper which pull
		// gesture started the request.
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		if (current_page==DEFAULT_PAGE) {
			order_List.clear();
		}
		// Decides from the new batch, before it is merged into order_List.
		isShowNullView(orderList);
		refreshLayout.setIsLoadMore(false);
		order_List.addAll(orderList);
		// The adapter receives the current status together with the new rows.
		orderAdapter.setOrderStatus(orderStatus);
		orderAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The list counts as empty only when the first page returns zero orders. For example, on tab
	 * "yfh" such a result shows ll_null with order_wait_receive_null_message and hides
	 * refreshLayout. An empty later page keeps the list visible.
	 */
	private void isShowNullView(ArrayList<OrderEntity> orderList){
		boolean isNull=current_page == DEFAULT_PAGE && orderList.size() == 0;  //判断是否有数据为空
		int null_message;
		if (orderStatus.equals("wzf")) {//未支付
			null_message=R.string.order_no_payment_null_message;
		}else if (orderStatus.equals("dfh")) {//待发货
			null_message=R.string.order_wait_sendout_null_message;
		}else if (orderStatus.equals("yfh")) {//已发货
			null_message=R.string.order_wait_receive_null_message;
		}else if (orderStatus.equals("dxf")) {//待消费
			null_message=R.string.order_wait_consume_null_message;
		}else{//全部订单
			null_message=R.string.order_null_message;
		}
		
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		setMessageText(null_message);
		displayNullview(R.drawable.order_null_logo, null_message, R.string.stroll_text);
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);  
		setOperationOnClickListener(this);
	}

	@Override
	public void onMyOrderFall() {
		// Only the pull indicator is reset; order_List and the adapter stay unchanged, so the
		// earlier rows remain on screen.
		ListViewRefreshManage.restoreLoadView(refreshLayout, "n", loadData);
	}

	/**
	 * 功能：上拉加载更多
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Marks the request as load-more; current_page is left unchanged.
		loadData=2;
		orderRequest(false);
	}
	
	/**
	 * 功能：下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resetting to the first page makes onMyOrderSucceed replace the list rather than append
		// to it.
		current_page=DEFAULT_PAGE;
		loadData=1;
		orderRequest(false);
	}

	/*----------------------点击事件回调--------------------------------------*/
	/**
	 * 功能：点击进入订单详情
	 * @param id
	 */
	@Override
	public void onOrderDetail(int id,String productNames) {	
		// Passes the order id and the product names under "orderId_key" and "productNames_key".
		JumpManager.getInstance().jumpFromTo(context, OrderDetailActivity.class, "orderId_key",id,"productNames_key",productNames);
	}

	/**
	 * 功能：删除订单
	 * @param id
	 */
	@Override
	public void onDeteleOrder(int id) {
		// The dialog callback receives only the dialog type, so the id is kept here. A second
		// prompt opened before confirming overwrites it.
		orderId=id;
		getInitDialog().getSimpleTwoBtn(R.string.detele_order_text, null, R.string.order_delete_dialog_message, DIALOGTYPE_DETELEORDER);
	}

	/**
	 * 功能：查询物流
	 * @param id
	 */
	@Override
	public void onCheckLogistics(int id) {
		JumpManager.getInstance().jumpFromTo(context, CheckLogisticsActivity.class, "orderId_key", id);
	}

	/**
	 * 功能：立即付款
	 * @param id
	 */
	@Override
	public void onPromptlyPayment(int id,String productNames) {
		// The payment request sends only the id; the names are held until
		// onOrderPromptlyPaymentSucceed forwards them to PayActivity.
		this.productNames=productNames;
		orderPromptlyPaymentRequest(id);
	}

	/**
	 * 功能：确认收货
	 * @param id
	 */
	@Override
	public void onAffirmReceive(int id) {
		// Saves the id for onDialogButtonOk, just as onDeteleOrder does.
		orderId=id;
		getInitDialog().getSimpleTwoBtn(R.string.order_receive_dialog_title, null, R.string.order_receive_dialog_message, DIALOGTYPE_AFFIRMRECEIVE);
	}
	
	/**
	 * 功能：列表中每一个商品的点击事件
	 */
	@Override
	public void onOrderProductClickListener(int content_id, String keys,String productLogo) {
		JumpUi.jumpProductDetail(context, content_id, keys,productLogo);
	}
	
	/**
	 * 功能：列表中每一个商品类型对应是申请退货，查看进度顿点击事件监听
	 * @param orderProduct
	 */
	@Override
	public void onOrderProductReturnClickListener(OrderProductEntity orderProduct) {
		// A blank return id opens the return application form; otherwise the return-status screen
		// opens for that return id.
		if (StringUtil.isBlank(orderProduct.getReturnId())) {//若没有就进入退换货界面申请
			startActivityForResult(orderProduct);
		}else{//否则退换货状态页面
			JumpManager.getInstance().jumpFromTo(context, ReturnStateActivity.class, "returnId_key",orderProduct.getReturnId());
		}
	}
	
	/**
	 * This private overload takes an OrderProductEntity and uses request code 0, which
	 * onActivityResult checks for.
	 */
	private void startActivityForResult(OrderProductEntity orderProduct) {
		Intent intent=new Intent();
		intent.setClass(context, ReturnSalesActivity.class);
		intent.putExtra("orderProduct_key", orderProduct);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return application from request code 0 refreshes the list, without a
		// progress display; a cancelled result leaves the list as it is.
		if (requestCode==0&&resultCode==Activity.RESULT_OK) {//申请退货成功
			orderRequest(false);
		}
	}
	
	/*-----------------------初始化对话框并进行交互--------------------------*/
	private CustomSimpleDialog getInitDialog(){
    	if (customSimpleDialog==null) {
    		customSimpleDialog=new CustomSimpleDialog(context, this);
		}
    	return customSimpleDialog;
    }

	@Override
	public void onDialogButtonOk(Object object) {
		// The object's text must parse as a decimal integer; a value matching neither DIALOGTYPE_
		// constant does nothing.
		int dialogType = Integer.valueOf(object.toString());
		if (dialogType==DIALOGTYPE_DETELEORDER) {//删除订单
			orderDeleteRequest(orderId);
		}else if(dialogType==DIALOGTYPE_AFFIRMRECEIVE){//确认收货
			orderReceiptRequest(orderId);
		}
	}
	
	private void orderPromptlyPaymentRequest(int id) {
		if (orderPromptlyPaymentRequest==null) {
			orderPromptlyPaymentRequest=new OrderPromptlyPaymentRequest(context, this);
		}
		// Sends the order id with the literal "payment"; the reply arrives in
		// onOrderPromptlyPaymentSucceed.
		orderPromptlyPaymentRequest.request(id, "payment");
	}
	
	/**
	 * 功能： 立即支付回调
	 * @param money 钱数
	 * @param orderNo 订单号
	 */
	@Override
	public void onOrderPromptlyPaymentSucceed(String money,String orderNo) {
		// Opens PayActivity with the returned order number and amount, a fixed
		// "account_balance_key" value and the product names saved by onPromptlyPayment.
		JumpManager.getInstance().jumpFromTo(context, PayActivity.class, "orderNo_key",orderNo,"orderMoney_key",money,"account_balance_key","19","productName_key",productNames);
	}
	
	/**
	 * 功能：删除订单回调
	 */
	@Override
	public void onOrderDeleteSucceed() {
		UIUtils.shortToast(R.string.order_delete_succeed);
		// Reloads the current tab with the progress display after the success toast.
		orderRequest(true);
	}
	
	private void orderDeleteRequest(int id) {
		if (orderDeleteRequest==null) {
			orderDeleteRequest=new OrderDeleteRequest(context, this);
		}
		orderDeleteRequest.request(id);
	}
	
	private void orderReceiptRequest(int id) {
		if (orderReceiptRequest==null) {
			orderReceiptRequest=new OrderReceiptRequest(context, this);
		}
		orderReceiptRequest.request(id);
	}
	
	/**
	 * 功能：确认收货回调
	 */
	@Override
	public void onOrderReceiptSucceed() {
		// Reloads the current tab so the confirmed order shows its new state.
		orderRequest(true);
	}
}
