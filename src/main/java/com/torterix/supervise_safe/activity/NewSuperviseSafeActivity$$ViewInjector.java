/*
 * Binds the supervise-safety activity's layout views to its fields and wires its clickable rows to
 * one shared click handler, and can undo that binding. inject finds each id in the given source
 * through the ButterKnife Finder, casts the view to the field's declared type and stores it on the
 * target. reset clears the same nineteen fields. inject must run after the layout exists and
 * before any field is read, and after reset the fields stay null until inject runs again.
 */
package com.torterix.supervise_safe.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;

public class NewSuperviseSafeActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call describes the binding, and ButterKnife puts
   * it in the error it raises when the id is absent, so a missing view fails here rather than
   * later as a null field. The cast that follows throws ClassCastException if the layout declares
   * a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterix.supervise_safe.activity.NewSuperviseSafeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.rl_linkbig, "field 'rl_linkbig' and method 'onViewClicked'");
    target.rl_linkbig = (RelativeLayout) view;
    // Each clickable view gets its own listener, but every listener forwards to the single
    // onViewClicked, which tells the views apart by id. A new clickable row therefore needs both a
    // listener here and a case in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The hidden-value text views and their containers get no listener because they only display
    // values that other screens return.
    view = finder.findRequiredView(source, R.id.tv_linkbig_hide, "field 'tv_linkbig_hide'");
    target.tv_linkbig_hide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_linkbig_hide, "field 'rl_linkbig_hide'");
    target.rl_linkbig_hide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_linksmall, "field 'rl_linksmall' and method 'onViewClicked'");
    target.rl_linksmall = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_linksmall_hide, "field 'tv_linksmall_hide'");
    target.tv_linksmall_hide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_linksmall_hide, "field 'rl_linksmall_hide'");
    target.rl_linksmall_hide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_linkname, "field 'rlLinkname' and method 'onViewClicked'");
    target.rlLinkname = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_linkname_hide, "field 'tvLinknameHide'");
    target.tvLinknameHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_linkname_hide, "field 'rlLinknameHide'");
    target.rlLinknameHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_jdlevel, "field 'tvJdlevel'");
    target.tvJdlevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_jdlevel, "field 'rlJdlevel' and method 'onViewClicked'");
    target.rlJdlevel = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_linkdis, "field 'rlLinkdis' and method 'onViewClicked'");
    target.rlLinkdis = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_linkdis_hide, "field 'tvLinkdisHide'");
    target.tvLinkdisHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_linkdis_hide, "field 'rlLinkdisHide'");
    target.rlLinkdisHide = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_remake, "field 'rlRemake' and method 'onViewClicked'");
    target.rlRemake = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_remake_hide, "field 'tvRemakeHide'");
    target.tvRemakeHide = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_remake_hide, "field 'rlRemakeHide'");
    target.rlRemakeHide = (RelativeLayout) view;
    // tvSave is a TextView but is bound as clickable in the same way, and its click reaches
    // onViewClicked, which starts the save.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = (TextView) view;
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
   * Nulls exactly the fields that inject set, so the activity stops holding references to the
   * views. A field added to inject must also be added here.
   */
  public static void reset(com.torterix.supervise_safe.activity.NewSuperviseSafeActivity target) {
    target.titleBar = null;
    target.rl_linkbig = null;
    target.tv_linkbig_hide = null;
    target.rl_linkbig_hide = null;
    target.rl_linksmall = null;
    target.tv_linksmall_hide = null;
    target.rl_linksmall_hide = null;
    target.rlLinkname = null;
    target.tvLinknameHide = null;
    target.rlLinknameHide = null;
    target.tvJdlevel = null;
    target.rlJdlevel = null;
    target.rlLinkdis = null;
    target.tvLinkdisHide = null;
    target.rlLinkdisHide = null;
    target.rlRemake = null;
    target.tvRemakeHide = null;
    target.rlRemakeHide = null;
    target.tvSave = null;
  }
}
