/*
 * Base for dialog fragments: onCreate applies a title-less style, and onCreateView inflates the
 * subclass layout and passes its root view to initViews before returning it.
 */
package com.torterix.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torterix.R;

/**
 * 居中弹框的基类，子类给出布局并在 initViews 中取控件
 */
public abstract class BaseCenterDialog extends DialogFragment {

    protected abstract int layoutID();

    protected abstract void initViews(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is created, for the style to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.dialog_scan_choose);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutID(), container, false);
        initViews(view);
        return view;
    }
}
