package thm.panchang.hindu.database;

/**
 * One saved kundali: its key and its "/"-separated data.
 */
public class SQLData {

    private final String kundalitype;
    private final String kundaliData;

    public SQLData(String kundalitype, String kundaliData) {
        this.kundalitype = kundalitype;
        this.kundaliData = kundaliData;
    }

    public String getKundalitype() {
        return kundalitype;
    }

    public String getKundaliData() {
        return kundaliData;
    }
}
