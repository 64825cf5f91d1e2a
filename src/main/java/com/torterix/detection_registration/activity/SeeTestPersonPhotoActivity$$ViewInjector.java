/*
 * Binds the title bar and face-photo image view onto SeeTestPersonPhotoActivity fields, and clears
 * them again in reset.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class SeeTestPersonPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SeeTestPersonPhotoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.iv_face_photo, "field 'ivFacePhoto'");
    target.ivFacePhoto = (ImageView) view;
  }

  /**
   * Drops both view references; each must exist in the layout for inject to succeed.
   */
  public static void reset(SeeTestPersonPhotoActivity target) {
    target.titleBar = null;
    target.ivFacePhoto = null;
  }
}
