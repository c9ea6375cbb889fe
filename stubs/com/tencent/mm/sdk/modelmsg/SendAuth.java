/*
 * Stand-in for the WeChat SDK's SendAuth, a sign-in service that can't be had here: the request
 * the app fills in and hands to IWXAPI.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }
}
