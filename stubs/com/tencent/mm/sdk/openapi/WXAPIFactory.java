/*
 * Stand-in for the WeChat SDK's WXAPIFactory, a sign-in service that can't be had here. There is
 * no WeChat app on this machine, so the IWXAPI it makes keeps the app id it is registered with,
 * logs each request and answers that nothing was sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredId;

            @Override
            public boolean registerApp(String id) {
                registeredId = id;
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                Log.d("WXAPI", "no WeChat app for " + registeredId + ": " + req.scope);
                return false;
            }
        };
    }
}
