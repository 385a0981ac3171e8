package thm.panchang.hindu.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context mContext;

    static {
        // If the library cannot be found, UnsatisfiedLinkError is thrown when this class is first
        // initialized.
        System.loadLibrary("MakSekure");
    }
    public LoadMakSekure(Context context) {
        mContext = context;
    }

    // Returns the ad service base URL from the native library
    public native String MitAdsService();

}
