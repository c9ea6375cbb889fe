/*
 * Row for one followed PGC. The constructor finds the four text views once, and setData writes the
 * name, the introduction and the follower count.
 */
package com.belrorel.app.holder;

import android.widget.TextView;

import com.belrorel.app.R;
import com.belrorel.app.bean.MyConcernInfo;

public class ConcernHolder extends BaseHolder<MyConcernInfo> {

    private TextView tv_name;
    private TextView tv_introduce;
    private TextView tv_follow_count;
    /**
     * 已关注
     */
    public TextView tv_concern;

    public ConcernHolder() {
        super(R.layout.item_concern);
        tv_name = getContentView().findViewById(R.id.tv_name);
        tv_introduce = getContentView().findViewById(R.id.tv_introduce);
        tv_follow_count = getContentView().findViewById(R.id.tv_follow_count);
        // Kept public so the adapter can attach a click handler to each row.
        tv_concern = getContentView().findViewById(R.id.tv_concern);
    }

    @Override
    public void setData(MyConcernInfo data) {
        tv_name.setText(data.PGCName);
        tv_introduce.setText(data.Introduce);
        // e.g. a FollowCount of 860 gives "860 人关注".
        tv_follow_count.setText(data.FollowCount + " 人关注");
    }
}
