/*
 * Fills the activity's title bar and recycler view fields from views found by id, and reset clears
 * those fields again.
 */
package com.torterix.activity_dept;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.R;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;

public class Activity_Dept_TestingRegQry$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final Activity_Dept_TestingRegQry target, Object source) {
        View view;
        // The field description is passed so that a missing view can be reported against the field
        // it was meant for.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (VerticalXRecyclerView) view;
    }

    /**
     * Nulling the fields drops the activity's references to its views.
     */
    public static void reset(Activity_Dept_TestingRegQry target) {
        target.titleBar = null;
        target.recyclerView = null;
    }
}
