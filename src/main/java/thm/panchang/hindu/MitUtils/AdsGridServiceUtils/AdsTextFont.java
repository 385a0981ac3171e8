/*
 * A compat TextView that loads a typeface from a bundled font asset and applies it whenever it is
 * built with XML attributes.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import thm.panchang.hindu.R;

public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs);
    }

    public AdsTextFont(Context context){
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {

        // Only the XML inflation constructors pass attributes, so a view created in code with just
        // a Context keeps the default typeface.
        if (attrs!=null) {

            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);

            // createFromAsset throws at runtime if the named file is not in the APK's assets
            // folder.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            setTypeface(myTypeface);
            typedArray.recycle();
        }
    }
}
