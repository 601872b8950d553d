/*
 * Shows a two-level category browser, with main categories in a ListView and the chosen category's
 * subcategories in a GridView. onActivityCreated starts SortRequest, and onSortSucceed builds the
 * list adapter and fills the grid from the first main category. Tapping a main category marks it
 * selected and refills the grid through refreshSubSortView, which reuses the single subSortList.
 * Tapping a subcategory passes its id and name to SortColumnJumpUtils.separateColumn, and the
 * search and cart icons open their own screens.
 */
package com.bravilio.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MainSortEntity;
import com.bravilio.customer.data.entity.SubSortEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.SortMaxAdapter;
import com.bravilio.mobile.adapter.SubSortAdapter;
import com.bravilio.mobile.base.BaseFragment;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.SortRequest;
import com.bravilio.mobile.ui.activity.HomeProductSearchActivity;
import com.bravilio.mobile.utils.SortColumnJumpUtils;

import java.util.ArrayList;

/** 全部分类 **/
public class SortFragment extends BaseFragment implements View.OnClickListener,SortRequest.SortCallback{

	private TextView tv_search;		// 搜索
	private ImageView iv_cartShopping;//购物车
	
	private ListView lv_menu;
	private GridView gridView;
	
	private SortMaxAdapter sortMaxAdapter;
	private SubSortAdapter subSortAdapter;
	
	/**
	 * Created with the fragment and never reassigned, so the grid adapter built from it stays
	 * valid across refills.
	 */
	private ArrayList<SubSortEntity> subSortList=new ArrayList<SubSortEntity>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=getView(inflater, R.layout.fragment_type);
		getFindViewById(view);
		return view;
	}
	
	private void getFindViewById(View view) {
		tv_search=(TextView) view.findViewById(R.id.tv_search);
		iv_cartShopping=(ImageView) view.findViewById(R.id.iv_cartShopping);
		lv_menu=(ListView) view.findViewById(R.id.lv_menu);
		gridView =(GridView) view.findViewById(R.id.gridView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent before the listeners are attached. sortMaxAdapter stays null until
		// onSortSucceed, but the list has no rows to tap before then.
		getSortData();
		tv_search.setOnClickListener(this);
		iv_cartShopping.setOnClickListener(this);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection is stored in the adapter and then redrawn by notifying it, so the
				// highlight moves to the tapped row.
				sortMaxAdapter.setSelectItem(position);
				sortMaxAdapter.notifyDataSetChanged();
				
				// The item comes from SortMaxAdapter's list, so its subcategories are already
				// loaded and no second request is needed.
				MainSortEntity mainSortEntity=(MainSortEntity) parent.getItemAtPosition(position);
				refreshSubSortView(mainSortEntity.getInferiorSort());
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SubSortEntity subSortEntity=(SubSortEntity) parent.getItemAtPosition(position);
				// Hands the subcategory's id and name to the shared column router, with 0 as the
				// second argument.
				SortColumnJumpUtils.separateColumn(context, 0, subSortEntity.getId(),subSortEntity.getName());
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_cartShopping){
			JumpUi.jumpShoppingCart(context);
		}else if(v.getId()==R.id.tv_search){
			// Opens search with an empty inputSearch_Key, so the search screen starts with no
			// query.
			JumpManager.getInstance().jumpFromTo(context, HomeProductSearchActivity.class, "inputSearch_Key", "");
		}
	}
	
	private SortRequest sortRequest;
	private void getSortData(){
		// Created on first use and reused if getSortData runs again.
		if (sortRequest == null) {
			sortRequest = new SortRequest(context, this);
		}
		sortRequest.request();
	}

	@Override
	public void onSortSucceed(ArrayList<MainSortEntity> sortList) {
		// A new adapter is built for each successful response, replacing the one the list had.
		sortMaxAdapter=new SortMaxAdapter(context, sortList);
		lv_menu.setAdapter(sortMaxAdapter);
		// Expects at least one main category; the first one's subcategories fill the grid before
		// any tap.
		refreshSubSortView(sortList.get(0).getInferiorSort());
	}
	
	private void refreshSubSortView(ArrayList<SubSortEntity> inferiorSort){
		// subSortList is the grid adapter's backing list, so it is refilled in place rather than
		// replaced. The adapter is created while the grid has none (the first call, or a grid of a
		// recreated view) and only notified after that.
		subSortList.clear();
		subSortList.addAll(inferiorSort);

		if (gridView.getAdapter() == null) {
			subSortAdapter = new SubSortAdapter(context, subSortList);
			gridView.setAdapter(subSortAdapter);
		} else {
			subSortAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void refreshFragment() {}

	@Override
	protected boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
}
