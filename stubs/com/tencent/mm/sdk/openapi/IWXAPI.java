/*
 * Stand-in for the WeChat SDK's IWXAPI, a sign-in service that can't be had here: the calls the
 * app makes on it.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendAuth.Req req);
}
