/*
 * Loads one member level's details by id and passes a single LevelMemberDetailEntity to the
 * callback. Success is judged by a boolean "state" in the result body rather than by the Message
 * code. A false state shows the body's "message" as a toast. request cancels any earlier task
 * before starting a new one.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.LevelMemberDetailEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 类描述：会员等级信息详情
 */
public class LevelMemberDetailRequest implements HttpAsyncTaskCallBack {

  private HttpAsyncTask asyncTask;
  private Context context;
  private LevelMemberDetailCallback levelMemberDetailCallback;

  public LevelMemberDetailRequest(Context context, LevelMemberDetailCallback levelMemberDetailCallback) {
    this.context = context;
    this.levelMemberDetailCallback = levelMemberDetailCallback;
  }

  public void request(String id) {
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("id", id);
    asyncTask.executePost("http://m.shop.example/distributionApp/levelInfo.htm", param, true, null);
  }

  @Override
  public void onException(int httpType) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    // The cast unboxes "state", so the body is expected to carry it as a Boolean.
    if (!(Boolean) resultContent.get("state")) {
      UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
    } else {
      Map<String, Object> resultMap = (Map<String, Object>) resultContent.get("param");
      // When "param" is absent, the callback is skipped, so callers see neither data nor a toast
      // for that response.
      if (resultMap != null) {
        LevelMemberDetailEntity levelMemberDetail = new LevelMemberDetailEntity(resultMap);
        levelMemberDetailCallback.onLevelMemberDetailSucceed(levelMemberDetail);
      }
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface LevelMemberDetailCallback {
    public void onLevelMemberDetailSucceed(LevelMemberDetailEntity levelMemberDetail);
  }

}
