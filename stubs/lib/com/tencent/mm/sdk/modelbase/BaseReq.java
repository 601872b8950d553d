// Stand-in for the WeChat pay service's request base type (the service is not rebuilt here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
