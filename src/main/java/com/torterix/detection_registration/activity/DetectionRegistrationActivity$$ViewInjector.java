/*
 * Binds DetectionRegistrationActivity's title bar and recycler view by resource id, casting each
 * found view to its field type.
 */
package com.torterix.detection_registration.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.R;

public class DetectionRegistrationActivity$$ViewInjector {
  /**
   * Each lookup is required, so both ids must exist in the layout that the source holds.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterix.detection_registration.activity.DetectionRegistrationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (com.torterix.view.TitleBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (com.torterix.view.VerticalXRecyclerView) view;
  }

  /**
   * Nulls both bound fields so the activity keeps no view references after unbinding.
   */
  public static void reset(com.torterix.detection_registration.activity.DetectionRegistrationActivity target) {
    target.titleBar = null;
    target.recyclerView = null;
  }
}
