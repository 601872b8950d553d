/*
 * Fetches the hot-activity list with one POST and hands the parsed entities to a
 * HotPrefectureCallback. request stores the type in a field, so onSuccess, which runs later, knows
 * which rule to apply: any nonzero type keeps every item, and type 0 builds a short list of at
 * most four. Each call cancels the previous task first, so only the latest request is kept. A
 * nonzero message code shows the server's info as a toast, and the callback is not called.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.HotActiveEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：热门活动
 */
public class HotActiveRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private HotPrefectureCallback hotPrefectureCallback;

  /**
   * Read back in onSuccess to choose the list rule. It must be set before the task starts, because
   * the response carries no other record of which filter was sent.
   */
  private int requestType;

  public HotActiveRequest(Context context, HotPrefectureCallback hotPrefectureCallback) {
    this.context = context;
    this.hotPrefectureCallback = hotPrefectureCallback;
  }

  public void request(int requestType) {
    this.requestType = requestType;
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    // Type 0 asks for items flagged "isHot"; any other value asks for items flagged
    // "isTargetBlank" instead.
    if (requestType == 0) {
      param.put("isHot", "Y");
    } else {
      param.put("isTargetBlank", "Y");
    }
    asyncTask.executePost("http://m.shop.example/userApp/hotActive.htm", param, true, null);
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
      ArrayList<HotActiveEntity> hotActiveList = new ArrayList<HotActiveEntity>();
      if (resultList != null) {
        for (Map<String, Object> map : resultList) {
          HotActiveEntity hotPrefectureEntity = new HotActiveEntity(map);
          if (requestType != 0) {
            hotActiveList.add(hotPrefectureEntity);
          } else {
            // Rule for type 0: once four items are held, later ones are skipped. The first item is
            // always taken. After that, a priority-1 item goes to the front only when the current
            // front isn't priority 1, and otherwise it is dropped. For example, priorities 2,1,1,3
            // give [1,2,3].
            if (hotActiveList.size() < 4) {
              if (hotActiveList.size() != 0) {
                if (hotPrefectureEntity.getPriority() == 1) {
                  if (hotActiveList.get(0).getPriority() != 1) {
                    hotActiveList.add(0, hotPrefectureEntity);
                  }
                } else {
                  hotActiveList.add(hotPrefectureEntity);
                }
              } else {
                hotActiveList.add(hotPrefectureEntity);
              }
            }
          }
        }
      }
      // Fires even when the result list was null, in which case the caller gets an empty list.
      hotPrefectureCallback.onHotPrefectureSucceed(requestType, hotActiveList);
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface HotPrefectureCallback {
    public void onHotPrefectureSucceed(int requestType, ArrayList<HotActiveEntity> hotActiveList);
  }
}
