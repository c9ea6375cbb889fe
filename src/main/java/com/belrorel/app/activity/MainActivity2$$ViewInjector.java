/*
 * Binds the two views MainActivity2 uses, found by id in the given source, to its list and search
 * fields; reset sets both fields back to null.
 */
package com.belrorel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;
import com.belrorel.app.view.ClickLinearLayout;

public class MainActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (ClickLinearLayout) view;
  }

  public static void reset(MainActivity2 target) {
    target.listview = null;
    target.llSearch = null;
  }
}
