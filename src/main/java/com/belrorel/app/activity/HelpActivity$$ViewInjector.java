/*
 * Binds the back arrow, the suggestion field, the contact field and the send button of a
 * HelpActivity to the views with those ids in the given source, and clears all four fields again
 * on reset.
 */
package com.belrorel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belrorel.app.R;

// Generated code from Butter Knife. Do not modify!
public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'etSuggestion'");
    target.etSuggestion = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_contact_mode, "field 'etContactMode'");
    target.etContactMode = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback'");
    target.ivFeedback = (ImageView) view;
  }

  /**
   * Releases all four view references so the activity no longer holds its views after unbinding.
   */
  public static void reset(HelpActivity target) {
    target.ivBack = null;
    target.etSuggestion = null;
    target.etContactMode = null;
    target.ivFeedback = null;
  }
}
