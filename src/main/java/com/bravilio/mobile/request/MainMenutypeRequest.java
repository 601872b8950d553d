/*
 * Loads the top-level product categories for the home page and hands them back as MenuEntity
 * objects in server order. Every request sends the same fixed parameters, parent id "1" and
 * isIndex "Y". A nonzero code shows a toast. Otherwise the callback fires, with an empty list when
 * the result has no list.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MenuEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：首页一级动态商品分类
 */
public class MainMenutypeRequest implements HttpAsyncTaskCallBack {

  private HttpAsyncTask asyncTask;
  private Context context;
  private MainMenutypeCallback mainMenutypeCallback;

  public MainMenutypeRequest(Context context, MainMenutypeCallback mainMenutypeCallback) {
    this.context = context;
    this.mainMenutypeCallback = mainMenutypeCallback;
  }

  /**
   * Takes no arguments, so every call asks for the same menu. asyncTask is replaced with a new
   * task on each call, and cancelTask stops only the newest one.
   */
  public void request() {
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("parentId", "1");
    param.put("isIndex", "Y");
    asyncTask.executePost("http://m.shop.example/userApp/menu.htm", param, true, null);
  }

  @Override
  public void onException(int httpType) {

  }

  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (message.getCode() != 0) {
      UIUtils.shortToast(message.getInfo());
    } else {
      ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
      ArrayList<MenuEntity> menuList = new ArrayList<MenuEntity>();
      if (resultList != null) {
        for (Map<String, Object> map : resultList) {
          MenuEntity menuEntity = new MenuEntity(map);
          menuList.add(menuEntity);
        }
      }
      mainMenutypeCallback.onMainMenutypeSucceed(menuList);
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface MainMenutypeCallback {
    public void onMainMenutypeSucceed(ArrayList<MenuEntity> menuList);
  }
}
