/*
 * Binds the views of SuperviseDetailActivity's layout to its fields and connects the coordinate
 * button's click to the activity. inject runs against a source, which is the activity or its root
 * view resolved through the Finder, and casts each found view to the field's declared type. reset
 * later clears the same fields in the same order. Both methods must stay in step with the
 * @InjectView fields and the @OnClick method on the activity: a field added on one side only is
 * either never set or never cleared.
 */
package com.torterix.supervise_safe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.MyGridView;
import com.torterix.view.TitleBar;

public class SuperviseDetailActivity$$ViewInjector {
  /**
   * Every lookup is required, so if an id is absent from the inflated layout, the Finder fails
   * with the quoted description naming the field. inject therefore either binds all twenty-two
   * fields or stops partway. A view of the wrong class fails at its cast instead. The target is
   * final so the anonymous click listener below can reach it.
   */
  public static void inject(ButterKnife.Finder finder, final SuperviseDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView)view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar)view;
    view = finder.findRequiredView(source, R.id.linkclass_big, "field 'linkclassBig'");
    target.linkclassBig = (TextView)view;
    view = finder.findRequiredView(source, R.id.linkclass_small, "field 'linkclassSmall'");
    target.linkclassSmall = (TextView)view;
    view = finder.findRequiredView(source, R.id.linkname, "field 'linkname'");
    target.linkname = (TextView)view;
    view = finder.findRequiredView(source, R.id.jdlevel, "field 'jdlevel'");
    target.jdlevel = (TextView)view;
    view = finder.findRequiredView(source, R.id.linkdis, "field 'linkdis'");
    target.linkdis = (TextView)view;
    view = finder.findRequiredView(source, R.id.prjname, "field 'prjname'");
    target.prjname = (TextView)view;
    view = finder.findRequiredView(source, R.id.projectname, "field 'projectname'");
    target.projectname = (TextView)view;
    view = finder.findRequiredView(source, R.id.buildcorpname, "field 'buildcorpname'");
    target.buildcorpname = (TextView)view;
    view = finder.findRequiredView(source, R.id.buildcorpcode, "field 'buildcorpcode'");
    target.buildcorpcode = (TextView)view;
    view = finder.findRequiredView(source, R.id.conscorpname, "field 'conscorpname'");
    target.conscorpname = (TextView)view;
    view = finder.findRequiredView(source, R.id.conscorpcode, "field 'conscorpcode'");
    target.conscorpcode = (TextView)view;
    view = finder.findRequiredView(source, R.id.supercorpname, "field 'supercorpname'");
    target.supercorpname = (TextView)view;
    view = finder.findRequiredView(source, R.id.supercorpcode, "field 'supercorpcode'");
    target.supercorpcode = (TextView)view;
    view = finder.findRequiredView(source, R.id.testingtitle, "field 'testingtitle'");
    target.testingtitle = (TextView)view;
    view = finder.findRequiredView(source, R.id.isqualified, "field 'isqualified'");
    target.isqualified = (TextView)view;
    view = finder.findRequiredView(source, R.id.engineeringcontent, "field 'engineeringcontent'");
    target.engineeringcontent = (TextView)view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (MyGridView)view;
    // This one view is both a bound field and the click source, hence the combined description.
    // The same View reference gets the listener before the next lookup overwrites the local
    // variable.
    view = finder.findRequiredView(source, R.id.see_coordinate, "field 'seeCoordinate' and method 'onViewClicked'");
    target.seeCoordinate = (Button)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The clicked view p0 is ignored; every click calls the activity's no-argument handler,
          // which reads the loaded detail record.
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView)view;
    view = finder.findRequiredView(source, R.id.rl_listpic, "field 'rl_listpic'");
    target.rl_listpic = (RelativeLayout)view;
  }

  /**
   * Clears every bound field so the activity stops referencing the view hierarchy once views are
   * released. The click listener set in inject stays on the button and still holds the target.
   */
  public static void reset(SuperviseDetailActivity target) {
    target.sv = null;
    target.titleBar = null;
    target.linkclassBig = null;
    target.linkclassSmall = null;
    target.linkname = null;
    target.jdlevel = null;
    target.linkdis = null;
    target.prjname = null;
    target.projectname = null;
    target.buildcorpname = null;
    target.buildcorpcode = null;
    target.conscorpname = null;
    target.conscorpcode = null;
    target.supercorpname = null;
    target.supercorpcode = null;
    target.testingtitle = null;
    target.isqualified = null;
    target.engineeringcontent = null;
    target.gridView = null;
    target.seeCoordinate = null;
    target.recyclerView = null;
    target.rl_listpic = null;
  }
}
