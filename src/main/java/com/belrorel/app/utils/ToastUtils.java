/*
 * Shows a short toast using the application context from UIUtils.
 */
package com.belrorel.app.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
