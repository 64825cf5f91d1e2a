/*
 * Binds the view with id title_bar from the source to ActivityPrjList's titleBar field when inject
 * runs, and clears that field when reset runs.
 */
package com.torterix;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.view.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class ActivityPrjList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterix.ActivityPrjList target, Object source) {
    View view;
    // The description string names the field in the error Butter Knife raises when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
  }

  public static void reset(com.torterix.ActivityPrjList target) {
    target.titleBar = null;
  }
}
