/*
 * Row for one search result, using the same layout as RecommendHolder; setData shows only the
 * result's Title.
 */
package com.belrorel.app.holder;

import android.widget.TextView;

import com.belrorel.app.R;
import com.belrorel.app.bean.SearchResultInfo;

public class SearchHolder extends BaseHolder<SearchResultInfo.VideoInfo> {

    private TextView tv_title;

    public SearchHolder() {
        super(R.layout.serach_item_lv);
        tv_title = getContentView().findViewById(R.id.tv_title);
    }

    @Override
    public void setData(SearchResultInfo.VideoInfo data) {
        tv_title.setText(data.Title);
    }
}
