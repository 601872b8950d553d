package com.bravilio.customer.data.httphelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bravilio.customer.help.utils.UIUtils;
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

    private static final String LOGIN = "http://m.shop.example/userApp/login.htm";

    private Message message;
    private Map<String, Object> result;
    private boolean failed;

    @Before
    public void startShop() {
        TestShop.shop();
    }

    /** Posts like the app's requests do: a refused answer is shown as a toast of its info. */
    private void post(String url, String loginName, String loginPwd) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        new HttpAsyncTask(new HttpAsyncTaskCallBack() {
            @Override
            public void onSuccess(int httpType, Message m, Map<String, Object> r) {
                if (m.getCode() != 0) {
                    UIUtils.shortToast(m.getInfo());
                }
                message = m;
                result = r;
            }

            @Override
            public void onException(int httpType) {
                failed = true;
            }
        }, RuntimeEnvironment.getApplication()).executePost(url, params, false, null);
        TestShop.waitFor(() -> message != null || failed);
    }

    @Test
    public void statusYReachesOnSuccessWithTheData() {
        post(LOGIN, "13800000001", "123456");
        assertEquals(0, message.getCode());
        Map<?, ?> user = (Map<?, ?>) result.get("data");
        assertEquals(1001, user.get("id"));
        assertEquals("13800000001", user.get("phone"));
    }

    @Test
    public void statusNShowsItsInfo() {
        post(LOGIN, "13800000001", "wrong");
        assertNotEquals(0, message.getCode());
        assertEquals("用户名或密码错误", message.getInfo());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorReachesOnException() {
        post("http://m.shop.example/userApp/nothing.htm", "13800000001", "123456");
        assertTrue(failed);
        assertEquals("数据加载失败,请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkReachesOnException() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        post(LOGIN, "13800000001", "123456");
        assertTrue(failed);
        assertEquals("无网络连接，请先开启网络!", ShadowToast.getTextOfLatestToast());
    }
}
