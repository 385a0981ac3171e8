package thm.panchang.hindu.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public class SharedPrefUtil {

    private final SharedPreferences preferences;

    public SharedPrefUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
