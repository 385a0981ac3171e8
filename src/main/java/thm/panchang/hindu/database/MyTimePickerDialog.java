/*
 * AlertDialog that hosts the hours-minutes-seconds TimePicker. The constructor sets the starting
 * time, and Cancel just closes the dialog. When OK is pressed, it reads the three picker values
 * and passes them to the supplied OnTimeSetListener.
 */
package thm.panchang.hindu.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/**
 * A dialog around TimePicker that reports hour, minute and second when the user taps OK. The
 * picker always shows 24 hours.
 */
public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final TimePicker mTimePicker;
    private final OnTimeSetListener mCallback;

    public MyTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay,
                              int minute, int seconds, boolean is24HourView) {
        super(context, theme);
        mCallback = callBack;
        // Built with getContext() so the picker uses the dialog's themed context.
        mTimePicker = new TimePicker(getContext());
        mTimePicker.setGravity(Gravity.CENTER);
        mTimePicker.setTime(hourOfDay, minute, seconds);
        setView(mTimePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // A null listener on the negative button only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only OK is routed here, because Cancel has no listener. The null check lets callers pass
        // no callback.
        if (which == BUTTON_POSITIVE && mCallback != null) {
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(),
                    mTimePicker.getCurrentSeconds());
        }
    }
}
