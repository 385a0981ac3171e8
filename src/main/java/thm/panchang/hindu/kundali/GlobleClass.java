package thm.panchang.hindu.kundali;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import thm.panchang.hindu.R;

/**
 * The planet names in planet-id order, shared by the chart screens.
 */
public class GlobleClass {

    public static ArrayList<String> planet_name = new ArrayList<>();

    public static void clearGlobleClassPlanerist() {
        planet_name.clear();
    }

    public static void setPlanetNames(Context context) {
        planet_name.addAll(Arrays.asList(context.getResources().getStringArray(R.array.planet_names)));
    }
}
