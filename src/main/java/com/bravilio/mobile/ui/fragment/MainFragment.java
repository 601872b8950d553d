/*
 * Builds the shop home screen: it binds the views, starts the menu, banner, hot-zone,
 * activity-zone and new-product requests, and fills each section from the matching success
 * callback. The new-product grid is paged. current_page starts at 1, rises after each successful
 * page, and goes back to 1 on pull refresh or when the radio group switches between selectType 0
 * and 1. The loadData flag records whether a pull refresh (1) or a load-more (2) started the
 * request, and it is handed to ListViewRefreshManage when the response arrives. Clicks open
 * search, messages, coupons, product details or category pages.
 */
package com.bravilio.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableScrollView;
import com.bravilio.customer.data.entity.BannerAndPreferentialEntity;
import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.entity.HotActiveEntity;
import com.bravilio.customer.data.entity.MenuEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.NetworkUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ActivePrefectureAdapter;
import com.bravilio.mobile.adapter.BannerAdapter;
import com.bravilio.mobile.adapter.MainNavigationAdapter;
import com.bravilio.mobile.adapter.ProductAdapter;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseFragment;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.HotActiveRequest;
import com.bravilio.mobile.request.MainListBannerRequest;
import com.bravilio.mobile.request.MainMenutypeRequest;
import com.bravilio.mobile.request.MainNewProductRequest;
import com.bravilio.mobile.ui.activity.HomeProductSearchActivity;
import com.bravilio.mobile.ui.activity.user.GetCouponActivity;
import com.bravilio.mobile.ui.views.BlackShadeImgeView;
import com.bravilio.mobile.ui.views.FlowIndicator;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.ui.views.MyGallery;
import com.bravilio.mobile.ui.views.NavigationHorizontalScrollView;
import com.bravilio.mobile.ui.views.NoScrollGridView;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.bravilio.mobile.utils.SortColumnJumpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: MainFragment
 * @Description: 主页
 */
public class MainFragment extends BaseFragment implements MainNavigationAdapter.MainNavigationOnClickCallback,
        ActivePrefectureAdapter.ActiveViewClickListenerCallback, MainNewProductRequest.MainNewProductCallback,
        HotActiveRequest.HotPrefectureCallback, MainMenutypeRequest.MainMenutypeCallback,
        MainListBannerRequest.MainListBannerCallback, View.OnClickListener, PullToRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * First page number; onMainNewProductSucceed compares current_page against it to decide
	 * between replacing the list and appending to it.
	 */
	private static final int DEFAULT_PAGE = 1;

	/**
	 * 搜索内容
	 */
	private EditText et_search;
	/**
	 * 搜索确定按钮
	 */
	private ImageView iv_search;
	/**
	 * 消息
	 */
	private TextView tv_message;
	/**
	 * 未读的消息条数
	 */
	private TextView tv_message_number;
	/**
	 * 刷新布局
	 */
	private PullToRefreshLayout refreshLayout;
	/**
	 * 新品区滚动ScrollView
	 */
	private PullableScrollView scrollView;
	/**
	 * 回到顶部按钮
	 */
	private ImageButton ib_back_top;

	/**
	 * 新品区_显示产品GridView
	 */
	private NoScrollGridView noScrollGridView;
	/**
	 * 无更多数据
	 */
	private RelativeLayout rl_notMore;
	/**
	 * 新品区_产品的请求参数selectType(人气最高,海外代购)
	 */
	private int new_selectType;
	/**
	 * 新品区_新品推荐_当前页
	 */
	private int current_page;
	/**
	 * Starts at -1, becomes 1 on pull refresh and 2 on load-more, and is passed unchanged to
	 * restoreLoadView on success or failure; nothing resets it afterwards.
	 */
	private int loadData = -1;
	/**
	 * List shown by the grid; it is cleared and refilled in place, never reassigned, and the
	 * adapter is notified after each change.
	 */
	private ArrayList<ProductEntity> listProductEntity = new ArrayList<ProductEntity>();
	/**
	 * Page-1 results for selectType 0, kept so switching the radio button shows them at once while
	 * page 1 is fetched again.
	 */
	private ArrayList<ProductEntity> listPopularityProductEntity = new ArrayList<ProductEntity>();
	/**
	 * Page-1 results for selectType 1, used the same way as the popularity cache.
	 */
	private ArrayList<ProductEntity> listOverseasProductEntity = new ArrayList<ProductEntity>();
	private ProductAdapter mainProductAdapter;

	/**
	 * 顶部列表控件容器
	 */

	private NavigationHorizontalScrollView navigationHorizontalScrollView;
	/**
	 * 顶部列表控件列表显示
	 */

	private LinearLayoutForListView columnListView;
	/**
	 * 顶部列表控件适配器
	 */
	private MainNavigationAdapter mainNavigationAdapter;
	/**
	 * 滑动菜单按钮
	 */
	private ImageButton ib_top_right_arrows;

	/**
	 * 屏幕上方的图片
	 */
	private MyGallery myGallery;
	/**
	 * viewpager圆点显示
	 */
	private FlowIndicator flowIndicator;
	/**
	 * banner信息和满减信息
	 */
	private BannerAndPreferentialEntity bannerAndPreferentialEntity;
	/**
	 * 满减活动图片
	 */
	private BlackShadeImgeView iv_preferential;

	/**
	 * 平台热销专区标题
	 */
	private BlackShadeImgeView iv_hot_prefecture;

	/**
	 * Holds the activity-zone rows built by loadActivePrefectureView.
	 */
	private LinearLayoutForListView linearLayoutForListView;

	/**
	 * Switches the new-product grid between selectType 0 and 1.
	 */
	private RadioGroup rg_newproduct;

	/**
	 * Show hotPrefectureList entries 1, 2 and 3; entry 0 goes to iv_hot_prefecture.
	 */
	private BlackShadeImgeView iv_hotprefecture_logo1, iv_hotprefecture_logo2, iv_hotprefecture_logo3;

	/**
	 * 平台热销专区_ 热销列表信息
	 */
	private ArrayList<HotActiveEntity> hotPrefectureList;
	/**
	 * 活动专区信息
	 */
	private ArrayList<HotActiveEntity> activePrefectureList;
	/**
	 * The three request objects are created on first use and reused; HotActiveRequest is instead
	 * created anew on each call.
	 */
	private MainNewProductRequest mainNewProductRequest;
	private MainListBannerRequest mainListBannerRequest;
	private MainMenutypeRequest mainMenutypeRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates and binds views here; listeners, adapters and requests are set up in
		// onActivityCreated.
		View view = getView(inflater, R.layout.fragment_main);
		getFindViewById(view);
		return view;
	}

	private void getFindViewById(View view) {

		et_search = (EditText) view.findViewById(R.id.et_search);
		iv_search = (ImageView) view.findViewById(R.id.iv_search);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		tv_message_number = (TextView) view.findViewById(R.id.tv_message_number);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
		scrollView = (PullableScrollView) view.findViewById(R.id.scrollView);
		ib_back_top = (ImageButton) view.findViewById(R.id.ib_back_top);

		getHeadView(view);
	}

	/**
	 * Binds the scrolling content views and sizes the banner gallery and hot-zone title image from
	 * the screen width.
	 */
	private void getHeadView(View view) {

		noScrollGridView = (NoScrollGridView) view.findViewById(R.id.noScrollGridView);
		rl_notMore = (RelativeLayout) view.findViewById(R.id.rl_notMore);

		navigationHorizontalScrollView = (NavigationHorizontalScrollView) view
		        .findViewById(R.id.horizontalScrollView);
		columnListView = (LinearLayoutForListView) view.findViewById(R.id.columnListView);
		ib_top_right_arrows = (ImageButton) view.findViewById(R.id.ib_top_right_arrows);
		myGallery = (MyGallery) view.findViewById(R.id.gallery);
		// Gallery height is half the screen width minus 10 px in integer pixels, e.g. 1080 px wide
		// gives 540 - 10 = 530.
		myGallery.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil
		        .displayWidth(context) / 2 - 10));
		flowIndicator = (FlowIndicator) view.findViewById(R.id.flowIndicator);

		iv_preferential = (BlackShadeImgeView) view.findViewById(R.id.iv_preferential);// 满减

		iv_hot_prefecture = (BlackShadeImgeView) view.findViewById(R.id.iv_hot_prefecture);
		// Same rule with 25 px off, e.g. 1080 px wide gives 540 - 25 = 515.
		iv_hot_prefecture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context) / 2 - 25));
		iv_hotprefecture_logo1 = (BlackShadeImgeView) view.findViewById(R.id.iv_hotprefecture_logo1);
		iv_hotprefecture_logo2 = (BlackShadeImgeView) view.findViewById(R.id.iv_hotprefecture_logo2);
		iv_hotprefecture_logo3 = (BlackShadeImgeView) view.findViewById(R.id.iv_hotprefecture_logo3);

		linearLayoutForListView = (LinearLayoutForListView) view.findViewById(R.id.linearLayoutForListView);

		rg_newproduct = (RadioGroup) view.findViewById(R.id.rg_newproduct);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before loadData, because newProduct sends current_page with the request.
		current_page = DEFAULT_PAGE;
		loadData();
		rg_newproduct.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// On a switch, the page goes back to 1 and the type is set first. The cached page
				// for that type is then shown before page 1 is requested again, and that response
				// replaces both the shown list and the cache.
				if (checkedId == R.id.rb_popularity_newproduct) {// 人气最高
					current_page = DEFAULT_PAGE;
					new_selectType = 0;
					listProductEntity.clear();
					listProductEntity.addAll(listPopularityProductEntity);
					mainProductAdapter.notifyDataSetChanged();
					newProduct(true);

				} else if (checkedId == R.id.rb_overseas_selling) {// 海外代购
					current_page = DEFAULT_PAGE;
					new_selectType = 1;
					listProductEntity.clear();
					listProductEntity.addAll(listOverseasProductEntity);
					mainProductAdapter.notifyDataSetChanged();
					newProduct(true);
				}
			}
		});

		iv_search.setOnClickListener(this);
		tv_message.setOnClickListener(this);
		ib_top_right_arrows.setOnClickListener(this);
		iv_preferential.setOnClickListener(this);
		iv_hot_prefecture.setOnClickListener(this);
		iv_hotprefecture_logo1.setOnClickListener(this);
		iv_hotprefecture_logo2.setOnClickListener(this);
		iv_hotprefecture_logo3.setOnClickListener(this);
		ib_back_top.setOnClickListener(this);
		mainProductAdapter = new ProductAdapter<ProductEntity>(context, listProductEntity, true);
		noScrollGridView.setAdapter(mainProductAdapter);
		noScrollGridView.setOnItemClickListener(this);

		refreshLayout.setOnRefreshListener(this);
		// Called with a count of 0 for page 1 before any data arrives, the same call
		// onMainNewProductSucceed later makes with the real count.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

		myGallery.setOnItemClickListener(this);
		myGallery.setOnItemSelectedListener(this);

		scrollView.setScrollViewListener(new PullableScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// The back-to-top button shows once the content is scrolled 400 px or more down
				// and hides above that.
				if (y >= 400)
				{
					ib_back_top.setVisibility(View.VISIBLE);
				} else {
					ib_back_top.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The banner's auto-scroll runs only while the fragment is visible; onResume also restarts
		// it.
		if (hidden) {
			myGallery.stopAutoScroll();
		} else {// 显示
			myGallery.startAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		myGallery.startAutoScroll();
	}

	@Override
	public void refreshFragment() {

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:// 搜索
			// Trimmed input. A blank entry shows a toast; otherwise it is passed to the search
			// screen under "inputSearch_Key" and the field is cleared.
			String inputSearch = et_search.getText().toString().trim();
			if (StringUtil.isBlank(inputSearch)) {
				UIUtils.shortToast(R.string.input_productsearch_content_null);
			} else {
				JumpManager.getInstance().jumpFromTo(context, HomeProductSearchActivity.class, "inputSearch_Key", inputSearch);
				et_search.setText("");
			}
			break;

		case R.id.tv_message:// 我的信息
			JumpUi.jumpMyMessage(context);
			break;
		case R.id.ib_back_top:// 回到顶部
			scrollView.scrollTo(0, 0);
			break;

		case R.id.ib_top_right_arrows:// 滑动菜单按钮
			// Flings the top menu strip horizontally with a velocity of 800.
			navigationHorizontalScrollView.fling(800);
			break;

		case R.id.iv_preferential:// 满减活动
			JumpManager.getInstance().jumpFromTo(context, GetCouponActivity.class, "jumpType_Key", 0);
			break;
		case R.id.iv_hot_prefecture:// 热卖列表最上面一条
			// The null check covers clicks before the hot-zone response arrives. The large image
			// uses entry 0 with column type 0, while the three logos below use entries 1 to 3 with
			// type 1.
			if (hotPrefectureList != null) {
				SortColumnJumpUtils.separateColumn(context, 0, hotPrefectureList.get(0).getId(), hotPrefectureList.get(0).getName());
			}
			break;
		case R.id.iv_hotprefecture_logo1:// 热卖列表_第一条
			if (hotPrefectureList != null) {
				SortColumnJumpUtils.separateColumn(context, 1, hotPrefectureList.get(1).getId(), hotPrefectureList.get(1).getName());
			}
			break;
		case R.id.iv_hotprefecture_logo2:// 热卖列表_第二条
			if (hotPrefectureList != null) {
				SortColumnJumpUtils.separateColumn(context, 1, hotPrefectureList.get(2).getId(), hotPrefectureList.get(2).getName());
			}
			break;
		case R.id.iv_hotprefecture_logo3:// 热卖列表_第三条
			if (hotPrefectureList != null) {
				SortColumnJumpUtils.separateColumn(context, 1, hotPrefectureList.get(3).getId(), hotPrefectureList.get(3).getName());
			}
			break;
		default:
			break;
		}
	}

	// 点击事件的监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A banner click opens its category by id and name; a grid click hands the grid and
		// position to the product-detail jump.
		if (parent.getId() == R.id.gallery) {// 屏幕上方的图片
			BannerEntity bannerEntity = (BannerEntity) parent.getItemAtPosition(position);
			SortColumnJumpUtils.separateColumn(context, 0, bannerEntity.getCategoryId(), bannerEntity.getCategoryName());
		} else if (parent.getId() == R.id.noScrollGridView) {// 产品列表
			JumpUi.jumpProductDetail(context, parent, position);
		}
	}

	// ///////////////////////////////////////////////////////
	// /////////////////////加载数据//////////////////////
	// ///////////////////////////////////////////////////////
	private void loadData() {
		// Without a network only a toast is shown and no request is started.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			UIUtils.shortToast(R.string.not_network_toast);
		} else {
			getRequestData();
			getRequestBannerData();
			// Type 0 fetches the hot zone and type 1 the activity zone; both come back through
			// onHotPrefectureSucceed carrying the same type.
			getRequestHotActiveData(0);
			getRequestHotActiveData(1);
			newProduct(true);
		}
	}

	// /////////////////////////////////////////////////////
	// /////////////////主要分类菜单////////////////////
	// /////////////////////////////////////////////////////
	private void getRequestData() {
		if (mainMenutypeRequest == null) {
			mainMenutypeRequest = new MainMenutypeRequest(context, MainFragment.this);
		}
		mainMenutypeRequest.request();
	}

	@Override
	public void onMainMenutypeSucceed(ArrayList<MenuEntity> menuList) {
		// 顶部菜单
		mainNavigationAdapter = new MainNavigationAdapter(context, menuList, MainFragment.this);
		columnListView.setAdapter(mainNavigationAdapter);
		navigationHorizontalScrollView.setImageView(ib_top_right_arrows);
	}

	@Override
	public void onClickNavigation(MenuEntity menuEntity) {
		// Menu entries open their category with column type 0, as banner clicks do.
		SortColumnJumpUtils.separateColumn(context, 0, menuEntity.getId(), menuEntity.getName());
	}

	// ///////////////////////////////////////////////////////
	// ///////////////////广告图片////////////////////
	// ///////////////////////////////////////////////////////
	private void getRequestBannerData() {
		if (mainListBannerRequest == null) {
			mainListBannerRequest = new MainListBannerRequest(context, MainFragment.this);
		}
		mainListBannerRequest.request();
	}

	@Override
	public void onMainListBannerSucceed(BannerAndPreferentialEntity bannerAndPreferentialEntity) {
		// Kept so onItemSelected can read the banner count.
		this.bannerAndPreferentialEntity = bannerAndPreferentialEntity;
		ImageLoader.getInstance().displayImage(bannerAndPreferentialEntity.getPreferentialBanner().getBannerImage(),
		        iv_preferential, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(),
		        new AnimateFirstDisplayListener());

		BannerAdapter bannerAdapter = new BannerAdapter(context, bannerAndPreferentialEntity.getBannerList(), 0);// 广告
		myGallery.setAdapter(bannerAdapter);
		// One indicator dot per banner, with the first one selected.
		flowIndicator.setCount(bannerAndPreferentialEntity.getBannerList().size());
		flowIndicator.setSeletion(0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.gallery:
			// Gallery positions can run past the banner count, so the modulo wraps them, e.g.
			// position 7 with 3 banners selects dot 1.
			flowIndicator.setSeletion(position % bannerAndPreferentialEntity.getBannerList().size());
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// /////////////////////////////////////////////////////////
	// //////////////////////底部_热销专区_活动专区//////////////////
	// ////////////////////////////////////////////////////////
	private void getRequestHotActiveData(int requestType) {
		// A separate request object is made for each type, so the two requests can run side by
		// side.
		HotActiveRequest hotPrefectureRequest = new HotActiveRequest(context, MainFragment.this);
		hotPrefectureRequest.request(requestType);
	}

	@Override
	public void onHotPrefectureSucceed(int requestType, ArrayList<HotActiveEntity> hotActiveList) {
		// Type 0 fills the hot zone; any other type fills the activity zone.
		if (requestType == 0) {
			// 平台热销专区_ 热销列表信息
			hotPrefectureList = hotActiveList;
			loadHotPrefectureView();
		} else {
			// 活动专区信息
			activePrefectureList = hotActiveList;
			loadActivePrefectureView();
		}
	}

	private void loadHotPrefectureView() {
		// Entries 0 to 3 go to the title image and the three logos, the same mapping onClick uses
		// when opening them.
		ImageLoader.getInstance().displayImage(hotPrefectureList.get(0).getLitpic(), iv_hot_prefecture,
		        CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		ImageLoader.getInstance().displayImage(hotPrefectureList.get(1).getLitpic(), iv_hotprefecture_logo1,
		        CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		ImageLoader.getInstance().displayImage(hotPrefectureList.get(2).getLitpic(), iv_hotprefecture_logo2,
		        CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
		ImageLoader.getInstance().displayImage(hotPrefectureList.get(3).getLitpic(), iv_hotprefecture_logo3,
		        CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), new AnimateFirstDisplayListener());
	}

	// 活动专区_主页扩展
	private void loadActivePrefectureView() {
		// The fragment is the click callback, so row taps arrive at onActiveViewClickListener.
		ActivePrefectureAdapter activePrefectureAdapter = new ActivePrefectureAdapter(context, activePrefectureList, MainFragment.this);
		linearLayoutForListView.setAdapter(activePrefectureAdapter);
	}

	// ///////////////////////////////////////////////////////
	// ////////////////////新品推荐_产品列表依据selectType分类////////////////////
	// ///////////////////////////////////////////////////////
	private void newProduct(boolean show) {
		if (mainNewProductRequest == null) {
			mainNewProductRequest = new MainNewProductRequest(context, MainFragment.this);
		}
		// Sends the current type and page; show is true for the first load and radio switches, and
		// false for pull refresh and load-more.
		mainNewProductRequest.request(new_selectType, current_page, show);
	}

	@Override
	public void onMainNewProductSucceed(ArrayList<ProductEntity> productList) {
		// Passes "y" on success together with the trigger stored in loadData; the failure path
		// passes "n".
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		// On page 1 the shown list is cleared and the cache for the current type is replaced.
		// Later pages only append to the shown list, so the caches hold page 1 only.
		if (current_page == DEFAULT_PAGE) {
			listProductEntity.clear();
			if (new_selectType == 0) {
				// 人气最高
				listPopularityProductEntity.clear();
				listPopularityProductEntity.addAll(productList);
			} else {
				// 海外代购
				listOverseasProductEntity.clear();
				listOverseasProductEntity.addAll(productList);
			}
		}
		// A null result counts as 0 items; the count and page then set
		// ListViewRefreshManage.IsLoadMore, which decides whether the no-more-data row is shown.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, productList == null ? 0 : productList.size(), current_page);
		rl_notMore.setVisibility(ListViewRefreshManage.IsLoadMore ? View.GONE : View.VISIBLE);
		listProductEntity.addAll(productList);
		mainProductAdapter.notifyDataSetChanged();
		// The page rises only on success. For example, after the first load current_page is 2, and
		// load-more then fetches page 2 and moves it to 3.
		current_page++;
	}

	@Override
	public void onMainNewProductFall() {
		// current_page is left unchanged on failure, so the next load-more asks for the same page
		// again.
		ListViewRefreshManage.restoreLoadView(refreshLayout, "n", loadData);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more keeps current_page, fetching the page after the last one received.
		loadData = 2;
		newProduct(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resetting to page 1 makes the success handler clear the list instead of appending to it.
		current_page = DEFAULT_PAGE;
		loadData = 1;
		newProduct(false);
	}

	// 活动专区_增加点击监听
	@Override
	public void onActiveViewClickListener(int category_id, String category_name) {
		// Activity-zone taps open their category through the activity-specific jump, with no
		// column type argument.
		SortColumnJumpUtils.separateActivitysColumn(context, category_id, category_name);
	}

}
