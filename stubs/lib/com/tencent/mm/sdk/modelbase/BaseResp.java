// Stand-in for the WeChat pay service's answer base type: errCode 0 = done, -1 = error,
// -2 = cancelled by the user; getType() 5 = a payment answer.
package com.tencent.mm.sdk.modelbase;

/**
 * The real base answer also carries errStr, transaction and openId; this stub keeps only errCode.
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
