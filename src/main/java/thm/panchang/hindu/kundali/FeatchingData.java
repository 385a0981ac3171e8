package thm.panchang.hindu.kundali;

import java.util.ArrayList;

/**
 * Reads the chart strings of the latest GetKundliInfo answer.
 */
public interface FeatchingData {
    String getString(int index);

    ArrayList<HouseModelClass> getDataForHouse(String chart);
}
