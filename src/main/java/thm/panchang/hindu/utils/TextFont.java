package thm.panchang.hindu.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the chart houses; the chart screens cast each house's views to it.
 */
public class TextFont extends AppCompatTextView {

    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
