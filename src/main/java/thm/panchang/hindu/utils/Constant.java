package thm.panchang.hindu.utils;

import thm.panchang.hindu.BuildConfig;

public class Constant {

    /**
     * Text sent by the start screen's share button: the app's name and its store address.
     */
    public static final String strShareText = "Make your kundali (birth chart) with the Kundali app: "
            + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
}
