/*
 * Binds the query screen's title bar, search button and four text fields onto the activity and
 * routes the button's click to onViewClicked; reset clears every bound field.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class QueryDetectionListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.torterix.detection_registration.activity.QueryDetectionListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    // findRequiredView fails when the id is missing from the layout, naming both the field and the
    // handler from this description.
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.et_prjName, "field 'etPrjName'");
    target.etPrjName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_projectName, "field 'etProjectName'");
    target.etProjectName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_prjAddr, "field 'etPrjAddr'");
    target.etPrjAddr = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_corpName, "field 'etCorpName'");
    target.etCorpName = (EditText) view;
  }

  /**
   * Nulling the references means the activity no longer holds the views after it stops using them.
   */
  public static void reset(com.torterix.detection_registration.activity.QueryDetectionListActivity target) {
    target.titleBar = null;
    target.btnSelect = null;
    target.etPrjName = null;
    target.etProjectName = null;
    target.etPrjAddr = null;
    target.etCorpName = null;
  }
}
