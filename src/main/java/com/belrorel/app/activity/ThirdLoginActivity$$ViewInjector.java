/*
 * Binds the five views ThirdLoginActivity uses to its fields by resource id, and clears them
 * again. inject finds each id in source through the finder and casts the view to the field's type.
 * reset sets the same five fields to null.
 */
package com.belrorel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrorel.app.R;
import com.belrorel.app.view.ClickLinearLayout;

public class ThirdLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ThirdLoginActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_agree_protocol, "field 'ivAgreeProtocol'");
    target.ivAgreeProtocol = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    // ll_protocol must be a ClickLinearLayout in the layout, or this cast fails.
    target.llProtocol = (ClickLinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = (ImageView) view;
  }

  public static void reset(ThirdLoginActivity target) {
    target.ivAgreeProtocol = null;
    target.tvProtocol = null;
    target.tvBack = null;
    target.llProtocol = null;
    target.ivWeixin = null;
  }
}
