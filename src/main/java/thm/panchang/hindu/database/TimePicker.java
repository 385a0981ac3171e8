/*
 * Horizontal row of three NumberPickers, added in the order hour, minute, second. The constructor
 * builds each one through addPicker, setTime moves all three, and the getters read their current
 * values.
 */
package thm.panchang.hindu.database;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A 24-hour time picker with hours, minutes and seconds.
 */
public class TimePicker extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimePicker(Context context) {
        super(context);
        // The ranges 0-23, 0-59 and 0-59 give a 24-hour clock with no AM/PM field.
        hourPicker = addPicker(23);
        minutePicker = addPicker(59);
        secondPicker = addPicker(59);
    }

    private NumberPicker addPicker(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 7 shows as 07.
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void setTime(int hour, int minute, int second) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    public int getCurrentHour() {
        return hourPicker.getValue();
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public int getCurrentSeconds() {
        return secondPicker.getValue();
    }
}
