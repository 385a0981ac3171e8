// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves:
// it serves no ads and keeps only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
