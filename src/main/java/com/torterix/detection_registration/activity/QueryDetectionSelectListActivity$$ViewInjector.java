/*
 * Binds the query-filter screen's views onto QueryDetectionSelectListActivity fields and wires its
 * clickable rows and button to that activity's single click handler. inject looks up each view by
 * id from the given source, casts it to the field's type and stores it; reset clears the same
 * fields afterwards.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class QueryDetectionSelectListActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when the id is absent from the layout, so
   * every view listed here must exist in the inflated layout before inject runs.
   */
  public static void inject(ButterKnife.Finder finder, final QueryDetectionSelectListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.et_testingtitle, "field 'etTestingtitle'");
    target.etTestingtitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_testingtitle, "field 'rlTestingtitle' and method 'onViewClicked'");
    target.rlTestingtitle = (RelativeLayout) view;
    // Every listener in this method forwards to the same onViewClicked, which tells the rows apart
    // by view id, so adding a clickable view also needs a matching case there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Plain display fields are cast straight from the lookup because no listener is attached to
    // them.
    target.tvStartDate = (TextView) finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onViewClicked'");
    target.rlStartDate = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvEndDate = (TextView) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onViewClicked'");
    target.rlEndDate = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.etTestinguname = (EditText) finder.findRequiredView(source, R.id.et_testinguname, "field 'etTestinguname'");
    // rl_testinguname is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_testinguname, "field 'rlTestinguname'");
    target.rlTestinguname = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_testingType, "field 'rlTestingType' and method 'onViewClicked'");
    target.rlTestingType = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.etTestingType = (TextView) finder.findRequiredView(source, R.id.et_testingType, "field 'etTestingType'");
  }

  /**
   * Nulls all twelve fields bound in inject so the activity holds no view references afterwards;
   * the listeners attached in inject are not removed from the views.
   */
  public static void reset(QueryDetectionSelectListActivity target) {
    target.titleBar = null;
    target.etTestingtitle = null;
    target.rlTestingtitle = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.etTestinguname = null;
    target.rlTestinguname = null;
    target.rlTestingType = null;
    target.btnSelect = null;
    target.etTestingType = null;
  }
}
