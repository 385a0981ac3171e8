package thm.panchang.hindu.kundali;

import java.util.ArrayList;

/**
 * The last GetPrastharashtakAndAshtakVargas answer, kept so the varga screens reopen without a
 * request; a new kundali clears it.
 */
public class VargaApiData {
    public static ArrayList<ArrayList<Integer>> ashtakVargaDataList;
    public static ArrayList<ArrayList<ArrayList<Integer>>> prastharashtakVargaDataList;
}
