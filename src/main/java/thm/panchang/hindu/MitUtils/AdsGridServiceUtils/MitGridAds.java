/*
 * Fetches a list of promoted apps from the ad service and reports it to the host activity. The
 * constructor resolves the service base address through LoadMakSekure. When a network is up, it
 * immediately posts the package name and ad type to GETAD_URL. The JSON answer is parsed into
 * AdsDataGetSet objects and passed to onAdsLoaded, which subclasses override to use another
 * callback interface. updateCounter reuses the same post helper to report a tap. All requests go
 * through AppController's shared Volley queue, so answers arrive later on the main thread.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import thm.panchang.hindu.MitUtils.LoadMakSekure;

import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.GETAD_URL;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_ADTYPE;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_CLICKEDPACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_FROMPACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_PACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.STR_ADDHEADER;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.VIEWAS_MAINGRID;

/**
 * Asks the ad service for the apps of one ad type as soon as it is built (when connected) and hands
 * them to the activity's onMitGridLoading.
 */
public class MitGridAds {

    public interface OnMitAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> adsData);
    }

    /**
     * The activity that receives results. onAdsLoaded casts it to the callback interface, so it
     * must implement OnMitAdsLoad unless a subclass overrides that method.
     */
    protected Activity mContext;
    private String APP_URL;

    public MitGridAds(Activity context) {
        this(context, VIEWAS_MAINGRID);
    }

    public MitGridAds(Activity context, String adType) {
        mContext = context;
        // APP_URL must be set before getAdData runs, because post prefixes every script name with
        // it.
        APP_URL = new LoadMakSekure(context).MitAdsService();
        // With no connection nothing is requested, and the host's callback never fires for this
        // instance.
        if (ConnectivityReceiver.isConnected()) {
            getAdData(adType);
        }
    }

    /** Hands the parsed apps to the activity. */
    protected void onAdsLoaded(ArrayList<AdsDataGetSet> adsData) {
        ((OnMitAdsLoad) mContext).onMitGridLoading(adsData);
    }

    private void getAdData(final String adType) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PACKAGENAME, mContext.getPackageName());
        params.put(KEY_ADTYPE, adType);
        post(GETAD_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // Only success == 1 leads to a callback. Any other value, or a missing key
                    // (getInt then throws JSONException), ends in the catch with no callback.
                    if (root.getInt("success") == 1) {
                        JSONArray data = root.getJSONArray("data");
                        ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();
                        // Every element needs all three string keys. One missing key throws and
                        // drops the whole list, not just that entry.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            AdsDataGetSet ad = new AdsDataGetSet();
                            ad.setApp_name(jsonObject.getString("app_name"));
                            ad.setPackage_name(jsonObject.getString("package_name"));
                            ad.setApp_icon(jsonObject.getString("app_icon"));
                            arrAdData.add(ad);
                        }
                        // An empty data array still calls onAdsLoaded, with an empty list.
                        onAdsLoaded(arrAdData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts this app's package as frompackagename and the tapped one as clickedpackagename.
     */
    public void updateCounter(String clickedPackageName) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_FROMPACKAGENAME, mContext.getPackageName());
        params.put(KEY_CLICKEDPACKAGENAME, clickedPackageName);
        // The answer is not read; post only logs failures.
        post("updatecount.php", params, null);
    }

    private void post(String script, final Map<String, String> params, Response.Listener<String> listener) {
        // The address is APP_URL with the script name appended, such as GETAD_URL or
        // updatecount.php.
        StringRequest strReq = new StringRequest(Request.Method.POST, APP_URL + script, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error Grid Ads", "==>" + error.getMessage());
                    }
                }) {
            // Volley encodes these fields into the POST body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // STR_ADDHEADER replaces Volley's default form content type for the body.
            @Override
            public String getBodyContentType() {
                return STR_ADDHEADER;
            }
        };
        // Needs AppController to be the running Application, since getInstance would otherwise
        // return null here.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
