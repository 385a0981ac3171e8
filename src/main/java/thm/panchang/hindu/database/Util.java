/*
 * Shared static state for the kundali screens: the latest transaction id and the recent city list.
 * It also provides a connectivity check that ConnectivityReceiver uses.
 */
package thm.panchang.hindu.database;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Util {

    /** TransactionId of the latest GetKundliInfo answer. */
    public static int TransactionId;
    /** The recent city picks, newest first. */
    public static ArrayList<LocationModel> locationModelArrayList;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network and counts as offline. A network that is
        // still connecting counts as connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
