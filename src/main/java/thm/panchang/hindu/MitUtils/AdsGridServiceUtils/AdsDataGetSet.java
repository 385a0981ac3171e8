/*
 * Plain holder for one ad entry. MitGridAds fills app_name, package_name and app_icon from each
 * object of the service's data array, and the grid screens read them back, for example the package
 * name used to open a store page.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One app of the ad service's answer.
 */
public class AdsDataGetSet {

    private String app_name;
    private String package_name;
    private String app_icon;
    private ArrayList<AdsDataGetSet> arrAdData;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setArrAdData(ArrayList<AdsDataGetSet> arrAdData) {
        this.arrAdData = arrAdData;
    }
}
