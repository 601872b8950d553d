/*
 * Loads one page of ten recommended products for the home page from one of two list endpoints and
 * returns them as ProductEntity objects. Failures go to onMainNewProductFall, both for a transport
 * exception and for a nonzero Message code, so the caller hears of both kinds. The product list
 * sits one level down: the data map is read first, and then the list inside it.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：首页新品
 */
public class MainNewProductRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private MainNewProductCallback mainNewProductCallback;

  public MainNewProductRequest(Context context, MainNewProductCallback mainNewProductCallback) {
    this.context = context;
    this.mainNewProductCallback = mainNewProductCallback;
  }

  /**
   * requestType 0 selects list_index and any other value selects world_index. The page size is
   * fixed at 10, and show is passed through to executePost.
   */
  public void request(int requestType, int page, boolean show) {
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("isIndexRecommend", "Y");
    param.put("p", page);
    param.put("size", 10);
    asyncTask.executePost(requestType == 0 ? "http://m.shop.example/content/list_index.htm"
        : "http://m.shop.example/content/world_index.htm", param, show, null);
  }

  @Override
  public void onException(int httpType) {
    mainNewProductCallback.onMainNewProductFall();
  }

  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (message.getCode() != 0) {
      mainNewProductCallback.onMainNewProductFall();
      UIUtils.shortToast(message.getInfo());
    } else {
      ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();
      Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
      // An absent or empty data map counts as success with no products, so this returns early with
      // an empty list.
      if (resultMap == null || resultMap.size() == 0) {
        mainNewProductCallback.onMainNewProductSucceed(productList);
        return;
      }
      // The list is read from inside the data map, not from the top-level result.
      ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultMap);
      if (resultList != null) {
        for (Map<String, Object> map : resultList) {
          ProductEntity productEntity = new ProductEntity(map);
          productList.add(productEntity);
        }
      }
      mainNewProductCallback.onMainNewProductSucceed(productList);
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface MainNewProductCallback {
    public void onMainNewProductSucceed(ArrayList<ProductEntity> productList);

    /**
     * Called both on an exception and on a server error code. A server error also shows the
     * server's info as a toast.
     */
    public void onMainNewProductFall();
  }
}
