/*
 * Exercises HttpAsyncTask's failure paths and its cancellation against TestShop's server: an HTTP
 * error, an HTML page where JSON is expected, a failed upload with toasts switched off, an answer
 * arriving after cancelAndClear, and no network. post sends the same login parameters each time
 * and waits until onException sets failed. JUnit makes a new instance for each test, so failed
 * always starts false.
 */
package com.bravilio.customer.data.httphelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravilio.shop.TestShop;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {

    /**
     * The login address is answered normally, so it is used where the request itself must succeed.
     */
    private static final String LOGIN = "http://m.shop.example/userApp/login.htm";

    /**
     * Set only from the callbacks, which run on the main looper.
     */
    private boolean failed;

    @Before
    public void startShop() {
        TestShop.freshInstall();
        TestShop.shop();
    }

    /** Posts as the app's requests do, and notes whether the call reached onException. */
    private void post(String url) {
        RequestParams params = new RequestParams();
        params.put("loginName", "13800000001");
        params.put("loginPwd", "123456");
        new HttpAsyncTask(new HttpAsyncTaskCallBack() {
            @Override
            public void onSuccess(int httpType, Message message, Map<String, Object> result) {
            }

            @Override
            public void onException(int httpType) {
                failed = true;
            }
        }, RuntimeEnvironment.getApplication()).executePost(url, params, false, null);
        // onSuccess never sets failed, so a request that succeeds leaves the flag false and the
        // assertion after the call fails.
        TestShop.waitFor(() -> failed);
    }

    @Test
    public void httpErrorReachesOnException() {
        post("http://m.shop.example/userApp/nothing.htm");
        assertTrue(failed);
        // The toast text checked here is the one the task shows for an HTTP error.
        assertEquals("数据加载失败,请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageInsteadOfJsonReachesOnException() {
        // the logistics page answers HTML, as a server's error page would
        post("http://m.shop.example/content/logistics.htm");
        assertTrue(failed);
    }

    @Test
    public void aFailedUploadWithoutToastsReachesOnException() {
        HttpAsyncTask upload = new HttpAsyncTask(0, new HttpAsyncTaskFileCallBack() {
            @Override
            public void onSuccess(int httpType, Map<String, Object> result) {
            }

            @Override
            public void onException(int httpType) {
                failed = true;
            }
        }, RuntimeEnvironment.getApplication());
        // Toasts are turned off, yet the test still expects onException, so the callback must not
        // depend on a toast being shown.
        upload.setShowToast(false);
        // An empty RequestParamsFile is uploaded to a page that does not exist.
        upload.executeFileupload("http://m.shop.example/content/nothing.htm", new RequestParamsFile(), 0, false);
        TestShop.waitFor(() -> failed);
    }

    @Test
    public void anAnswerThatArrivesAfterCancelIsDropped() throws InterruptedException {
        // Both callbacks set failed, so any callback arriving after the cancel fails the test.
        HttpAsyncTask task = new HttpAsyncTask(new HttpAsyncTaskCallBack() {
            @Override
            public void onSuccess(int httpType, Message message, Map<String, Object> result) {
                failed = true;
            }

            @Override
            public void onException(int httpType) {
                failed = true;
            }
        }, RuntimeEnvironment.getApplication());
        task.executePost(LOGIN, new RequestParams(), false, null);
        Thread.sleep(1000); // the answer has come and waits on the main thread
        // The cancel comes after the answer is queued but before the main looper runs it; the loop
        // then idles for about half a second (25 × 20 ms) to let any delivery happen.
        task.cancelAndClear();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(failed);
    }

    @Test
    public void noNetworkReachesOnException() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the request must fail at once
        // with the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        post(LOGIN);
        assertTrue(failed);
        assertEquals("无网络连接，请先开启网络!", ShadowToast.getTextOfLatestToast());
    }
}
