/*
 * Bean for one city result, holding name fields, coordinates and a numeric id. Identity depends on
 * GID alone, so lists and hash sets treat two objects with the same GID as one city, whatever
 * their other fields.
 */
package thm.panchang.hindu.database;

/**
 * A city of the GetGeoLocations answer; two picks of the same GeoId are the same city.
 */
public class LocationModel {

    /**
     * Gson restores the saved list by matching JSON keys to these field names, so renaming a field
     * loses stored values.
     */
    private String CO;
    private String LO;
    private String ST;
    private double LAT;
    private double LON;
    private int GID;

    public String getCO() {
        return CO;
    }

    public void setCO(String CO) {
        this.CO = CO;
    }

    public String getLO() {
        return LO;
    }

    public void setLO(String LO) {
        this.LO = LO;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public double getLON() {
        return LON;
    }

    public void setLON(double LON) {
        this.LON = LON;
    }

    public int getGID() {
        return GID;
    }

    public void setGID(int GID) {
        this.GID = GID;
    }

    /**
     * Two models with GID 5 are equal even if their names or coordinates differ.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof LocationModel && ((LocationModel) o).GID == GID;
    }

    /**
     * Returning GID keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return GID;
    }
}
