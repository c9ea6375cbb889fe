/*
 * Returns the application context stored by BaseApp, and inflates layouts with it and no parent
 * view.
 */
package com.belrorel.app.utils;

import android.content.Context;
import android.view.View;

import com.belrorel.app.BaseApp;

public class UIUtils {

    public static Context getContext() {
        return BaseApp.getContext();
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }
}
