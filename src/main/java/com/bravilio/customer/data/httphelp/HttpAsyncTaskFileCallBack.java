/*
 * Receives upload results, with no Message, tagged by httpType.
 */
package com.bravilio.customer.data.httphelp;

import java.util.Map;

public interface HttpAsyncTaskFileCallBack {

    void onSuccess(int httpType, Map<String, Object> result);

    void onException(int httpType);

}
