/*
 * Loads one page of members at a given level for the logged-in user and returns them as a list of
 * LevelMemberEntity. The member id is read from GobalVariable.user, so a login must have set that
 * user before request runs. As with the level detail request, the "state" flag and the "param"
 * list are read straight from the result body instead of from the Message code.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.LevelMemberEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：会员等级列表信息
 */
public class LevelMemberRequest implements HttpAsyncTaskCallBack {

  private HttpAsyncTask asyncTask;
  private Context context;
  private LevelMemberCallback levelMemberCallback;

  public LevelMemberRequest(Context context, LevelMemberCallback levelMemberCallback) {
    this.context = context;
    this.levelMemberCallback = levelMemberCallback;
  }

  /**
   * isShow is passed through as the third argument of executePost, and page goes out as "p". Any
   * earlier task is cancelled first, so only the newest page request is kept.
   */
  public void request(String level, int page, boolean isShow) {
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("memberId", GobalVariable.user.getId());
    param.put("level", level);
    param.put("p", page);
    asyncTask.executePost("http://m.shop.example/distributionApp/levelMember.htm", param, isShow, null);
  }

  @Override
  public void onException(int httpType) {

  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (!(Boolean) resultContent.get("state")) {
      UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
    } else {
      ArrayList<LevelMemberEntity> levelMemberList = new ArrayList<LevelMemberEntity>();
      // "param" is cast to a list of maps without a check. If it is null, the loop is skipped and
      // the callback still fires with an empty list.
      ArrayList<Map<String, Object>> resultList = (ArrayList<Map<String, Object>>) resultContent.get("param");
      if (resultList != null) {
        for (Map<String, Object> map : resultList) {
          LevelMemberEntity levelMemberEntity = new LevelMemberEntity(map);
          levelMemberList.add(levelMemberEntity);
        }
      }
      levelMemberCallback.onLevelMemberSucceed(levelMemberList);
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface LevelMemberCallback {
    public void onLevelMemberSucceed(ArrayList<LevelMemberEntity> levelMemberList);
  }
}
