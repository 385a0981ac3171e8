/*
 * Lazily created shared holder of the latest GetKundliInfo answer. Callers store the RV with
 * setRv, and FeatchDataClass reads it back through getRv.
 */
package thm.panchang.hindu.kundali;

/**
 * The latest GetKundliInfo answer, which the chart screens read.
 */
public class GetKundliInfoResult {

    private static GetKundliInfoResult kundliInfoResult;

    private boolean isex;
    /**
     * Stays null until setRv is called, so readers must check for null.
     */
    private RV rv;

    public static GetKundliInfoResult getKundliInfoResult() {
        if (kundliInfoResult == null) {
            kundliInfoResult = new GetKundliInfoResult();
        }
        return kundliInfoResult;
    }

    public void setIsex(boolean isex) {
        this.isex = isex;
    }

    public RV getRv() {
        return rv;
    }

    public void setRv(RV rv) {
        this.rv = rv;
    }
}
