/*
 * Binds the views of DetectionInfoActivity's layout to its fields and wires up their clicks.
 * inject looks up each view by its resource id in source through finder, casts it to the field's
 * declared type and stores it on target. For the five row layouts and the submit text it also
 * attaches a listener that passes the clicked view to target.onViewClicked, which tells them apart
 * by id. reset undoes inject by nulling every field inject set, so the two methods must list the
 * same fields.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

/**
 * Holds only static methods and no state of its own; each call works on the target it is given.
 */
public class DetectionInfoActivity$$ViewInjector {
  /**
   * Each lookup carries a description naming the field and, where one is bound, the method.
   * ButterKnife uses that text in the error it raises when a required view is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final DetectionInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // The cast is not checked at build time, so a layout whose view with this id has another class
    // fails here with a ClassCastException.
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    // target is final so the anonymous listener can reach it. Every bound row sends its clicks to
    // the same onViewClicked, which switches on the view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
    target.rlTitle = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The hide rows and their text views get no listener. The activity only sets their text and
    // shows or hides them in onActivityResult.
    view = finder.findRequiredView(source, R.id.tv_title_hide, "field 'tvTitleHide'");
    target.tvTitleHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_title_hide, "field 'rlTitleHide'");
    target.rlTitleHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onViewClicked'");
    target.rlType = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState' and method 'onViewClicked'");
    target.rlState = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange'");
    target.tvRange = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_range, "field 'rlRange' and method 'onViewClicked'");
    target.rlRange = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_range_hide, "field 'tvRangeHide'");
    target.tvRangeHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_range_hide, "field 'rlRangeHide'");
    target.rlRangeHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_result, "field 'rlResult' and method 'onViewClicked'");
    target.rlResult = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_result_hide, "field 'tvResultHide'");
    target.tvResultHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_result_hide, "field 'rlResultHide'");
    target.rlResultHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
    target.rlPerson = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The list view is cast to the custom VerticalXRecyclerView, so the layout must use that class
    // for this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (VerticalXRecyclerView) view;
    // tvHegeState and tvJianceType only display values. Their text comes from the status dialog
    // and from the type list result, not from clicks on them.
    view = finder.findRequiredView(source, R.id.tv_hege_state, "field 'tvHegeState'");
    target.tvHegeState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jiance_type, "field 'tvJianceType'");
    target.tvJianceType = (TextView) view;
  }

  /**
   * Clears every reference that inject stored, so target stops holding the views. The click
   * listeners that inject added stay on the views themselves.
   */
  public static void reset(DetectionInfoActivity target) {
    target.titleBar = null;
    target.tvSubmit = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvTitleHide = null;
    target.rlTitleHide = null;
    target.tvType = null;
    target.rlType = null;
    target.tvState = null;
    target.rlState = null;
    target.tvRange = null;
    target.rlRange = null;
    target.tvRangeHide = null;
    target.rlRangeHide = null;
    target.tvResult = null;
    target.rlResult = null;
    target.tvResultHide = null;
    target.rlResultHide = null;
    target.tvPerson = null;
    target.rlPerson = null;
    target.recyclerView = null;
    target.tvHegeState = null;
    target.tvJianceType = null;
  }
}
