// Stand-in for the AppRater dialog library (com.kila.apprater_dialog.lars), which no registry here
// serves: it counts launches and, on the given launch, asks the user to rate the app in the store.
package com.kila.apprater_dialog.lars;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final String PREFS = "apprater";
    private static final String LAUNCHES = "launch_count";

    public static class DefaultBuilder {
        private final Context context;
        private final String packageName;
        private int timesToLaunch = 1;
        private String title = "Rate";
        private String notNowButton;
        private String rateButton = "Rate";

        public DefaultBuilder(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        public DefaultBuilder showDefault() {
            return this;
        }

        public DefaultBuilder timesToLaunch(int launches) {
            timesToLaunch = launches;
            return this;
        }

        public DefaultBuilder title(String title) {
            this.title = title;
            return this;
        }

        /** A null text leaves the dialog without a "not now" button. */
        public DefaultBuilder notNowButton(String text) {
            notNowButton = text;
            return this;
        }

        public DefaultBuilder rateButton(String text) {
            rateButton = text;
            return this;
        }

        /** Counts this launch and shows the dialog when the count reaches timesToLaunch. */
        public void appLaunched() {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int launches = prefs.getInt(LAUNCHES, 0) + 1;
            prefs.edit().putInt(LAUNCHES, launches).apply();
            if (launches == timesToLaunch) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setPositiveButton(rateButton, (dialog, which) -> openStore());
                if (notNowButton != null) {
                    builder.setNegativeButton(notNowButton, null);
                }
                builder.show();
            }
        }

        private void openStore() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
