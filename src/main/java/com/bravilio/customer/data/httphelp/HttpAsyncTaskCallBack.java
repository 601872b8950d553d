/*
 * Receives the results of execute and executePost, tagged by httpType.
 */
package com.bravilio.customer.data.httphelp;

import java.util.Map;

public interface HttpAsyncTaskCallBack {

    void onSuccess(int httpType, Message message, Map<String, Object> result);

    void onException(int httpType);

}
