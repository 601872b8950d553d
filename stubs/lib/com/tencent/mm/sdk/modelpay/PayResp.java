// Stand-in for the WeChat pay service's answer to a PayReq (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The real PayResp also carries prepayId, returnKey and extData; this stub has only the type and
 * errCode.
 */
public class PayResp extends BaseResp {

    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
