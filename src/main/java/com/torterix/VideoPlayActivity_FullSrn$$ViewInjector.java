/*
 * Binds the single title-bar field of VideoPlayActivity_FullSrn by id through a ButterKnife
 * Finder, and clears that field again in reset.
 */
package com.torterix;

import android.view.View;

import butterknife.ButterKnife;

import com.torterix.view.TitleBar;

/**
 * Finder相关.(可帮助自动生成)<br/>
 */
public class VideoPlayActivity_FullSrn$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VideoPlayActivity_FullSrn target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (TitleBar) view;



    }

    public static void reset(VideoPlayActivity_FullSrn target) {

        target.titleBar = null;


    }
}
