/*
 * Binds the eight views of PersonalDataActivity by id to its fields, and clears those fields again
 * on reset.
 */
package com.belrorel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrorel.app.R;

public class PersonalDataActivity$$ViewInjector {
  /**
   * Each lookup passes a label naming the target field for the finder to use when a required view
   * is missing. Each view is then cast to the field's declared type, so a widget of another type
   * fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = (RelativeLayout) view;
  }

  /**
   * Sets every field that inject assigned to null, dropping the view references.
   */
  public static void reset(PersonalDataActivity target) {
    target.ivBack = null;
    target.tvFinish = null;
    target.tvName = null;
    target.rlName = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvPhone = null;
    target.rlPhone = null;
  }
}
