/*
 * Opens Play Store pages for a given app's details, this app's own page, or a page named in
 * resources. Each public method builds a path, and openStorePage tries the market: scheme first.
 * If no app handles that scheme, it falls back to the https store address.
 */
package thm.panchang.hindu.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import thm.panchang.hindu.R;

/**
 * Opens store pages: market:// for the store app, the web store address where no store app
 * answers.
 */
public class PlayStoreGo {

    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        openStorePage(activity, "details?id=" + packageName);
    }

    public static void onClickRateUs(Activity activity) {
        onClickToGoPlayStore(activity, activity.getPackageName());
    }

    public static void onClickMoreApps(Activity activity) {
        openStorePage(activity, activity.getString(R.string.more_apps_page));
    }

    private static void openStorePage(Activity activity, String page) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
