package thm.panchang.hindu.kundali;

/**
 * The cached yogini dasha of the shown kundali; a new kundali clears it.
 */
public class YoginiDashaResult {
    public static YoginiDashaResult yoginiDashaResult;
}
