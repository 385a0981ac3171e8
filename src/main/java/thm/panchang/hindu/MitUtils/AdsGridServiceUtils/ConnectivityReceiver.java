package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import thm.panchang.hindu.database.Util;

public class ConnectivityReceiver {

    /**
     * True when the device has an active network that is connected or connecting.
     */
    public static boolean isConnected() {
        return Util.isConnectingToInternet(AppController.getInstance());
    }
}
