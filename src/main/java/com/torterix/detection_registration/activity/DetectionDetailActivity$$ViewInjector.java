/*
 * Binds the detail screen's views to the activity's package-private fields and wires two button
 * clicks, in the form ButterKnife uses for an injector class. inject looks up each layout id
 * through the finder in source, casts the view to the field's declared type and stores it on
 * target, so later activity code can use the fields directly. Both buttons share one click path
 * into target.onViewClicked(View), which tells them apart by id. reset clears every field that
 * inject filled, so the two methods must list the same fields.
 */
package com.torterix.detection_registration.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.MyGridView;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

@SuppressWarnings("unchecked")
public class DetectionDetailActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description when the
   * id is not found in source, so a missing or renamed view stops injection at that field rather
   * than leaving it null. A view of a different class fails at the cast instead, for example if
   * the layout's sv were no longer a ScrollView.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterix.detection_registration.activity.DetectionDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.prjnum, "field 'prjnum'");
    target.prjnum = (TextView) view;
    view = finder.findRequiredView(source, R.id.prjname, "field 'prjname'");
    target.prjname = (TextView) view;
    view = finder.findRequiredView(source, R.id.projectname, "field 'projectname'");
    target.projectname = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.buildcorpname, "field 'buildcorpname'");
    target.buildcorpname = (TextView) view;
    view = finder.findRequiredView(source, R.id.buildcorpcode, "field 'buildcorpcode'");
    target.buildcorpcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.conscorpname, "field 'conscorpname'");
    target.conscorpname = (TextView) view;
    view = finder.findRequiredView(source, R.id.conscorpcode, "field 'conscorpcode'");
    target.conscorpcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.supercorpname, "field 'supercorpname'");
    target.supercorpname = (TextView) view;
    view = finder.findRequiredView(source, R.id.supercorpcode, "field 'supercorpcode'");
    target.supercorpcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.testingcorpname, "field 'testingcorpname'");
    target.testingcorpname = (TextView) view;
    view = finder.findRequiredView(source, R.id.testingcorpcode, "field 'testingcorpcode'");
    target.testingcorpcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.testingtitle, "field 'testingtitle'");
    target.testingtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.testingtype, "field 'testingtype'");
    target.testingtype = (TextView) view;
    view = finder.findRequiredView(source, R.id.isqualified, "field 'isqualified'");
    target.isqualified = (TextView) view;
    view = finder.findRequiredView(source, R.id.engineeringcontent, "field 'engineeringcontent'");
    target.engineeringcontent = (TextView) view;
    view = finder.findRequiredView(source, R.id.engineeringresult, "field 'engineeringresult'");
    target.engineeringresult = (TextView) view;
    // The description names both the field and the click method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.see_phone, "field 'seePhone' and method 'onViewClicked'");
    target.seePhone = (Button) view;
    // The listener passes on the clicked view itself, so onViewClicked can switch on its id to
    // choose the branch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Same handler as seePhone; only the view's id decides which branch of onViewClicked runs.
    view = finder.findRequiredView(source, R.id.see_coordinate, "field 'seeCoordinate' and method 'onViewClicked'");
    target.seeCoordinate = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The project's own view types are cast to here, so the layout must declare exactly these
    // classes at these ids.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.rl_listpic, "field 'rl_listpic'");
    target.rl_listpic = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_listitem, "field 'rl_listitem'");
    target.rl_listitem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (VerticalXRecyclerView) view;
  }

  /**
   * Sets back to null every field that inject filled; the click listeners set in inject stay on
   * the views, and only the activity's references are dropped.
   */
  public static void reset(com.torterix.detection_registration.activity.DetectionDetailActivity target) {
    target.sv = null;
    target.titleBar = null;
    target.prjnum = null;
    target.prjname = null;
    target.projectname = null;
    target.address = null;
    target.buildcorpname = null;
    target.buildcorpcode = null;
    target.conscorpname = null;
    target.conscorpcode = null;
    target.supercorpname = null;
    target.supercorpcode = null;
    target.testingcorpname = null;
    target.testingcorpcode = null;
    target.testingtitle = null;
    target.testingtype = null;
    target.isqualified = null;
    target.engineeringcontent = null;
    target.engineeringresult = null;
    target.seePhone = null;
    target.seeCoordinate = null;
    target.gridView = null;
    target.rl_listpic = null;
    target.rl_listitem = null;
    target.rl_list = null;
    target.recyclerView = null;
  }
}
