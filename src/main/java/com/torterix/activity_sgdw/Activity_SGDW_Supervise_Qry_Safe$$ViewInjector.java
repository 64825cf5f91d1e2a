/*
 * Generated ButterKnife binder: inject looks up the title bar and recycler view by id and casts
 * them into the activity's fields, and reset nulls both again.
 */
package com.torterix.activity_sgdw;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

public class Activity_SGDW_Supervise_Qry_Safe$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterix.activity_sgdw.Activity_SGDW_Supervise_Qry_Safe target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (VerticalXRecyclerView) view;
  }

  /**
   * Clears both bound views so the activity no longer holds references to them.
   */
  public static void reset(com.torterix.activity_sgdw.Activity_SGDW_Supervise_Qry_Safe target) {
    target.titleBar = null;
    target.recyclerView = null;
  }
}
