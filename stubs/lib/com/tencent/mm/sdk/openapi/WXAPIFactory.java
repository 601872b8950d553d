// Stand-in for the WeChat pay service (not rebuilt here). A payment request is answered UNPAID
// (errCode -2, cancelled; -1, failed, after setFailed(true)) unless a test called setPaid(true); the answer goes, as the real service
// does, to <app package>.wxapi.WXPayEntryActivity, whose handleIntent turns it into a PayResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "stub_wxpay_resp_type";
    private static final String EXTRA_ERR_CODE = "stub_wxpay_resp_errcode";

    private static boolean paid;
    private static int unpaidErrCode = -2;

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only: whether an unpaid payment is answered as failed (-1) rather than cancelled (-2). */
    public static void setFailed(boolean isFailed) {
        unpaidErrCode = isFailed ? -1 : -2;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || !(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TYPE, PayResp.TYPE)
                        .putExtra(EXTRA_ERR_CODE, paid ? 0 : unpaidErrCode);
                context.getApplicationContext().startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
