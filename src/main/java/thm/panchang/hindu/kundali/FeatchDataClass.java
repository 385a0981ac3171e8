package thm.panchang.hindu.kundali;

import java.util.ArrayList;

/**
 * Reads chart strings: runs of two-character pairs, a body's id (0 Sun .. 8 Ketu, 9 the
 * ascendant) and its sign as one hex digit, 0 Aries .. b Pisces.
 */
public class FeatchDataClass implements FeatchingData {

    private static final String[] SHORT_NAMES = {"Su", "Mo", "Ma", "Me", "Ju", "Ve", "Sa", "Ra", "Ke", "As"};

    /** Chart string index of the latest answer's Kundlis, or null when there is none. */
    @Override
    public String getString(int index) {
        RV rv = GetKundliInfoResult.getKundliInfoResult().getRv();
        if (rv == null || rv.getKundlis() == null || index >= rv.getKundlis().size()) {
            return null;
        }
        return rv.getKundlis().get(index);
    }

    /**
     * Twelve houses from the sign of the first pair on: each house's sign number 1-12 and the short
     * names of the bodies in that sign, in string order.
     */
    @Override
    public ArrayList<HouseModelClass> getDataForHouse(String chart) {
        ArrayList<HouseModelClass> houses = new ArrayList<>();
        int firstSign = Character.digit(chart.charAt(1), 16);
        for (int house = 0; house < 12; house++) {
            int sign = (firstSign + house) % 12;
            StringBuilder names = new StringBuilder();
            for (int i = 0; i + 1 < chart.length(); i += 2) {
                if (Character.digit(chart.charAt(i + 1), 16) == sign) {
                    if (names.length() > 0) {
                        names.append(' ');
                    }
                    names.append(SHORT_NAMES[Character.digit(chart.charAt(i), 10)]);
                }
            }
            houses.add(new HouseModelClass(sign + 1, names.toString()));
        }
        return houses;
    }
}
