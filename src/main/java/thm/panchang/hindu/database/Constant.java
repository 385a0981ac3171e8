package thm.panchang.hindu.database;

public class Constant {

    /**
     * Base address of the kundali web service: the stand-in server in stubs/server on this
     * machine. Change it here alone.
     */
    public static final String Live_URL_AP = "http://localhost:8765/kundali/";
    public static final String GET_LOCATION = Live_URL_AP + "GetGeoLocations/";
}
