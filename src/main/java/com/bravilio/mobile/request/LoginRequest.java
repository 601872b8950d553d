/*
 * Posts the login name and password. On success it makes the returned user the app-wide
 * GobalVariable.user, records the login name in shared preferences and saves the user to the local
 * database, and only then tells the callback. The name is kept in a field because the reply's map
 * builds the rest of the user while the name is set from that field. A nonzero code shows a toast
 * instead.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 类描述：登录
 */
public class LoginRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private LoginCallback loginCallback;

  /**
   * Set by request and read in onSuccess. A second request made before the reply arrives
   * overwrites it.
   */
  private String loginName;

  public LoginRequest(Context context, LoginCallback loginCallback) {
    this.context = context;
    this.loginCallback = loginCallback;
  }

  public void request(String loginName, String loginPwd) {
    this.loginName = loginName;
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams params = new RequestParams();
    params.put("loginName", loginName);
    params.put("loginPwd", loginPwd);
    asyncTask.executePost("https://m.shop.example/userApp/login.htm", params, true, null);
  }

  @Override
  public void onException(int httpType) {

  }

  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (message.getCode() != 0) {
      UIUtils.shortToast(message.getInfo());
    } else {
      Map<String, Object> map = GetObjectData.getMapData(resultContent);
      // A null data map ends the flow with neither a toast nor a callback.
      if (map != null) {
        // The global user is assigned before onLoginSucceed fires, so code run from that callback
        // already sees the new user.
        GobalVariable.user = new UserEntity(map);
        GobalVariable.user.setMember(loginName);
        SharedPreferencesHelp.getInstance(context).setValue("loginName", loginName);
        // no password is kept on the device; one that an earlier version saved goes
        SharedPreferencesHelp.getInstance(context).remove("loginPwd");
        DBinitialize.saveObject(context, GobalVariable.user);
        loginCallback.onLoginSucceed();
      }
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface LoginCallback {
    public void onLoginSucceed();
  }
}
