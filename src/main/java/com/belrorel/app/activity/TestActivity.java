/*
 * Inflates serach_item_lv through UIUtils.inflate in initLayout and makes no setContentView call.
 */
package com.belrorel.app.activity;

import com.belrorel.app.R;
import com.belrorel.app.utils.UIUtils;

public class TestActivity extends BaseActivity {

    @Override
    protected void initLayout() {


        UIUtils.inflate(R.layout.serach_item_lv);
    }
}
