package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * PickerView working replacement: a date/time picker shown in a Dialog, with one NumberPicker per
 * column that setType switches on (year, month, day, hour, minute, second; the pickers carry the
 * tags "year" ... "second"). With setLayoutRes the given layout is inflated above the wheels and
 * handed to the CustomListener to wire its buttons; without it, buttons tagged "submit" (确定,
 * calls returnData then dismiss) and "cancel" (取消) are shown. returnData() passes the date the
 * wheels show to the OnTimeSelectListener. isDialog, line spacing, label centring and divider
 * colour are accepted and have no effect here.
 */
public class TimePickerView {
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    /**
     * The day column always runs to 31 here, whatever month is shown; PickerView's day wheel
     * shrinks to the shown month's length.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final View root;
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setTag(TAGS[i]);
            wheels[i].setMinValue(RANGES[i][0]);
            wheels[i].setMaxValue(RANGES[i][1]);
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            boolean shown = builder.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            columns.addView(wheels[i]);
            if (builder.labels != null && shown) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                columns.addView(label);
            }
        }
        setDate(Calendar.getInstance());
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            content.addView(columns);
            builder.customListener.customLayout(custom);
        } else {
            content.addView(columns);
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(button("取消", "cancel", v -> dismiss()));
            buttons.addView(button("确定", "submit", v -> {
                returnData();
                dismiss();
            }));
            content.addView(buttons);
        }
        root = content;
    }

    private Button button(String text, String tag, View.OnClickListener onClick) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(onClick);
        return button;
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /** Sends the date on the wheels (columns switched off count as their lowest value) to the listener. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0), value(1) - 1, 1, value(3), value(4), value(5));
        // The day is clamped to the month's length, so 31 on a 30-day month gives 30.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(value(2), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        builder.listener.onTimeSelect(calendar.getTime(), root);
    }

    private int value(int column) {
        return builder.type[column] ? wheels[column].getValue() : RANGES[column][0];
    }

    public void show() {
        if (dialog == null) {
            // Always a Dialog here; PickerView puts the picker at the bottom of the activity's
            // window unless isDialog(true) is set.
            dialog = new Dialog(builder.context);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int layoutRes;
        private CustomListener customListener;
        private boolean cyclic;
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
