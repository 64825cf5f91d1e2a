/*
 * Vertical list view: every constructor installs a top-to-bottom, non-reversed linear layout
 * manager, and the field keeps it so scrollToPosition can go straight to it; hideProgress ends
 * both the refresh and the load-more state.
 */
package com.torterix.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 垂直方向的 RecyclerView
 */

public class VerticalXRecyclerView extends XRecyclerView {

    private LinearLayoutManager layoutManager;

    public VerticalXRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public VerticalXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation by handing the position to the stored manager.
        layoutManager.scrollToPosition(position);
    }

    /**
     * 结尾
     */
    public void hideProgress() {
        // Ending both states lets one call close whichever indicator is running, a pull refresh or
        // a load more.
        refreshComplete();
        loadMoreComplete();
    }
}
