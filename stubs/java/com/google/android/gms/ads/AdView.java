// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain grey placeholder view that
// remembers being asked to load and never loads anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    /** True once the app has asked for an ad; no ad ever arrives. */
    public boolean isLoading() {
        return request != null;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
