/*
 * Binds the upload screen's grid and completion label onto the activity's fields and routes the
 * label's click to onViewClicked; reset clears both references.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;

public class DetectionUploadImageActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.torterix.detection_registration.activity.DetectionUploadImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) view;
    // The description names both the field and the handler, so a missing view fails with a message
    // pointing at each of them.
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(com.torterix.detection_registration.activity.DetectionUploadImageActivity target) {
    target.gridView = null;
    target.tvComplete = null;
  }
}
