/*
 * Shows an exit confirmation dialog that can also hold a grid of promoted apps fetched from an ad
 * server, whose base URL comes from the native LoadMakSekure call. Each time the dialog is shown,
 * the ad list is reset. If ConnectivityReceiver reports a connection, the install is counted on
 * the first run only and then the ad request is posted. Volley passes the reply to
 * setGridAdsResponse, which fills the list and calls showAd to show the grid. Tapping an entry
 * reports the click to the server and hands the package name to PlayStoreGo.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thm.panchang.hindu.MitUtils.LoadMakSekure;
import thm.panchang.hindu.MitUtils.PlayStoreGo;
import thm.panchang.hindu.R;

import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.GETAD_URL;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_ADTYPE;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_CLICKEDPACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_FROMPACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.KEY_PACKAGENAME;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.STR_ADDHEADER;
import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.VIEWAS_BACKDIALOG;

public class OnBackAdsDialog {

    /**
     * Rebuilt empty on each showOnBackAdsDialog call and filled by setGridAdsResponse; the adapter
     * and the tap handler both index into this same list.
     */
    private ArrayList<AdsDataGetSet> arrAdData;
    private GridView adsGridView;
    private ListView listViewAds;

    private int success = 0;
    private String result = "";
    private String clickedpackagename = "";
    private Activity mContext;
    /**
     * Base URL for every request; endpoint names such as getad.php are appended directly, so it
     * has to end with a path separator.
     */
    private String APP_URL = "";
    private LoadMakSekure loadMakSekure;

    /**
     * Key of the first-run flag, stored in a preferences file named after the package.
     */
    private static String INSTALL_PREF = "install_pref";


    LinearLayout layoutAdstext;

    public OnBackAdsDialog(Activity context) {
        this.mContext = context;
        // The native lookup runs once here, so every request from this instance uses the same base
        // URL.
        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();
    }

    public void showOnBackAdsDialog() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_onbackdialog, null);

        ImageView btn_no = (ImageView) layout.findViewById(R.id.btn_no_backadsdialog);
        ImageView btn_yes = (ImageView) layout.findViewById(R.id.btn_yes_backadsdialog);
        layoutAdstext = (LinearLayout) layout.findViewById(R.id.layout_adstext);

        adsGridView = (GridView) layout.findViewById(R.id.ads_gridview);

        dialog.setContentView(layout);
        // Back presses and touches outside are ignored, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The window size is set after setContentView and show(). The current attributes are
        // copied first so that only width (full) and height (fit to content) change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // A fresh list for each showing keeps ads from an earlier opening out of this one.
        arrAdData = new ArrayList<>();

        // Offline, no request is made and showAd never runs, so the grid is never made visible.
        if (ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing the Activity passed to the constructor is what leaves that screen.
                mContext.finish();
            }
        });

    }

    private void setAdsGridContent() {
        boolean isKnownInstall = checkNewInstall();
        // The stored flag is false only on the first run, so the download is counted once
        if (!isKnownInstall) {
            updateDownloadCounter();
        }
        getAdData();
    }

    /**
     * Returns the stored flag as it was before this call and sets it to true if it was false. The
     * first call returns false and later calls return true. The write uses apply() and happens
     * before the count request is sent, whatever that request's outcome.
     */
    private boolean checkNewInstall() {
        boolean isKnownInstall = false;
        SharedPreferences pref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        isKnownInstall = pref.getBoolean(INSTALL_PREF, false);

        if (!isKnownInstall) {
            pref.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return isKnownInstall;
    }


    private void getAdData() {
        try {
            // Volley sends the getParams map as a form-encoded POST body, which matches the
            // content type returned by getBodyContentType.
            String url = APP_URL+GETAD_URL;
            StringRequest strReq = new StringRequest(
                    Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    setGridAdsResponse(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure only a log line is written; showAd is never reached, so the grid
                    // stays hidden.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(KEY_PACKAGENAME, mContext.getPackageName());
                    params.put(KEY_ADTYPE, VIEWAS_BACKDIALOG);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return STR_ADDHEADER;
                }
            };

            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects a JSON object with an integer success and, when it is 1, a data array whose items
     * each have app_name, package_name and app_icon strings. For example, success 1 with two items
     * adds two entries, and showAd then shows a two-cell grid. A missing key or bad JSON throws
     * JSONException, which ends the loop but keeps the entries already added.
     */
    private void setGridAdsResponse(String response) {
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            success = jsonRootObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String strAppName = jsonObject.getString("app_name");
                    String strPackagName = jsonObject.getString("package_name");
                    String strAppIcon = jsonObject.getString("app_icon");

                    AdsDataGetSet adsData = new AdsDataGetSet();
                    adsData.setApp_name(strAppName);
                    adsData.setPackage_name(strPackagName);
                    adsData.setApp_icon(strAppIcon);

                    arrAdData.add(adsData);
                    adsData.setArrAdData(arrAdData);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called outside the try so the display decision still runs after a parse failure.
        showAd();
    }

    private void showAd() {
        // Success 1 with an empty data array shows nothing. A parse failure after some items were
        // read still shows those items, because success was already set to 1.
        boolean flag = success==1 && arrAdData.size()>0;
        if(flag) {
            if (adsGridView != null) {

                adsGridView.setVisibility(View.VISIBLE);
                layoutAdstext.setVisibility(View.VISIBLE);

                AdsGridAdapter adapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, arrAdData);
                adsGridView.setAdapter(adapter);
                adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // position indexes arrAdData, the same list the adapter draws from.
                        String package_name = arrAdData.get(position).getPackage_name();
                        updateCounter(package_name);
                        PlayStoreGo.onClickToGoPlayStore(mContext, package_name);
                    }
                });
            }
        }
    }

    /**
     * Posts the package name to the download count endpoint; the reply is only kept in result, and
     * errors are ignored.
     */
    private void updateDownloadCounter() {
        try {
            String url = APP_URL+"updatedownloadcount.php";
            StringRequest strReq = new StringRequest(
                    Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    result = response;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(KEY_PACKAGENAME, mContext.getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return STR_ADDHEADER;
                }

            };

            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCounter(String clickedPackageName) {
        // The name is kept in a field because getParams runs later, when Volley builds the request
        // body, and reads it from there.
        clickedpackagename = clickedPackageName;
        try {
            String url = APP_URL+"updatecount.php";
            StringRequest strReq = new StringRequest(
                    Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    result = response;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(KEY_FROMPACKAGENAME, mContext.getPackageName());
                    params.put(KEY_CLICKEDPACKAGENAME, clickedpackagename);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return STR_ADDHEADER;
                }

            };

            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
