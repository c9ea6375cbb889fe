/*
 * Binds the back-arrow image and the pull-to-refresh list of a ConcernActivity to the views with
 * those ids in the given source, and clears both fields again on reset.
 */
package com.belrorel.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;

// Generated code from Butter Knife. Do not modify!
public class ConcernActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConcernActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
  }

  /**
   * Drops both view references so the activity no longer holds the views once it is unbound.
   */
  public static void reset(ConcernActivity target) {
    target.ivBack = null;
    target.listview = null;
  }
}
