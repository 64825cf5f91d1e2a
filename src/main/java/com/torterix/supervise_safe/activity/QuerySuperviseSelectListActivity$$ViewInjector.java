/*
 * Binds every view of QuerySuperviseSelectListActivity's query form to its fields. Clicks on the
 * level row, the two date rows and the select button are all routed to the activity's single
 * onViewClicked, which tells them apart by view id. findRequiredView fails when an id is missing
 * and uses the quoted description to name the field, so the layout must contain all sixteen ids.
 * reset nulls every field so the activity keeps no view references.
 */
package com.torterix.supervise_safe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class QuerySuperviseSelectListActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it and call onViewClicked
   * on it.
   */
  public static void inject(ButterKnife.Finder finder, final QuerySuperviseSelectListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.et_linkclass_big, "field 'etLinkclassBig'");
    target.etLinkclassBig = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_linkclass_big, "field 'rlLinkclassBig'");
    target.rlLinkclassBig = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_linkclass_small, "field 'etLinkclassSmall'");
    target.etLinkclassSmall = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_linkclass_small, "field 'rlLinkclassSmall'");
    target.rlLinkclassSmall = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_linkname, "field 'etLinkname'");
    target.etLinkname = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_linkname, "field 'rlLinkname'");
    target.rlLinkname = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_jdlevel, "field 'etJdlevel'");
    // et_jdlevel is cast to TextView, not EditText, to match the field's type in the activity;
    // casting to a type the view is not would throw ClassCastException.
    target.etJdlevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_jdlevel, "field 'rlJdlevel' and method 'onViewClicked'");
    target.rlJdlevel = (RelativeLayout) view;
    // Each listener passes the clicked view through as p0, so onViewClicked can switch on its
    // getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_link_uname, "field 'etLinkUname'");
    target.etLinkUname = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_link_uname, "field 'rlLinkUname'");
    target.rlLinkUname = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onViewClicked'");
    target.rlStartDate = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onViewClicked'");
    target.rlEndDate = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears all sixteen fields, including those of the clickable rows; the listeners themselves
   * stay attached to the views.
   */
  public static void reset(QuerySuperviseSelectListActivity target) {
    target.titleBar = null;
    target.etLinkclassBig = null;
    target.rlLinkclassBig = null;
    target.etLinkclassSmall = null;
    target.rlLinkclassSmall = null;
    target.etLinkname = null;
    target.rlLinkname = null;
    target.etJdlevel = null;
    target.rlJdlevel = null;
    target.etLinkUname = null;
    target.rlLinkUname = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.btnSelect = null;
  }
}
