/*
 * Process-wide holder for the birth place of the kundali in progress. getSingleKundliSingleton
 * lazily creates one shared instance. Screens write the city, state, country, geo id and
 * coordinates through setters and read them back later. Values live only in memory and stay until
 * overwritten.
 */
package thm.panchang.hindu.database;

/**
 * The birth city of the kundali being made, as picked in SearchCityActivity.
 */
public class SingleKundliSingleton {

    private static SingleKundliSingleton singleKundliSingleton;

    private String SKcityName;
    private String SKState;
    private String SKCountry;
    /**
     * Stored as a String, unlike LocationModel's int GID.
     */
    private String SKgeoId;
    private double SKLat;
    private double SKLogi;

    /**
     * The fields start as null and 0.0 until a city is set, so a reader before the first pick gets
     * those defaults.
     */
    public static SingleKundliSingleton getSingleKundliSingleton() {
        if (singleKundliSingleton == null) {
            singleKundliSingleton = new SingleKundliSingleton();
        }
        return singleKundliSingleton;
    }

    public String getSKcityName() {
        return SKcityName;
    }

    public void setSKcityName(String SKcityName) {
        this.SKcityName = SKcityName;
    }

    public String getSKState() {
        return SKState;
    }

    public void setSKState(String SKState) {
        this.SKState = SKState;
    }

    public String getSKCountry() {
        return SKCountry;
    }

    public void setSKCountry(String SKCountry) {
        this.SKCountry = SKCountry;
    }

    public String getSKgeoId() {
        return SKgeoId;
    }

    public void setSKgeoId(String SKgeoId) {
        this.SKgeoId = SKgeoId;
    }

    public double getSKLat() {
        return SKLat;
    }

    public void setSKLat(double SKLat) {
        this.SKLat = SKLat;
    }

    public double getSKLogi() {
        return SKLogi;
    }

    public void setSKLogi(double SKLogi) {
        this.SKLogi = SKLogi;
    }
}
