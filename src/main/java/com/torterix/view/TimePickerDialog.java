/*
 * Shows a date-only picker inside a bottom-anchored dialog and passes the picked day to a listener
 * as year-month-day text. The mode from newInstance says whether the start or the end day is being
 * picked. A start pick is stored in a static field shared by every instance. An end dialog later
 * reads that field to limit its range from that day to the current moment, or shows a notice when
 * no start has been picked yet. Dismissing the picker view also dismisses the fragment.
 */
package com.torterix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.torterix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 * 如果是截至时间，需要先点击开始时间
 */

public class TimePickerDialog extends DialogFragment {

    public static final int STATE_START = 1;
    public static final int STATE_END = 2;

    private static final String KEY_STATE = "KEY_STATE";

    /**
     * 是开始还是结束的状态
     */
    private int state;
    /**
     * 选择时间后的回调
     */
    private OnTimeClickListener listener;

    /**
     * 开始日期
     */
    private static String startDate;
    private static String endDate;

    public static TimePickerDialog newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        TimePickerDialog fragment = new TimePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        state = getArguments().getInt(KEY_STATE);

        if (state == STATE_END && startDate == null) { // 如果是选择结束日期的，但是没有选择开始日期
            Toast.makeText(getContext(), "请先选择开始日期", Toast.LENGTH_SHORT).show();
            dismiss();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 内容
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_time_picker, null);
        // The picker draws into the inflated layout given as its decor view, and that layout
        // becomes the dialog content below. Its type flags turn on only the first three of six
        // columns, the date part that the format uses.
        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The shared start value is only ever set from this pattern, so it has the three
                // "-" parts that onCreateDialog splits on.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);

                // Only start picks update the shared value; end picks are just handed to the
                // listener.
                if (state == STATE_START)// 如果设置的是开始日期
                    startDate = format;
                // 开始日期 / 结束日期；重建后的弹框没有回调
                if (listener != null)
                    listener.onTimeClick(format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView((ViewGroup) view);

        if (state == STATE_END) { // 添加时间限制
            if (startDate == null) {
                Toast.makeText(getContext(), "请先选择开始日期", Toast.LENGTH_SHORT).show();
            } else {
                String[] split = startDate.split("-");
                if (split.length == 3) {
                    Calendar startCalendar = Calendar.getInstance();
                    // Calendar months count from zero, so a month part "03" parses to 3 and is
                    // stored as 2. The time of day stays as getInstance set it.
                    startCalendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

                    Calendar endCalendar = Calendar.getInstance();
                    // The end calendar is now, so end picks run from the start day up to today; if
                    // the stored text does not split into three parts, no limit is set.
                    builder.setRangDate(startCalendar, endCalendar);
                }
            }
        }

        TimePickerView timePickerView = builder.build();
        // Closing the picker view closes the hosting dialog fragment too, so the two go away
        // together.
        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                dismiss();
            }
        });
        timePickerView.show(false);

        // 显示
        AlertDialog dialog  = new AlertDialog.Builder(getActivity(), R.style.dialog_scan_choose)
                .setView(view)
                .create();
        Window dialogWindow = dialog.getWindow();
        // The window sits at the bottom, sizes its height to its content and gets a fully
        // transparent background, so only the picker layout shows.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        return dialog;
    }

    public void setListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTimeClickListener {
        void onTimeClick(String time);
    }
}
