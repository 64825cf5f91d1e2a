/*
 * Binds the title bar and recycler view of LinkLevelListActivity through ButterKnife's Finder.
 * findRequiredView fails if either id is missing from the layout, and reset clears both fields so
 * the activity no longer holds its views.
 */
package com.torterix.supervise_safe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

public class LinkLevelListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LinkLevelListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (VerticalXRecyclerView) view;
  }

  public static void reset(LinkLevelListActivity target) {
    target.titleBar = null;
    target.recyclerView = null;
  }
}
