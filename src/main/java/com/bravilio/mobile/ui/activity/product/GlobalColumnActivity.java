/*
 * Shows a world column page for one category id. It has an auto-scrolling banner gallery with a
 * dot indicator, a recommended sub-category with four product slots, and a list of selected
 * columns. initViews sizes and wires the views, then loadData fires three requests; each request
 * object is created once and reused. Each callback fills only its own section, so the sections may
 * appear in any order, and the scroll view is made visible when the recommend response arrives.
 * Title bar, recommended category and slot clicks go through onClick, while banner and list taps
 * go to SortColumnJumpUtils or JumpUi. Gallery auto-scroll starts in onResume and stops in onStop.
 */
package com.bravilio.mobile.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.entity.GlobalChoicenessEntity;
import com.bravilio.customer.data.entity.GlobalRecommendEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.BannerAdapter;
import com.bravilio.mobile.adapter.GlobalChoicenessAdapter;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.GlobalChoicenessRequest;
import com.bravilio.mobile.request.GlobalRecommendRequest;
import com.bravilio.mobile.request.WorldBannerRequest;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.bravilio.mobile.ui.views.FlowIndicator;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.ui.views.MyGallery;
import com.bravilio.mobile.ui.views.MyScrollView;
import com.bravilio.mobile.utils.SortColumnJumpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 世界栏目
 */
public class GlobalColumnActivity extends BaseActivity implements
		GlobalChoicenessAdapter.GlobalChoicenessOnClickCallback,
		GlobalChoicenessRequest.GlobalChoicenessCallback,
		GlobalRecommendRequest.GlobalRecommendCallback,
		WorldBannerRequest.WorldBannerCallback,
		AdapterView.OnItemSelectedListener {

	private MyScrollView overScrollView;
	private MyGallery gallery;
	private FlowIndicator flowIndicator;
	private TextView tv_name_0;
	private TextView tv_desc_0;
	private BlackShadeImgeView iv_logo0;
	private FrameLayout fl_product;
	private RelativeLayout rl_product_01;
	private TextView tv_productname_01;
	private TextView tv_productprice_01;
	private ImageView iv_productlogo_01;
	private RelativeLayout rl_product_02;
	private TextView tv_productname_02;
	private TextView tv_productprice_02;
	private ImageView iv_productlogo_02;
	private RelativeLayout rl_product_03;
	private TextView tv_productname_03;
	private TextView tv_productprice_03;
	private ImageView iv_productlogo_03;
	private RelativeLayout rl_product_04;
	private TextView tv_productname_04;
	private TextView tv_productprice_04;
	private ImageView iv_productlogo_04;
	private LinearLayoutForListView linearLayoutForListView;
	private WorldBannerRequest worldBannerRequest;
	private GlobalRecommendRequest globalRecommendRequest;
	private GlobalChoicenessRequest globalChoicenessRequest;
	private int id;
	private String title;
	/**
	 * Kept from the banner response so onItemSelected can map gallery positions to indicator dots.
	 */
	private ArrayList<BannerEntity> bannerList;
	/**
	 * Null until onGlobalRecommendSucceed runs. The fl_product click checks for that, and
	 * jumpProductDetail reads the product list behind the four slots from it.
	 */
	private GlobalRecommendEntity globalRecommendEntity;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Category id from the intent (0 when the extra is missing), sent with all three requests.
		id = getIntent().getIntExtra("id_key", 0);
		title = getIntent().getExtras().getString("title_key","");
		setContentView(R.layout.activity_globalcolumn);
		overScrollView = (MyScrollView) findViewById(R.id.overScrollView);
		gallery = (MyGallery) findViewById(R.id.gallery);
		flowIndicator = (FlowIndicator) findViewById(R.id.flowIndicator);
		fl_product = (FrameLayout) findViewById(R.id.fl_product);
		tv_name_0 = (TextView) findViewById(R.id.tv_name_0);
		tv_desc_0 = (TextView) findViewById(R.id.tv_desc_0);
		iv_logo0 = (BlackShadeImgeView) findViewById(R.id.iv_logo0);
		// The recommended category image is half the display width tall plus 10. On a 1080-wide
		// display that is 1080/2+10 = 550.
		iv_logo0.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context)/2+10));
		rl_product_01 = (RelativeLayout) findViewById(R.id.rl_product_01);
		tv_productname_01 = (TextView) findViewById(R.id.tv_productname_01);
		tv_productprice_01 = (TextView) findViewById(R.id.tv_productprice_01);
		iv_productlogo_01 = (ImageView) findViewById(R.id.iv_productlogo_01);
		rl_product_02 = (RelativeLayout) findViewById(R.id.rl_product_02);
		tv_productname_02 = (TextView) findViewById(R.id.tv_productname_02);
		tv_productprice_02 = (TextView) findViewById(R.id.tv_productprice_02);
		iv_productlogo_02 = (ImageView) findViewById(R.id.iv_productlogo_02);
		rl_product_03 = (RelativeLayout) findViewById(R.id.rl_product_03);
		// Slots three and four are each a quarter of the display width tall, for example 270 on a
		// 1080-wide display. They use LinearLayout.LayoutParams, unlike the FrameLayout params set
		// on the logo above.
		rl_product_03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context)/4));
		tv_productname_03 = (TextView) findViewById(R.id.tv_productname_03);
		tv_productprice_03 = (TextView) findViewById(R.id.tv_productprice_03);
		iv_productlogo_03 = (ImageView) findViewById(R.id.iv_productlogo_03);
		rl_product_04 = (RelativeLayout) findViewById(R.id.rl_product_04);
		rl_product_04.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context)/4));
		tv_productname_04 = (TextView) findViewById(R.id.tv_productname_04);
		tv_productprice_04 = (TextView) findViewById(R.id.tv_productprice_04);
		iv_productlogo_04 = (ImageView) findViewById(R.id.iv_productlogo_04);
		linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
		initTitleBar(title);
		setBackOnClickListener(this);
		setTitleRightIconButton(R.drawable.cart_shopping_cion);
		setTitleRightIconButtonOnClickListener(this);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped banner's category id and name open that column, with 0 as the second
				// argument, as in the other category jumps in this activity.
				BannerEntity bannerEntity = (BannerEntity) parent.getItemAtPosition(position);
				SortColumnJumpUtils.separateColumn(context, 0, bannerEntity.getCategoryId(), bannerEntity.getCategoryName());
			}
		});

		// This activity only receives selection events from the gallery, which drive the indicator
		// dots.
		gallery.setOnItemSelectedListener(this);

		fl_product.setOnClickListener(this);
		rl_product_01.setOnClickListener(this);
		rl_product_02.setOnClickListener(this);
		rl_product_03.setOnClickListener(this);
		rl_product_04.setOnClickListener(this);
		loadData();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()){
			case R.id.gallery:
				//设置轮播指示灯
				flowIndicator.setSeletion(position % bannerList.size());
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fl_product:
				// The header click does nothing until the recommend data has arrived.
				if (globalRecommendEntity != null){
					SortColumnJumpUtils.separateColumn(context, 0, globalRecommendEntity.getSubCate().getCategory_id(), globalRecommendEntity.getSubCate().getCategory_name());
				}
				break;
			case R.id.rl_product_01:
				// The four slot rows map to list indices 0 to 3, the same order in which
				// onGlobalRecommendSucceed fills them.
				jumpProductDetail(0);
				break;
			case R.id.rl_product_02:
				jumpProductDetail(1);
				break;
			case R.id.rl_product_03:
				jumpProductDetail(2);
				break;
			case R.id.rl_product_04:
				jumpProductDetail(3);
				break;
			case R.id.iv_title_back: //返回
				onBackPressed();
				break;
			case R.id.iv_right_btn://购物车
				JumpUi.jumpShoppingCart(context);
				break;
		}
	}

	private void jumpProductDetail(int postion) {
		// Slots without a loaded product do nothing. Slot indices 0 to 3 match the order the
		// four product rows are filled in onGlobalRecommendSucceed.
		if (globalRecommendEntity.getListProduct() == null || globalRecommendEntity.getListProduct().size() <= postion) return;
		JumpUi.jumpProductDetail(context, globalRecommendEntity.getListProduct().get(postion));
	}

	@Override
	protected void cancelTask() {
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Auto-scroll is halted while the activity is not visible. onResume restarts it, so the
		// two calls stay paired across the lifecycle.
		gallery.stopAutoScroll();
	}
	/**
	 * 使自动轮播策略能继续进行
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gallery.startAutoScroll();
	}
	private void loadData(){
		// The three requests are independent; nothing waits on another, and their callbacks may
		// arrive in any order.
		worldBannerRequest();
		globalRecommendRequest();
		globalChoicenessRequest();
	}
	/**
	 * ---------------------------------轮播图 START----------------------------------------------
	 */
	private void worldBannerRequest() {
		// The request object is created on first use and reused, as are the two below.
		if (worldBannerRequest == null){
			worldBannerRequest = new WorldBannerRequest(context, this);
		}
		worldBannerRequest.request(this.id);
	}
	@Override
	public void onWorldBannerSucceed(ArrayList<BannerEntity> bannerList) {
		// Stored before the adapter is set, so later selection events can compute positions
		// against this list.
		this.bannerList = bannerList;
		BannerAdapter bannerAdapter = new BannerAdapter(context,bannerList,1);
		gallery.setAdapter(bannerAdapter);
		// The indicator gets one dot per banner and is reset to the first dot whenever a new
		// banner list arrives.
		flowIndicator.setCount(bannerList.size());
		flowIndicator.setSeletion(0);
	}
	/**
	 * ---------------------------------轮播图 END----------------------------------------------
	 */
	/**
	 * ---------------------------------全球推荐 START----------------------------------------------
	 */
	private void globalRecommendRequest() {
		if (globalRecommendRequest == null){
			globalRecommendRequest = new GlobalRecommendRequest(context, this);
		}
		globalRecommendRequest.request(this.id);
	}
	@Override
	public void onGlobalRecommendSucceed(GlobalRecommendEntity globalRecommendEntity) {
		this.globalRecommendEntity = globalRecommendEntity;
		// The header image, name and brief all come from the sub-category of the response. The
		// same display options and listener are used for every image on this page.
		ImageLoader.getInstance().displayImage(globalRecommendEntity.getSubCate().getCategory_litpic(), iv_logo0, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		tv_name_0.setText(globalRecommendEntity.getSubCate().getCategory_name());	
		tv_desc_0.setText(globalRecommendEntity.getSubCate().getCategory_brief());
		// Each of the four product slots is filled only when the list has its entry, so the rows
		// without a product stay as laid out, all four when no products come back.
		if (globalRecommendEntity.getListProduct() != null && globalRecommendEntity.getListProduct().size() != 0) {
			tv_productname_01.setText(globalRecommendEntity.getListProduct().get(0).getTitle());
			// The price is passed as the argument of the unit_rmb_text resource, the same way for
			// all four slots.
			tv_productprice_01.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, globalRecommendEntity.getListProduct().get(0).getpPrice()));
			ImageLoader.getInstance().displayImage(globalRecommendEntity.getListProduct().get(0).getContent_litpic(), iv_productlogo_01, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		}
		if (globalRecommendEntity.getListProduct() != null && globalRecommendEntity.getListProduct().size() > 1) {
			tv_productname_02.setText(globalRecommendEntity.getListProduct().get(1).getTitle());
			tv_productprice_02.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, globalRecommendEntity.getListProduct().get(1).getpPrice()));
			ImageLoader.getInstance().displayImage(globalRecommendEntity.getListProduct().get(1).getContent_litpic(), iv_productlogo_02, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		}
		if (globalRecommendEntity.getListProduct() != null && globalRecommendEntity.getListProduct().size() > 2) {
			tv_productname_03.setText(globalRecommendEntity.getListProduct().get(2).getTitle());
			tv_productprice_03.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, globalRecommendEntity.getListProduct().get(2).getpPrice()));
			ImageLoader.getInstance().displayImage(globalRecommendEntity.getListProduct().get(2).getContent_litpic(), iv_productlogo_03, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		}
		if (globalRecommendEntity.getListProduct() != null && globalRecommendEntity.getListProduct().size() > 3) {
			tv_productname_04.setText(globalRecommendEntity.getListProduct().get(3).getTitle());
			tv_productprice_04.setText(KCStringUtils.getTextString(context, R.string.unit_rmb_text, globalRecommendEntity.getListProduct().get(3).getpPrice()));
			ImageLoader.getInstance().displayImage(globalRecommendEntity.getListProduct().get(3).getContent_litpic(), iv_productlogo_04, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		}
		// The page content is only shown once this response has arrived, whatever the state of the
		// banner and list requests.
		overScrollView.setVisibility(View.VISIBLE);
	}
	/**
	 * ---------------------------------全球推荐 END----------------------------------------------
	 */
	/**
	 * ---------------------------------全球精选 START----------------------------------------------
	 */
	private void globalChoicenessRequest() {
		if (globalChoicenessRequest == null){
			globalChoicenessRequest = new GlobalChoicenessRequest(context, this);
		}
		globalChoicenessRequest.request(this.id);
	}
	@Override
	public void onGlobalChoicenessSucceed(ArrayList<GlobalChoicenessEntity> globalChoicenessList) {
		// A new adapter is built for each response and replaces the list. Its clicks come back
		// through onClickColumn and onClickColumnProduct.
		GlobalChoicenessAdapter globalChoicenessAdapter = new GlobalChoicenessAdapter(context, globalChoicenessList, this);
		linearLayoutForListView.setAdapter(globalChoicenessAdapter);
	}

	@Override
	public void onClickColumn(int category_id, String category_name) {
		// Column taps from the list open the category the same way banner and header taps do.
		SortColumnJumpUtils.separateColumn(context, 0, category_id, category_name);
	}

	@Override
	public void onClickColumnProduct(ProductEntity productEntity) {
		// Product taps from the list go straight to the detail page with the entity the adapter
		// supplies.
		JumpUi.jumpProductDetail(context, productEntity);
	}

	/**
	 * ---------------------------------全球精选 END----------------------------------------------
	 */
}
