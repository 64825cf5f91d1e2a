/*
 * Binds TestFaceActivity's title bar, photo view and two text buttons to their layout views, and
 * sends clicks on both buttons to the activity's onViewClicked. inject must run after the
 * activity's layout is in place, since every view is looked up as required; reset clears the same
 * four fields.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class TestFaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestFaceActivity target, Object source) {
    View view;
    // The description string names the field, and where present the handler method, for the finder
    // to report if the view is absent.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.iv_face_photo, "field 'ivFacePhoto'");
    target.ivFacePhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_take_again, "field 'tvTakeAgain' and method 'onViewClicked'");
    target.tvTakeAgain = (TextView) view;
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Drops the view references so the activity no longer holds them; click listeners stay on the
   * views themselves.
   */
  public static void reset(TestFaceActivity target) {
    target.titleBar = null;
    target.ivFacePhoto = null;
    target.tvTakeAgain = null;
    target.tvUpload = null;
  }
}
