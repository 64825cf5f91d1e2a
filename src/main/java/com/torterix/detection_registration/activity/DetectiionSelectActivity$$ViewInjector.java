/*
 * Binds the activity's title bar and recycler view: inject looks up each required view by id in
 * the source and casts it into the matching field on the target, and reset sets both fields back
 * to null.
 */
package com.torterix.detection_registration.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

public class DetectiionSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DetectiionSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (VerticalXRecyclerView) view;
  }

  public static void reset(DetectiionSelectActivity target) {
    target.titleBar = null;
    target.recyclerView = null;
  }
}
