/*
 * Constant strings shared by the ad requests: the form-encoded body content type, the ad endpoint
 * path appended to the base URL, the POST parameter names, and the codes sent as adtype.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

public class AdsStaticData
{

    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String GETAD_URL = "getad.php";

    public static final String KEY_PACKAGENAME = "packagename";
    public static final String KEY_ADTYPE    = "adtype";
    public static final String KEY_FROMPACKAGENAME = "frompackagename";
    public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";

    public static final String VIEWAS_MAINGRID = "1";
    public static final String VIEWAS_BACKDIALOG = "3";
    public static final String VIEWAS_TRENDING_APPS = "4";
    public static final String VIEWAS_SETTING_EXTRA_APPS= "5";
    public static final String VIEWAS_HOTAPP= "6";

    /**
     * Has the same value as VIEWAS_SETTING_EXTRA_APPS, so the server gets the same code for both.
     */
    public static final String VIEWAS_SETTINGS= "5";

}
