/*
 * Binds the edit screen's four views to DetectionModifyActivity's fields and routes taps on the
 * confirm text to its parameterless onViewClicked; reset nulls the same four fields. Each lookup
 * fails with its quoted description when the id is missing.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;

@SuppressWarnings("unchecked")
public class DetectionModifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterix.detection_registration.activity.DetectionModifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is dropped because the target method takes no arguments and serves
          // only this one view.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.et_before, "field 'etBefore'");
    target.etBefore = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = (TextView) view;
  }

  public static void reset(com.torterix.detection_registration.activity.DetectionModifyActivity target) {
    target.tvConfirm = null;
    target.etBefore = null;
    target.tvAfter = null;
    target.titleLeft = null;
  }
}
