/*
 * Loads the child regions of one parent region id and passes them as LocationEntity objects to
 * RegionCallback. request() cancels any pending task and posts the parent id. onSuccess shows the
 * server text on a nonzero code, and otherwise converts each row in order. The callback runs only
 * when at least one row came back, so a level with no children produces no callback at all.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.LocationEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: RegionRequest
 * @Description: 地区请求
 */
public class RegionRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private RegionCallback regionCallback;
	
	public interface RegionCallback {
		void onRegionSucceed(ArrayList<LocationEntity> cityList);
	}
	
	public RegionRequest(Context context, RegionCallback regionCallback) {
		super();
		this.context = context;
		this.regionCallback = regionCallback;
	}
	
	/**
	 * id is the parent region whose children are wanted. It is sent as "parentId".
	 */
	public void request(int id){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("parentId", id);
		asyncTask.executePost("http://m.shop.example/userApp/province.htm", param, true, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		// GetObjectData.getListData returns an ArrayList, which is held here through the List
		// interface.
		List<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
		ArrayList<LocationEntity> locationList = new ArrayList<LocationEntity>();
		// Both a null list and an empty list skip the callback. For example, a region with no
		// child regions leaves the caller without any reply.
		if(null != resultList && resultList.size() != 0) {
			LocationEntity locationEntity = null;
			for (Map<String, Object> map : resultList) {
				locationEntity = new LocationEntity(map);
				locationList.add(locationEntity);
			}
			regionCallback.onRegionSucceed(locationList);
		} 
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Calling this again after a cancel has no effect, because asyncTask is already null.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
