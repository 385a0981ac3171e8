/*
 * Holds one chart body's values, set and read through plain accessors. PlanetsAdapter reads the id
 * to pick the name, the longitude for sign and degree, and the nakshatra id, as a 1-based index,
 * and pada.
 */
package thm.panchang.hindu.kundali;

/**
 * One body of a chart: its id (0 Sun .. 8 Ketu), sidereal longitude, nakshatra, pada and marks.
 */
public class Planets {

    private int id;
    private boolean iscombusted;
    private boolean isretrograde;
    /**
     * In degrees. PlanetsAdapter takes the sign as longitude/30 mod 12 and the place in the sign
     * as longitude mod 30.
     */
    private double longitude;
    /**
     * 1-based: the adapter reads nakshatras[nakshtraId - 1].
     */
    private int nakshtraId;
    private int pada;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIscombusted() {
        return iscombusted;
    }

    public void setIscombusted(boolean iscombusted) {
        this.iscombusted = iscombusted;
    }

    public boolean isIsretrograde() {
        return isretrograde;
    }

    public void setIsretrograde(boolean isretrograde) {
        this.isretrograde = isretrograde;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getNakshtraId() {
        return nakshtraId;
    }

    public void setNakshtraId(int nakshtraId) {
        this.nakshtraId = nakshtraId;
    }

    public int getPada() {
        return pada;
    }

    public void setPada(int pada) {
        this.pada = pada;
    }
}
