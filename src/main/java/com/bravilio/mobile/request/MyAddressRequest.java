/*
 * Fetches the logged-in user's saved addresses and returns them with default addresses first. The
 * user id is read from GobalVariable.user, so that user must be set before request runs. Each
 * request cancels the previous task. A nonzero code shows a toast and skips the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.AddressEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：我的->地址管理
 */
public class MyAddressRequest implements HttpAsyncTaskCallBack {
  private HttpAsyncTask asyncTask;
  private Context context;
  private MyAddressCallback myAddressCallback;

  public MyAddressRequest(Context context, MyAddressCallback myAddressCallback) {
    this.context = context;
    this.myAddressCallback = myAddressCallback;
  }

  public void request(boolean isShow) {
    cancelTask();
    asyncTask = new HttpAsyncTask(this, context);
    RequestParams param = new RequestParams();
    param.put("id", GobalVariable.user.getId());
    asyncTask.executePost("http://m.shop.example/userApp/myaddress.htm", param, isShow, null);
  }

  @Override
  public void onException(int httpType) {

  }

  @Override
  public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
    if (message.getCode() != 0) {
      UIUtils.shortToast(message.getInfo());
    } else {
      ArrayList<AddressEntity> addressList = new ArrayList<AddressEntity>();
      ArrayList<Map<String, Object>> list = GetObjectData.getListData(resultContent);
      // Null or empty data returns an empty list right away.
      if (list == null || list.size() == 0) {
        myAddressCallback.onMyAddressSucceed(addressList);
        return;
      }
      for (Map<String, Object> map : list) {
        AddressEntity address = new AddressEntity(map);
        // An address whose isDefault is "Y" is inserted at index 0, and any other address is
        // appended. For example, A, B(Y), C gives [B, A, C]. With two defaults, the later one ends
        // up first, so A(Y), B(Y) gives [B, A].
        if (address.getIsDefault().equals("Y")) {
          addressList.add(0, address);
        } else {
          addressList.add(address);
        }
      }
      myAddressCallback.onMyAddressSucceed(addressList);
    }
  }

  public void cancelTask() {
    if (asyncTask != null) {
      asyncTask.cancelAndClear();
      asyncTask = null;
    }
  }

  public interface MyAddressCallback {
    public void onMyAddressSucceed(ArrayList<AddressEntity> addressList);
  }
}
