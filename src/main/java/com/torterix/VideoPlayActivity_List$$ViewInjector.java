/*
 * Binds the three view fields of VideoPlayActivity_List by looking up their ids in the given
 * source through a ButterKnife Finder, and clears them again in reset. Each findRequiredView call
 * also receives a description naming the target field, which identifies the field when its view
 * cannot be found.
 */
package com.torterix;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.torterix.view.TitleBar;

/**
 * Finder相关.(可帮助自动生成)<br/>
 */
public class VideoPlayActivity_List$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VideoPlayActivity_List target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = (ScrollView) view;

        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) view;

        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;



    }

    /**
     * Nulls the same three fields so the activity stops holding its view references.
     */
    public static void reset(VideoPlayActivity_List target) {

        target.sv = null;
        target.titleBar = null;
        target.recyclerView = null;


    }
}
