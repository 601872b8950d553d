/*
 * Shows the products of one category in a pull-to-refresh grid. It starts with the category
 * request and switches to the filter request once the user sorts by price or picks a brand. Both
 * requests answer into loadView, which clears the list on the first page, appends the new rows and
 * advances current_page, so current_page names the next page to ask for. The isFilter flag decides
 * which request refresh and load-more repeat. priceRank and brand carry the chosen sort and brand
 * into every filter call, and brandList feeds the brand popup each time it opens.
 */
package com.bravilio.mobile.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.bravilio.customer.data.entity.BrandEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.StairProductEntity;
import com.bravilio.customer.help.utils.MeasureUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ProductAdapter;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.request.FilterProductRequest;
import com.bravilio.mobile.request.ListtypeProductRequest;
import com.bravilio.mobile.ui.dialog.BrandPopWindow;
import com.bravilio.mobile.ui.views.NoScrollGridView;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 商品列表 **/
public class ProductListActivity extends BaseActivity implements BrandPopWindow.BrandPopWindowClickListenerCallback, 
		ListtypeProductRequest.StairProductCallback, FilterProductRequest.FilterProductCallback, PullToRefreshLayout.OnRefreshListener {
	
	private LinearLayout ll_top;
	private ImageView iv_top_banner;  						/** 顶部背景 **/
	private LinearLayout ll_price;
	private LinearLayout ll_brand;
	private ImageView price_up_arrows;
	private ImageView price_down_arrows;
	private TextView tv_brand;
	private ImageView brand_arrows;
	private PullToRefreshLayout refreshLayout;
	private NoScrollGridView gridView;
	
	private BrandPopWindow popWindow;
	
	private FilterProductRequest filterProductRequest;
	
	/**
	 * Once a price or brand choice sets it, nothing clears it, so later refreshes and page loads
	 * keep using the filter request.
	 */
	private boolean isFilter; /** 是否是在筛选中(筛选中加载商品数据) **/
	
	private int id;  	/** 商品类别id **/
	private int isShowTop; 			/** 是否显示顶部的排序 1不显示、0为显示 **/
	private String title; 			/** 标题 **/
	/**
	 * The page to request next. loadView advances it after each response, and a refresh, price tap
	 * or brand choice resets it to DEFAULT_PAGE.
	 */
	private int current_page;
	
	private String topBannerImg_url;   /** 顶部背景图片url **/
	
	private ProductAdapter productAdapter;
	
	private ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>(); /** 商品列表 **/
	private ArrayList<BrandEntity> brandList = new ArrayList<BrandEntity>();       /** 品牌列表 **/
	
	/**
	 * Passed to ListViewRefreshManage.restoreLoadView with each response. It stays -1 until the
	 * first pull gesture.
	 */
	private int loadData = -1;	/** 1下拉刷新、2上拉加载更多 **/
	private static final int DEFAULT_PAGE = 1;
	
	/**
	 * Starting at -1 makes the first price tap land on descending.
	 */
	private int priceRank = -1; 	/** -1不排序 0价格降序、1价格升序 **/
	/**
	 * Empty means no brand filter; otherwise it holds the chosen brand name.
	 */
	private String brand = "";
	
	private ListtypeProductRequest listtypeProductRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// A missing extra defaults to 0, which shows the sort bar.
		isShowTop = getIntent().getIntExtra("isShowTop_key", 0);
		id = getIntent().getIntExtra("id_key", 0);
		title = getIntent().getExtras().getString("title_key", "");
		
		current_page = DEFAULT_PAGE;
		
		// 绑定布局
		setContentView(R.layout.activity_product_list);
		
		iv_top_banner = (ImageView) findViewById(R.id.iv_top_banner);
		// 设置其相关参数
		iv_top_banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MeasureUtil.displayWidth(context) / 2 - 10));
		
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		ll_brand = (LinearLayout) findViewById(R.id.ll_brand);
		price_up_arrows = (ImageView) findViewById(R.id.price_up_arrows);
		price_down_arrows = (ImageView) findViewById(R.id.price_down_arrows);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		brand_arrows = (ImageView) findViewById(R.id.brand_arrows);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		gridView = (NoScrollGridView) findViewById(R.id.gridView);
		
		// 初始化没有数据显示图
		initNullView();
		
		initTitleBar(title);
		ll_top.setVisibility(isShowTop == 1 ? View.GONE : View.VISIBLE);

		setBackOnClickListener(this);
		setTitleRightIconButton(R.drawable.cart_shopping_cion);
		setTitleRightIconButtonOnClickListener(this);
		
		ll_price.setOnClickListener(this);
		ll_brand.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		
		// 加载时显示加载动画
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		
		// 初始化商品适配器
		productAdapter = new ProductAdapter<ProductEntity>(context, productList);
		// 设置适配器
		gridView.setAdapter(productAdapter);
		// 请求数据
		listtypeProductRequest(true);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid and position are passed so the detail screen can read the tapped item
				// from the adapter.
				JumpUi.jumpProductDetail(context, parent, position);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 标题栏左边按钮 **/
		case R.id.iv_title_back:
			onBackPressed();
			break;
		/** 标题栏右边第一个按钮 **/
		case R.id.iv_right_btn:
			JumpUi.jumpShoppingCart(context);
			break;
		case R.id.ll_price:
			// A price tap switches to filter mode and restarts at the first page, so the new order
			// replaces the list instead of being appended to it.
			isFilter = true;
			current_page = DEFAULT_PAGE;
			refreshTopPriceArrowsView();
			filterProductRequest(true);
			break;
		case R.id.ll_brand:
			// The popup is built once and reused, with the brand list rebound on every open.
			if (popWindow == null) {
				popWindow = new BrandPopWindow(context, this, brand_arrows);
			}
			popWindow.setBrandList(brandList);
			// The popup is anchored under the brand tab and shifted right by half the screen
			// width.
			int xPos = MeasureUtil.displayWidth(context) / 2;
			popWindow.showAsDropDown(ll_brand, xPos, 0);
			// The arrow points up while the popup is open. BrandPopWindow received brand_arrows
			// when it was built.
			brand_arrows.setImageResource(R.drawable.up_arrows);
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {}

	/**
	 * Only descending (0) flips to ascending (1); an unset (-1) or ascending sort flips to
	 * descending. Taps from the start go -1, 0, 1, 0, and the arrow images follow.
	 */
	private void refreshTopPriceArrowsView() {
		if (priceRank == 0) { 
			priceRank = 1;
			price_up_arrows.setImageResource(R.drawable.selected_up_arrows);
			price_down_arrows.setImageResource(R.drawable.down_arrows);
		} else {
			priceRank = 0;
			price_up_arrows.setImageResource(R.drawable.up_arrows);
			price_down_arrows.setImageResource(R.drawable.selected_down_arrows);
		}
	}
	
	/** 类别属性商品接口请求 **/
	private void listtypeProductRequest(boolean isShow) {
		// The request object is created on first use and reused for every page.
		if (listtypeProductRequest == null) {
			listtypeProductRequest = new ListtypeProductRequest(context, this);
		}
		listtypeProductRequest.request(id, current_page, isShow);
	}

	@Override
	public void onStairProductSucceed(StairProductEntity stairProductEntity) {
		// The category response resets the brand choices to one entry labelled brand_text, which
		// onBrandPopWindowClickListener treats as no brand.
		brandList.clear();
		BrandEntity brandEntity = new BrandEntity();
		brandEntity.setCategory_name(getString(R.string.brand_text));
		brandList.add(brandEntity);
		
		// 加载数据
		loadView(stairProductEntity == null ? null : stairProductEntity.getProductList());
		// 加载顶部图片
		if (stairProductEntity != null) loadTopBannerImgView(stairProductEntity.getCategory_litpic(), stairProductEntity.getSortImg());
	}
	
	/** 获取筛选后商品列表的网络请求 **/
	private void filterProductRequest(boolean isShow) {
		if (filterProductRequest == null) {
			filterProductRequest = new FilterProductRequest(context, this);
		}
		// priceRank is 0 or 1 here, because the price tap and the brand choice both set it before
		// calling. Descending goes out as an empty string and ascending as "1".
		filterProductRequest.request(id, current_page, brand, 
				priceRank == 0 ? "" : priceRank + "", isShow);
	}

	@Override
	public void onFilterProductSucceed(ArrayList<ProductEntity> product_List,
			ArrayList<BrandEntity> brandList) {
		// The filter response replaces the brand choices with the list it returns, and the popup
		// shows that list on its next open.
		this.brandList = brandList;
		// 加载数据
		loadView(product_List);
	}
	
	/** 加载顶部背景图片 **/
	private void loadTopBannerImgView(String url, String sortImg) {
		// This runs only while no banner URL is stored, so later pages don't reload the banner. A
		// blank url leaves the field blank, so a later response can try again. A non-blank url
		// with a blank sortImg is stored but hides the banner, so it is not retried.
		if (StringUtil.isBlank(topBannerImg_url)) {
			topBannerImg_url = url;
			if (StringUtil.isBlank(url)) {
				iv_top_banner.setVisibility(View.GONE);
			} else {
				if (StringUtil.isBlank(sortImg)) {
					iv_top_banner.setVisibility(View.GONE);
				} else {
					iv_top_banner.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(topBannerImg_url, 
							iv_top_banner, CustomerApplication.getDisplayImageStyle().noneDisplayImageOptions(), 
							new AnimateFirstDisplayListener());
				}
			}
		}
	}
	
	/** 加载数据 **/
	private void loadView(ArrayList<ProductEntity> product_List) {
		// 列表加载的时候，恢复加载视图为隐藏状态
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		
		// 如果是第一页的话，清除原来的数据
		if (current_page == DEFAULT_PAGE) {
			// This is checked before the increment at the end, so it is true only for the first
			// response after a reset.
			productList.clear();
		}
			
		// 判断是否显示没有数据视图
		isShowNullView(product_List);
				
		// 根据当前页面数据数量设置是否可上拉加载更多
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, product_List == null ? 0 : product_List.size(), current_page);
		
		// 添加数据源
		if (product_List != null) productList.addAll(product_List);
		productAdapter.notifyDataSetChanged();
			
		// 自增1
		current_page++;
	}
	
	/** 判断是否显示没有数据视图 **/
	private void isShowNullView(ArrayList<ProductEntity> product_List) {
		// The empty view shows only when the first page comes back empty or without a list. An
		// empty later page keeps the existing items visible.
		boolean isNull = (current_page == DEFAULT_PAGE && (product_List == null || product_List.size() == 0));
		// The empty message is set even when the view is hidden. The refresh layout is always
		// shown or hidden opposite to the empty view.
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		setMessageText(R.string.product_null_text);
		refreshLayout.setVisibility(!isNull ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more keeps current_page as loadView left it, which is already the next page.
		loadData = 2;
		if (isFilter) {
			filterProductRequest(false);
		} else {
			listtypeProductRequest(false);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Refresh restarts at page one, so loadView clears the old items before adding the new
		// ones.
		current_page = DEFAULT_PAGE;
		loadData = 1;
		if (isFilter) {
			filterProductRequest(false);
		} else {
			listtypeProductRequest(false);
		}
	}

	@Override
	public void onBrandPopWindowClickListener(BrandEntity brandEntity) {
		/** 前后不改变就无须做任何改变 **/
		if (!brand.equals(brandEntity.getCategory_name())) {
			/** 品牌全部是没有选中任何品牌 **/
			if ((StringUtil.isBlank(brand) && brandEntity.getCategory_name().equals(getString(R.string.brand_text)))) 
				return;
		} else {
			// Picking the brand already in effect does nothing. So does picking the brand_text
			// entry while no brand is set, since an empty brand already means no filter.
			return;
		}
		
		// A real brand change restarts paging and switches to filter mode.
		current_page = DEFAULT_PAGE;
		isFilter = true;
		
		// A brand choice made before any price sort starts from descending, the same as a first
		// price tap.
		if (priceRank == -1) {
			priceRank = 0;
		}
		
		// The brand_text entry, matched by its label, clears the brand filter, while the tab still
		// shows the label that was picked.
		brand = brandEntity.getCategory_name().equals(getString(R.string.brand_text)) ? "" : brandEntity.getCategory_name();
		tv_brand.setText(brandEntity.getCategory_name());
		
		filterProductRequest(true);
	}
}
