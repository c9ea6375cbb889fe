/*
 * Template base for activities: onCreate calls initLayout and then initView, so subclasses set
 * their content before they look up or fill views.
 */
package com.belrorel.app.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
    }

    /**
     * 设置布局
     */
    protected abstract void initLayout();

    /**
     * 初始化控件, 子类按需覆盖
     */
    protected void initView() {
    }
}
