/*
 * Shows a chart's prastharashtak varga tables as an expandable list with one group per planet
 * entry and every group expanded, plus a banner ad that is requested only when online. onCreate
 * reuses the list held in VargaApiData when it is set. Otherwise, if a connection is found,
 * apiAshtakvarga posts the kundali request JSON and SuccessResponseListener turns the reply into
 * nested integer lists for the adapter. ErrorResponseListener closes the spinner on failure and
 * re-issues the request on timeouts. showDialog and cancelDialog share one ProgressDialog, so
 * every path ends by closing the spinner.
 */
package thm.panchang.hindu;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AppController;
import thm.panchang.hindu.database.Constant;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.PrastharasVargaExapanAdptr;
import thm.panchang.hindu.kundali.SingletonForKundliUrl;
import thm.panchang.hindu.kundali.VargaApiData;

public class KundaliPrastharashtakActivity extends AppCompatActivity {
    Context context;
    public ExpandableListView expandableListView;
    ProgressDialog progressBar;
    /**
     * Static, so the timeout count is shared by every instance of this activity and by each
     * re-issued request; it is reset to 0 only when it reaches 3.
     */
    private static int retryCount = 0;
    Toolbar toolbar;
    TextView txt_title;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kundali_prastharashtak);

        adView = (AdView) findViewById(R.id.adView);
        // The ad is requested only with an active or connecting network, but the listener below is
        // attached either way; its callbacks only log.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

        });

        // context is this activity; the dialog, the adapter and the string lookup all use it.
        context = KundaliPrastharashtakActivity.this;

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        /*bundle name show use*/
        String title = getIntent().getExtras().getString("name", "");
        // The title comes from the "name" extra, or an empty string if that extra is missing;
        // getExtras() must not be null, so the activity has to be started with extras.
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText(title);

        expandableListView = findViewById(R.id.prastharashtak_expendlist);

        // Created up front, so showDialog's null check normally finds this instance.
        progressBar = new ProgressDialog(context);

        // Check Data Stored Or Not
        if (VargaApiData.prastharashtakVargaDataList != null) {
            // A list already held in VargaApiData is shown without any network call; the response
            // handler in this activity does not write to that field.
            expandableListView.setVisibility(View.VISIBLE);
            PrastharasVargaExapanAdptr adapter = new PrastharasVargaExapanAdptr(context, VargaApiData.prastharashtakVargaDataList);
            expandableListView.setAdapter(adapter);
            // The bound i <= size - 1 equals i < size; for an empty list the bound is -1, so no
            // group is expanded.
            for (int i = 0; i <= VargaApiData.prastharashtakVargaDataList.size() - 1; i++) {
                expandableListView.expandGroup(i);
            }
            // No request is made on this path; cancelDialog acts only when progressBar is
            // non-null.
            cancelDialog();
        } else {
            //check net
            if (Util.isConnectingToInternet(context)) {
                expandableListView.setVisibility(View.VISIBLE);
                apiAshtakvarga();
            } else {
                cancelDialog();
                // When offline with no stored list, the list is hidden and nothing retries.
                expandableListView.setVisibility(View.GONE);
            }
        }
    }

    private void apiAshtakvarga() {
        showDialog();
        JSONObject jsonObject = null;
        try {
            // The singleton holds the request body as a JSON string, which is parsed here into the
            // POST body.
            jsonObject = new JSONObject(SingletonForKundliUrl.getSingletonForKundliUrl().getApiUrl());
        } catch (JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }

        // The endpoint is the Live_URL_AP base plus the method name; Volley delivers the result to
        // the listeners on the main thread.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, Constant.Live_URL_AP + "GetPrastharashtakAndAshtakVargas", jsonObject, new SuccessResponseListener(), new ErrorResponseListener());
        // Each attempt waits 6000 ms, Volley itself retries 3 times, and the multiplier 0 keeps
        // every timeout at 6000 ms; a TimeoutError reaches ErrorResponseListener only after those
        // retries are spent.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 0.0f));
        // Every call, including each timeout retry, goes through the app's one RequestQueue.
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    class ErrorResponseListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Connectivity is checked again when the error arrives; if it is gone, the list is
            // hidden instead of being left empty.
            if (!Util.isConnectingToInternet(context)) {
                cancelDialog();
                expandableListView.setVisibility(View.GONE);
            } else {
                // Connection, server, parse and unclassified errors only close the spinner and
                // leave the list as it is.
                if (error instanceof NoConnectionError || error instanceof NetworkError) {
                    cancelDialog();
                } else if (error instanceof ServerError) {
                    cancelDialog();
                } else if (error instanceof ParseError) {
                    cancelDialog();
                } else if (error instanceof TimeoutError) {
                    // Retry on timeout, giving up after three attempts
                    retryCount += 1;
                    // Trace: the first timeout makes the count 1 and re-issues the request, the
                    // second makes it 2 and re-issues, and the third makes it 3, resets it to 0
                    // and stops.
                    if (retryCount == 3) {
                        retryCount = 0;
                        cancelDialog();
                    } else {
                        // apiAshtakvarga calls showDialog again, which reuses the same
                        // ProgressDialog.
                        apiAshtakvarga();
                    }
                } else {
                    cancelDialog();
                }
            }
        }
    }


    class SuccessResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // A missing key or a non-integer value throws JSONException, which the catch below
                // handles by closing the spinner and leaving the list unchanged.
                JSONObject json = response.getJSONObject("GetPrastharashtakAndAshtakVargasResult");
                boolean isEx = json.getBoolean("ISEX");

                JSONObject rv = json.getJSONObject("RV");
                // Each inner array becomes one row of integers, in the order the reply gives.
                JSONArray jAshtakvarga = rv.getJSONArray("Ashtakvarga");
                ArrayList<ArrayList<Integer>> ashtakvargaData = new ArrayList<ArrayList<Integer>>();
                for (int i = 0; i < jAshtakvarga.length(); i++) {
                    JSONArray jAshtakvargaRow = jAshtakvarga.getJSONArray(i);
                    ArrayList<Integer> ashtakvargaRow = new ArrayList<>();
                    ashtakvargaData.add(ashtakvargaRow);
                    for (int j = 0; j < jAshtakvargaRow.length(); j++) {
                        ashtakvargaRow.add(jAshtakvargaRow.getInt(j));
                    }
                }

                /*Varga Data multidimen list*/
                JSONArray jPrastharashtakvargas = rv.getJSONArray("Prastharashtakvargas");
                // Three levels: a planet entry, then its Vargas arrays, then integers; outer order
                // follows the reply, and each entry becomes one expandable group.
                ArrayList<ArrayList<ArrayList<Integer>>> prastharashtakvargaList = new ArrayList<>();
                for (int i = 0; i < jPrastharashtakvargas.length(); i++) {
                    /*Planet*/
                    JSONObject jPrastharashtakvarga = jPrastharashtakvargas.getJSONObject(i);
                    int planet = jPrastharashtakvarga.getInt("Planet");
                    /*Planet Vargas*/
                    JSONArray jvargas = jPrastharashtakvarga.getJSONArray("Vargas");
                    ArrayList<ArrayList<Integer>> vargas = new ArrayList<>();
                    // The row list is added before it is filled; since the same object is filled
                    // afterwards, the result is the same.
                    prastharashtakvargaList.add(vargas);
                    for (int j = 0; j < jvargas.length(); j++) {
                        JSONArray jVargaData = jvargas.getJSONArray(j);
                        ArrayList<Integer> vargaValues = new ArrayList<>();
                        vargas.add(vargaValues);
                        for (int k = 0; k < jVargaData.length(); k++) {
                            vargaValues.add(jVargaData.getInt(k));
                        }
                    }
                }

                expandableListView.setVisibility(View.VISIBLE);
                // The freshly parsed list goes straight to the adapter.
                PrastharasVargaExapanAdptr adapter = new PrastharasVargaExapanAdptr(context, prastharashtakvargaList);
                expandableListView.setAdapter(adapter);
                for (int i = 0; i <= prastharashtakvargaList.size() - 1; i++) {
                    expandableListView.expandGroup(i);
                }

                cancelDialog();
            } catch (Exception e) {
                cancelDialog();
                e.printStackTrace();
            }
        }
    }

    public void showDialog() {
        try {
            if (progressBar == null) {
                progressBar = new ProgressDialog(context);
            }
            progressBar.setCancelable(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setMessage(context.getString(R.string.please_wait));
            // show() is skipped once the activity is finishing, because its window may already be
            // gone; any other exception is printed.
            if (!isFinishing()) {
                progressBar.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void cancelDialog() {
        try {
            if (progressBar != null) {
                // cancel() also dismisses the dialog; exceptions are swallowed, so the repeated
                // calls from every path cannot throw.
                progressBar.cancel();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this activity instead of navigating to a parent.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true while a connection is still being set up; this check gates only the ad,
        // while Util.isConnectingToInternet gates the API call.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
