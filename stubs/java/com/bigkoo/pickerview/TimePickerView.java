// Stand-in for pickerview's TimePickerView (com.bigkoo.pickerview): shows Android's DatePicker
// (and a TimePicker when the type asks for hours) with 取消 and 确定 in the decor view it is given;
// 确定 hands the chosen Date to the listener, and either button closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private ViewGroup decorView;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final LinearLayout root;
    private final DatePicker datePicker;
    private TimePicker timePicker;
    private OnDismissListener onDismissListener;

    private TimePickerView(final Builder b) {
        this.b = b;
        root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(b.context);
        Button cancel = new Button(b.context);
        cancel.setText("取消");
        final Button submit = new Button(b.context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(submit);
        root.addView(bar);
        datePicker = new DatePicker(b.context);
        if (b.start != null) datePicker.setMinDate(b.start.getTimeInMillis());
        if (b.end != null) datePicker.setMaxDate(b.end.getTimeInMillis());
        Calendar now = Calendar.getInstance(); // 默认选中今天
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        if (b.type[3]) {
            timePicker = new TimePicker(b.context);
            root.addView(timePicker);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (timePicker != null) {
                    c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    if (b.type[4]) c.set(Calendar.MINUTE, timePicker.getMinute());
                }
                b.listener.onTimeSelect(c.getTime(), submit);
                dismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(boolean withAnim) {
        if (root.getParent() == null) b.decorView.addView(root);
    }

    public void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        }
    }
}
