/*
 * Keeps, in one lazily created shared instance, a request body string and a single kundali geo id.
 */
package thm.panchang.hindu.kundali;

/**
 * The JSON body of the last GetKundliInfo request; the varga screens post it again.
 */
public class SingletonForKundliUrl {

    private static SingletonForKundliUrl singletonForKundliUrl;

    /**
     * Null until setApiUrl is first called, so a read before any request returns null.
     */
    private String apiUrl;
    private String singleKundaliGeoId;

    /**
     * The first call creates the instance, and later calls return that same one.
     */
    public static SingletonForKundliUrl getSingletonForKundliUrl() {
        if (singletonForKundliUrl == null) {
            singletonForKundliUrl = new SingletonForKundliUrl();
        }
        return singletonForKundliUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setSingleKundaliGeoId(String singleKundaliGeoId) {
        this.singleKundaliGeoId = singleKundaliGeoId;
    }
}
