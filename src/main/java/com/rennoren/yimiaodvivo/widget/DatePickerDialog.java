/*
 * Builder wrapper around the platform date picker that converts between the caller's numbering and
 * the platform's. create does not show anything; it returns the platform dialog for the caller to
 * show. A chosen date goes to onDateSelected with a 1-12 month, and a cancel goes to onCancel.
 */
package com.rennoren.yimiaodvivo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 日期选择框，由系统的日期选择框显示
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        /** dates: {年, 月 1-12, 日} */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private Context context;
        private OnDateSelectedListener listener;
        // 调用方传入的年、月(1-12)、日各减1
        private int selectYear;
        private int selectMonth;
        private int selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Dialog create() {
            // Adds 1 back to year and day but passes the month unchanged, since the platform month
            // is 0-based. For example, a caller wanting 2024-03-15 sets 2023, 2, 14. The picker
            // then opens on 15 March 2024, and a pick returns {2024, 3, 15}.
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                    new android.app.DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            listener.onDateSelected(new int[]{year, month + 1, day});
                        }
                    }, selectYear + 1, selectMonth, selectDay + 1);
            // Fires only when the dialog is cancelled, not when a date is set.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
