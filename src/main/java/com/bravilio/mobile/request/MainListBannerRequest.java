/*
 * Fetches a banner list and returns it in one of two shapes, chosen by which constructor built the
 * object. The main-list constructor sets typeRequest to 0 and returns a
 * BannerAndPreferentialEntity that separates out a coupon banner. The other constructor sets it to
 * 1 and returns a plain list of banners. Only the callback given to the chosen constructor is
 * non-null, so typeRequest is what keeps onSuccess from calling the null one.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.BannerAndPreferentialEntity;
import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：首页轮播图
 */
public class MainListBannerRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private MainListBannerCallback mainListBannerCallback;
  private BannerCallback bannerCallback;

  /**
   * Fixed at construction: 0 goes with MainListBannerCallback and 1 with BannerCallback.
   */
  private int typeRequest;

  public MainListBannerRequest(Context context, MainListBannerCallback mainListBannerCallback) {
    this.context = context;
    this.mainListBannerCallback = mainListBannerCallback;
    this.typeRequest = 0;
  }

  public MainListBannerRequest(Context context, BannerCallback bannerCallback) {
    this.context = context;
    this.bannerCallback = bannerCallback;
    this.typeRequest = 1;
  }

  /**
   * Uses 1 as the default banner id.
   */
  public void request() {
    request(1);
  }


  /**
   * Each call stores a fresh task in asyncTask, and cancelTask acts only on the task stored most
   * recently.
   */
  public void request(int id) {
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("id", id);
    asyncTask.executePost("http://m.shop.example/content/listBanner.htm", param, true, null);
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
      if (typeRequest == 0) {
        mainListBannerCallback.onMainListBannerSucceed(getBannerAndPreferentialData(resultList));
      } else {
        bannerCallback.onBannerSucceed(getBannerData(resultList));
      }
    }
  }

  /**
   * Builds one BannerEntity per map, in server order. Null or empty input gives an empty list.
   */
  private ArrayList<BannerEntity> getBannerData(ArrayList<Map<String, Object>> resultList) {
    ArrayList<BannerEntity> bannerList = new ArrayList<BannerEntity>();
    if (resultList != null && resultList.size() != 0) {
      for (Map<String, Object> map : resultList) {
        BannerEntity bannerEntity = new BannerEntity(map);
        bannerList.add(bannerEntity);
      }
    }
    return bannerList;
  }

  /**
   * A banner whose content id equals "draw_cou" is passed to setPreferentialBanner, and every
   * other banner is appended to the entity's banner list. This relies on a new
   * BannerAndPreferentialEntity starting with a non-null banner list.
   */
  private BannerAndPreferentialEntity getBannerAndPreferentialData(ArrayList<Map<String, Object>> resultList) {
    BannerAndPreferentialEntity bannerAndPreferentialEntity = new BannerAndPreferentialEntity();
    if (resultList != null) {
      for (Map<String, Object> map : resultList) {
        BannerEntity bannerEntity = new BannerEntity(map);
        if (bannerEntity.getContentId().equals("draw_cou")) { //判断为领券类型
          bannerAndPreferentialEntity.setPreferentialBanner(bannerEntity);
        } else {
          bannerAndPreferentialEntity.getBannerList().add(bannerEntity);
        }
      }
    }

    return bannerAndPreferentialEntity;
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface MainListBannerCallback {
    public void onMainListBannerSucceed(BannerAndPreferentialEntity bannerAndPreferentialEntity);
  }

  public interface BannerCallback {
    public void onBannerSucceed(ArrayList<BannerEntity> bannerList);
  }
}
