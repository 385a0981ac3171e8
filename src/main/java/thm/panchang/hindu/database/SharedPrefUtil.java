package thm.panchang.hindu.database;

import android.content.Context;

/**
 * Made by the kundali form, which calls nothing on it.
 */
public class SharedPrefUtil {

    public SharedPrefUtil(Context context) {
    }
}
