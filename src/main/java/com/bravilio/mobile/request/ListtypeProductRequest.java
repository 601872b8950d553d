/*
 * Requests one page of products for a category on a second-level screen, optionally filtered by a
 * type, and hands back a single StairProductEntity built from the result map. The three-argument
 * request overload passes a null type, which leaves the "type" parameter out of the request. Each
 * request cancels the previous task. A nonzero Message code shows a toast instead of calling back.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.StairProductEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 类描述：二级界面 商品列表
 */
public class ListtypeProductRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private StairProductCallback stairProductCallback;

  public ListtypeProductRequest(Context context, StairProductCallback stairProductCallback) {
    this.context = context;
    this.stairProductCallback = stairProductCallback;
  }

  public void request(int id, int page, String type, boolean isShow) {
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("p", page);
    param.put("categoryId", id);
    // A null type omits the key entirely rather than sending an empty value.
    if (type != null) {
      param.put("type", type);
    }
    asyncTask.executePost("http://m.shop.example/content/list_type.htm", param, isShow, null);
  }

  public void request(int id, int page, boolean isShow) {
    request(id, page, null, isShow);
  }

  @Override
  public void onException(int httpType) {

  }

  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (message.getCode() != 0) {
      UIUtils.shortToast(message.getInfo());
    } else {
      Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
      // The entity passed here is null when the result holds no data map, and the callback
      // receives it either way.
      stairProductCallback.onStairProductSucceed(getStairProduct(resultMap));
    }
  }

  /**
   * Returns null for a null map rather than an empty entity, so implementations of
   * onStairProductSucceed must handle null.
   */
  private StairProductEntity getStairProduct(Map<String, Object> resultMap) {
    StairProductEntity stairProductEntity = null;
    if (resultMap != null) {
      stairProductEntity = new StairProductEntity(resultMap);
    }
    return stairProductEntity;
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface StairProductCallback {
    public void onStairProductSucceed(StairProductEntity stairProductEntity);
  }
}
