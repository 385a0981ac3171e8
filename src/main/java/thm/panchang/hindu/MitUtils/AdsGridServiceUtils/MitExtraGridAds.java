/*
 * Variant of MitGridAds that asks for the settings-screen extra apps type. It delivers the list
 * through its own OnMitExtraAdsLoad interface instead of OnMitAdsLoad.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Activity;

import java.util.ArrayList;

import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.VIEWAS_SETTING_EXTRA_APPS;

/**
 * The settings screen's extra apps: MitGridAds for adtype VIEWAS_SETTING_EXTRA_APPS.
 */
public class MitExtraGridAds extends MitGridAds {

    public interface OnMitExtraAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> adsDataList);
    }

    public MitExtraGridAds(Activity context) {
        super(context, VIEWAS_SETTING_EXTRA_APPS);
    }

    /**
     * The host activity must implement OnMitExtraAdsLoad, or the cast throws ClassCastException
     * when ads arrive.
     */
    @Override
    protected void onAdsLoaded(ArrayList<AdsDataGetSet> adsData) {
        ((OnMitExtraAdsLoad) mContext).onMitGridLoading(adsData);
    }
}
