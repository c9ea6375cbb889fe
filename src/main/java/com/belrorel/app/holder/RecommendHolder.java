/*
 * Row for one recommended video: the constructor finds the title view in the search-item layout
 * once, and setData writes the video's Title into it.
 */
package com.belrorel.app.holder;

import android.widget.TextView;

import com.belrorel.app.R;
import com.belrorel.app.bean.RecommendInfo;

public class RecommendHolder extends BaseHolder<RecommendInfo.VideoListInfo> {

    private TextView tv_title;

    public RecommendHolder() {
        super(R.layout.serach_item_lv);
        tv_title = getContentView().findViewById(R.id.tv_title);
    }

    @Override
    public void setData(RecommendInfo.VideoListInfo data) {
        tv_title.setText(data.Title);
    }
}
