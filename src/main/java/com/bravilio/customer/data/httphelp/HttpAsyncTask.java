/*
 * Sends app requests through the loopj AsyncHttpClient and reports each outcome to a callback,
 * tagged with the httpType given at construction. execute posts the bean's text as a JSON body,
 * which is DES-encrypted when a key is given. executePost posts form parameters, and
 * executeFileupload posts files while a dialog shows the upload percentage. Every call first
 * checks network availability and reports failure through onException without sending anything. A
 * JSON reply is decrypted when a key is given, parsed into the shared result field, and passed on
 * with a Message built from its info and status entries. cancelAndClear nulls callBack, so
 * responses that arrive later are dropped.
 */
package com.bravilio.customer.data.httphelp;

import android.content.Context;

import com.bravilio.customer.data.loadwait.CustomProgressDialog;
import com.bravilio.customer.data.loadwait.LoadProgressDialog;
import com.bravilio.customer.help.encrypt.DES;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.JsonUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.LogUtils;
import com.bravilio.customer.help.utils.NetworkUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HttpAsyncTask {

    private Context context;
    private AsyncHttpClient client;
    /**
     * Last map parsed from a JSON reply of execute or executePost; each reply overwrites it, and
     * resultMessage reads it, so it always reflects this instance's most recent reply.
     */
    private Map<String, Object> result;
    /**
     * Tag chosen by the caller and passed back in every callback, so one callback can tell its
     * requests apart; it stays 0 with the two shorter constructors, and in uploads 0 is also the
     * only value that shows the failure toast.
     */
    private int httpType;
    /**
     * Used by execute and executePost; cancelAndClear sets it to null to mark the instance as
     * cancelled.
     */
    private HttpAsyncTaskCallBack callBack;
    /**
     * Used only by executeFileupload and never cleared by cancelAndClear.
     */
    private HttpAsyncTaskFileCallBack fileCallBack;
    /**
     * When false, failure toasts from visitFailure and from uploads are suppressed; the no-network
     * toast is always shown.
     */
    private boolean isShowToast = true;

    /**
     * Percentage text for the upload dialog, updated by onProgress; it is a field that is never
     * reset, so a later upload's dialog opens with the last value reached.
     */
    private String message = "0%";

    private LoadProgressDialog progressDialog;

    public HttpAsyncTask(Context context) {
        this.context = context;
    }

    public HttpAsyncTask(HttpAsyncTaskCallBack callBack, Context context) {
        this(context);
        this.callBack = callBack;
    }

    public HttpAsyncTask(int httpType, HttpAsyncTaskCallBack callBack, Context context) {
        this(callBack, context);
        this.httpType = httpType;
    }

    /**
     * Sets only fileCallBack, which is what executeFileupload reports to; callBack stays null
     * here.
     */
    public HttpAsyncTask(int httpType, HttpAsyncTaskFileCallBack fileCallBack, Context context) {
        this(context);
        this.httpType = httpType;
        this.fileCallBack = fileCallBack;
    }

    public void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    /**
     * loadMessage is an int that is passed, together with the current percentage text, to
     * KCStringUtils.getTextString to build the dialog text.
     */
    public void executeFileupload(String httpUrl, RequestParamsFile bean,
                                  final int loadMessage, boolean isShowWaitDialog) {
        // A new dialog is made on every call; when isShowWaitDialog is false it is never shown,
        // and the setMessage calls in onProgress do nothing because LoadProgressDialog.setMessage
        // returns while its dialog is null.
        progressDialog = new LoadProgressDialog();
        LogUtils.println("文件上传输入：" + bean.toString());

        // Without a network the request is never sent, and onException runs synchronously before
        // this method returns.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            UIUtils.shortToast("无网络连接，请先开启网络!");
            fileCallBack.onException(httpType);
        } else {
            if (isShowWaitDialog)
                progressDialog.showProgress(context, KCStringUtils.getTextString(
                        context, loadMessage, message));
            client = new AsyncHttpClient();
            client.post(httpUrl, bean, new AsyncHttpResponseHandler() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // The float cast avoids integer division; for example, 512000 of 2048000 bytes
                    // gives 0.25, ratio 25 and text "25%", and the int cast truncates any
                    // fraction.
                    float progress = (float) bytesWritten / totalSize;
                    int ratio = (int) (progress * 100);
                    message = String.valueOf(ratio) + "%";
                    progressDialog.setMessage(KCStringUtils.getTextString(
                            context, loadMessage, message));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // closeProgress checks for a missing or hidden dialog, so this is harmless
                    // when no dialog was shown.
                    progressDialog.closeProgress();
                    // The bytes are decoded with the platform default charset. The parsed map is
                    // kept local, so getResult() never reflects an upload.
                    String json = new String(responseBody);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> result = (Map<String, Object>) JsonUtil.fromJson(json,
                            Map.class);
                    fileCallBack.onSuccess(httpType, result);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    progressDialog.closeProgress();
                    // The upload failure toast appears only for httpType 0 with toasts enabled,
                    // but onException is always called.
                    if (httpType == 0 && isShowToast) {
                        UIUtils.shortToast("图片上失败，请稍后重试");
                    }
                    fileCallBack.onException(httpType);
                }
            });
        }
    }

    /**
     * When key is not blank, getResult decrypts the reply with the same key that encrypts the
     * request body.
     */
    public void execute(String httpUrl, RequestParamBean bean,
                        boolean isShowWaitDialog, final String key) {

        LogUtils.println("输入：" + httpUrl + "?" + bean.toString());
        if (!NetworkUtil.isNetworkAvailable(context)) {
            UIUtils.shortToast("无网络连接，请先开启网络!");
            callBack.onException(httpType);
        } else {
            if (isShowWaitDialog)
                CustomProgressDialog.showProgressDialog(context);
            try {
                client = new AsyncHttpClient();
                // The timeout is 30000 ms, i.e. 30 seconds.
                client.setTimeout(30000);
                // body is DES-encrypted when a key is given
                StringEntity entity = new StringEntity(
                        StringUtil.isBlank(key) ? bean.toString()
                                : DES.encryptDES(bean.toString(), key),
                        "UTF-8");
                // Passing context ties the request to it, so cancelAndClear can cancel it with
                // cancelRequests(context, true).
                client.post(context, httpUrl, entity, "application/json",
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                super.onSuccess(statusCode, headers, response);
                                CustomProgressDialog
                                        .dismissProgressDialog();
                                // getResult stores the parsed map in the result field, or calls
                                // onException when decryption returns null.
                                getResult(response, key);
                                // A null or empty map produces neither onSuccess nor onException,
                                // although the dialog has already been dismissed.
                                if (result != null
                                        && result.size() != 0) {
                                    callBack.onSuccess(httpType,
                                            resultMessage(), result);
                                }
                            }

                            // This overload handles an error reply with a JSON body, and the next
                            // one handles a non-JSON body; both take the same failure path.
                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable throwable,
                                                  JSONObject errorResponse) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                super.onFailure(statusCode, headers,
                                        throwable, errorResponse);
                                visitFailure();
                                callBack.onException(httpType);
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, String responseString,
                                                  Throwable throwable) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                visitFailure();
                                callBack.onException(httpType);
                            }
                        });
            } catch (Exception e) {
                // Any exception thrown while building the entity, encrypting the body or starting
                // the post takes the same path as a failed request.
                visitFailure();
                callBack.onException(httpType);
            }
        }
    }

    /**
     * The form parameters are sent unencrypted, yet a non-blank key still makes getResult decrypt
     * the reply.
     */
    public void executePost(String httpUrl, RequestParams bean,
                            boolean isShowWaitDialog, final String key) {

        LogUtils.println("输入：" + httpUrl + "参数:" + bean.toString());
        if (!NetworkUtil.isNetworkAvailable(context)) {
            UIUtils.shortToast("无网络连接，请先开启网络!");
            callBack.onException(httpType);
        } else {
            if (isShowWaitDialog)
                CustomProgressDialog.showProgressDialog(context);
            try {
                client = new AsyncHttpClient();
                client.setTimeout(30000);
                client.post(context, httpUrl, bean,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                super.onSuccess(statusCode, headers, response);
                                CustomProgressDialog
                                        .dismissProgressDialog();
                                getResult(response, key);
                                if (result != null
                                        && result.size() != 0) {
                                    callBack.onSuccess(httpType,
                                            resultMessage(), result);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable throwable,
                                                  JSONObject errorResponse) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                super.onFailure(statusCode, headers,
                                        throwable, errorResponse);
                                visitFailure();
                                callBack.onException(httpType);
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, String responseString,
                                                  Throwable throwable) {
                                if (callBack == null) return; // cancelAndClear: the call was cancelled
                                visitFailure();
                                callBack.onException(httpType);
                            }
                        });
            } catch (Exception e) {
                visitFailure();
                callBack.onException(httpType);
            }
        }
    }

    /**
     * Shared failure step: dismisses the wait dialog first, so it never stays open after an error,
     * and shows the toast only when isShowToast is true.
     */
    private void visitFailure() {
        CustomProgressDialog.dismissProgressDialog();
        if (isShowToast)
            UIUtils.shortToast("数据加载失败,请稍后再试！");
    }

    /**
     * Because the reply has already been parsed as a JSONObject, decryption runs on that object's
     * toString text, not on the raw response bytes.
     */
    private void getResult(JSONObject response, String key) {
        String str_result;
        if (StringUtil.isBlank(key)) {
            str_result = response.toString();
        } else {
            str_result = DES.decryptDES(response.toString(), key);
        }
        if (str_result != null) {
            LogUtils.println("输出：" + str_result);
            @SuppressWarnings("unchecked")
            Map<String, Object> result = (Map<String, Object>) JsonUtil
                    .fromJson(str_result, Map.class);
            setResult(result);
        } else {
            callBack.onException(httpType);
        }
    }

    /**
     * Callers check first that result is non-null and non-empty; missing info or status entries
     * are passed through EntityUtil.getStringValue.
     */
    private Message resultMessage() {
        Message message = new Message();
        message.setInfo(EntityUtil.getStringValue(result.get("info")));
        message.setStatus(EntityUtil.getStringValue(result.get("status")));
        return message;
    }

    /**
     * Returns only the last JSON-request result; uploads never set it.
     */
    public Map<String, Object> getResult() {
        return result;
    }

    public void setResult(Map<String, Object> result) {
        this.result = result;
    }

    public void cancelAndClear() {
        if (client != null) {
            try {
                // The true argument lets requests that are already running be interrupted, not
                // just queued ones.
                client.cancelRequests(context, true);
                CustomProgressDialog.dismissProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = null;
        }
        // The callback is cleared even when client was null, so every handler's null check drops
        // any response still delivered; upload callbacks are not affected.
        callBack = null;
    }
}
