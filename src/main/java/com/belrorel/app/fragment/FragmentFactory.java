/*
 * Maps a pager position to a new page fragment; any position other than 0 gives the concern page.
 */
package com.belrorel.app.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {

    /**
     * 0 推荐页, 1 关注页
     */
    public static Fragment create(int position) {
        return position == 0 ? new RecommendFragment() : new ConcernFragment();
    }
}
