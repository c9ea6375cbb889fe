/*
 * Posts runnables through BaseApp's main-thread Handler, which is set in BaseApp.onCreate.
 */
package com.belrorel.app.utils;

import com.belrorel.app.BaseApp;

public class ThreadUtils {

    /**
     * 在主线程执行
     */
    public static void runOnUIThread(Runnable runnable) {
        BaseApp.getHandler().post(runnable);
    }
}
