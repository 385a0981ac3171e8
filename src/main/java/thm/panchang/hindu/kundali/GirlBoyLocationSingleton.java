/*
 * Keeps one shared instance that holds the boy's and the girl's picked city fields and a flag
 * naming which form the city search fills. Any screen can reach it through getSingleton, so values
 * set on one screen are seen by any other in the same process. A pick made from the single kundali
 * form leaves the flag at 2.
 */
package thm.panchang.hindu.kundali;

/**
 * Which form the city search fills (flag: 1 boy, 0 girl, 2 single kundali) and the boy's and
 * girl's picked cities.
 */
public class GirlBoyLocationSingleton {

    /**
     * Created by the first getSingleton call and kept for as long as the process lives.
     */
    private static GirlBoyLocationSingleton singleton;

    /**
     * Starts at 0, the girl value, until setFlag is first called.
     */
    private int flag;
    private String boycityName, boyState, boyCountry, boyGeoId;
    private double boyLatitude, boyLongitutde;
    private String girlcityName, girlState, girlCountry, girlGeoId;
    private double girlLatitude, girLongitutde;

    /**
     * The first call creates the instance. Every later call returns that same object, so nothing
     * set on it is lost between screens.
     */
    public static GirlBoyLocationSingleton getSingleton() {
        if (singleton == null) {
            singleton = new GirlBoyLocationSingleton();
        }
        return singleton;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setBoycityName(String boycityName) {
        this.boycityName = boycityName;
    }

    public void setBoyState(String boyState) {
        this.boyState = boyState;
    }

    public void setBoyCountry(String boyCountry) {
        this.boyCountry = boyCountry;
    }

    public void setBoyGeoId(String boyGeoId) {
        this.boyGeoId = boyGeoId;
    }

    public void setBoyLatitude(double boyLatitude) {
        this.boyLatitude = boyLatitude;
    }

    public void setBoyLongitutde(double boyLongitutde) {
        this.boyLongitutde = boyLongitutde;
    }

    public void setGirlcityName(String girlcityName) {
        this.girlcityName = girlcityName;
    }

    public void setGirlState(String girlState) {
        this.girlState = girlState;
    }

    public void setGirlCountry(String girlCountry) {
        this.girlCountry = girlCountry;
    }

    public void setGirlGeoId(String girlGeoId) {
        this.girlGeoId = girlGeoId;
    }

    public void setGirlLatitude(double girlLatitude) {
        this.girlLatitude = girlLatitude;
    }

    public void setGirLongitutde(double girLongitutde) {
        this.girLongitutde = girLongitutde;
    }
}
