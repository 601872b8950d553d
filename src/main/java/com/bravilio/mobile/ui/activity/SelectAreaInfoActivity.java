/*
 * Lets the user pick a province, a city and a county by drilling down a region list that
 * RegionRequest fetches level by level, starting from id 0. Tapping an entry records its name and
 * id at its grade. Entries below grade 3 load their children, while a grade-3 entry returns all
 * three names and ids to the caller and closes. After each load, a header row shows the entry
 * whose name matches the earlier choice for that level, taken from the intent or an earlier tap.
 * Tapping that header acts like tapping the entry in the list.
 */
package com.bravilio.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.data.entity.LocationEntity;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.SelectAreaInfoAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.RegionRequest;

import java.util.ArrayList;

/**
 * 选择商城的位置Activity
 */
public class SelectAreaInfoActivity extends BaseActivity implements RegionRequest.RegionCallback {
	/**
	 * These start as the names passed in and are overwritten as each level is chosen.
	 */
	private String province, city, county;
	private ListView lv_region;
	private View header;
	private RelativeLayout rl_selected_region;
	private TextView tv_region_name;
	private SelectAreaInfoAdapter selectAreaInfoAdapter;
	private ArrayList<LocationEntity> locationList = new ArrayList<LocationEntity>();
	private RegionRequest regionRequest;
	/**
	 * Grade of the last tapped entry, 0 before any tap; onRegionSucceed uses it to tell which
	 * level the new list belongs to.
	 */
	private int grade;// 记录选择的省市县
	private int provinceID, cityID, countyID;
	/**
	 * The entry matched for the header row, used when the header is tapped.
	 */
	private LocationEntity locationEntity;

	@Override
	public void initViews(Bundle savedInstanceState) {
		province = getIntent().getStringExtra("province_key");
		city = getIntent().getStringExtra("city_key");
		county = getIntent().getStringExtra("county_key");
		setContentView(R.layout.activity_select_areainfo);
		lv_region = (ListView) findViewById(R.id.lv_region);
		initTitleBar(getString(R.string.select_region_text));
		setBackOnClickListener(this);
		regionRequest(0);
		// 初始化头部视图
		initHeaderView();
		// 适配器
		selectAreaInfoAdapter = new SelectAreaInfoAdapter(context, locationList);
		lv_region.setAdapter(selectAreaInfoAdapter);
		lv_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> AdapterView, View view, int pos, long id) {
				LocationEntity locationEntity = (LocationEntity) AdapterView.getItemAtPosition(pos);
				checkedLocation(locationEntity);
			}
		});
	}

	/**
	 * 检查选择省市县
	 *
	 * @param locationEntity 对象
	 */
	private void checkedLocation(LocationEntity locationEntity) {
		// The grade is stored before recordSelect because that method reads the field rather than
		// the entity.
		grade = locationEntity.getGrade();
		recordSelect(locationEntity);
		// 判断是否是县回调
		if (grade == 3) {
			// Only a county ends the picker with a result; a grade-2 city instead goes to the else
			// branch, which requests the counties under its id.
			Intent intent = new Intent();
			intent.putExtra("province_key", province);
			intent.putExtra("city_key", city);
			intent.putExtra("county_key", county);
			intent.putExtra("provinceID_key", provinceID);
			intent.putExtra("cityID_key", cityID);
			intent.putExtra("countyID_key", countyID);
			setResult(RESULT_OK, intent);
			onBackPressed();
		} else {
			regionRequest(locationEntity.getId());
		}
	}

	/**
	 * 记录选择结果
	 *
	 * @param locationEntity 对象
	 */
	private void recordSelect(LocationEntity locationEntity) {
		if (grade == 1) {
			province = locationEntity.getName();
			provinceID = locationEntity.getId();
		} else if (grade == 2) {
			city = locationEntity.getName();
			cityID = locationEntity.getId();
		} else if (grade == 3) {
			county = locationEntity.getName();
			countyID = locationEntity.getId();
		}
	}

	/**
	 * 初始化头部视图
	 */
	private void initHeaderView() {
		header = UIUtils.inflate(context, R.layout.layout_select_areainfo_head);
		rl_selected_region = (RelativeLayout) header.findViewById(R.id.rl_selected_region);
		tv_region_name = (TextView) header.findViewById(R.id.tv_region_name);
		// Added as non-selectable so a tap on the header row does not reach the list's item click
		// listener; the header gets its own click handler in onRegionSucceed.
		lv_region.addHeaderView(header, null, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back:
				onBackPressed();
				break;
			case R.id.rl_selected_region:
				checkedLocation(locationEntity);
				break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	/**
	 * 查询省市县
	 */
	private void regionRequest(int id) {
		if (regionRequest == null){
			regionRequest = new RegionRequest(context, this);
		}
		regionRequest.request(id);
	}

	/**
	 * 查询成功回调
	 */
	@Override
	public void onRegionSucceed(ArrayList<LocationEntity> locationList) {
		this.locationList.clear();
		this.locationList.addAll(locationList);
		// 判断tv是否显示
		String value = grade == 0 ? province : grade == 1 ? city : county;
		// Grade 0 means the list holds provinces, 1 means cities and 2 means counties, so the name
		// already known for that level is the one compared.
		if (isVisibleSelected(locationList, value)){
			rl_selected_region.setVisibility(View.VISIBLE);
			tv_region_name.setText(value);
			rl_selected_region.setOnClickListener(this);
		}else{
			rl_selected_region.setVisibility(View.GONE);
		}
		selectAreaInfoAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断标题头是否可见
	 * @param locationList 列表
	 * @param value 字符串值
	 * @return boolean值
	 */
	private boolean isVisibleSelected(ArrayList<LocationEntity> locationList, String value) {
		// Returns on the first entry whose name equals value; a null value never matches, so the
		// header stays hidden.
		for (LocationEntity locationEntity: locationList){
			if (locationEntity.getName().equals(value)){
				// Kept so that a tap on the header selects this entry; when nothing matches, the
				// old entry stays here but the header is hidden.
				this.locationEntity = locationEntity;
				return true;
			}
		}
		return false;
	}

}
