/*
 * Binds the four views SearchListActivity reads to its fields by resource id, and clears them
 * again. inject finds each id in source through the finder and casts the view to the field's type.
 * reset sets the same four fields to null.
 */
package com.belrorel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrorel.app.R;

public class SearchListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchListActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_back_or_search, "field 'ivBackOrSearch'");
    target.ivBackOrSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pullToRefreshListview'");
    // The view with this id must be a PullToRefreshListView in the layout, or this cast fails.
    target.pullToRefreshListview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_search_result_empty, "field 'tvSearchResultEmpty'");
    target.tvSearchResultEmpty = (TextView) view;
  }

  public static void reset(SearchListActivity target) {
    target.etSearch = null;
    target.ivBackOrSearch = null;
    target.pullToRefreshListview = null;
    target.tvSearchResultEmpty = null;
  }
}
