/*
 * Shows a titled list of ashtakvarga rows for one chart, taken from a shared static cache when it
 * is present and otherwise fetched by a JSON POST. onCreate chooses between the cache and the
 * network. apiAshtakvarga shows the progress dialog and queues the request, and Volley delivers
 * the reply to ResponseListener or ErrorResponseListener on the main thread. A successful reply
 * fills both the ashtakvarga and prastharashtak lists in VargaApiData, so a later visit can reuse
 * them without a call. The progress dialog and the timeout counter are fields shared by the
 * request method and both listeners.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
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
import thm.panchang.hindu.kundali.AshtakvargaAdapter;
import thm.panchang.hindu.kundali.SingletonForKundliUrl;
import thm.panchang.hindu.kundali.VargaApiData;

public class KundaliAshtakvargaActivity extends AppCompatActivity{
    Context context;
    Toolbar toolbar;
    /**
     * Counts timeout errors for this activity instance. ErrorResponseListener re-sends on the
     * first two and gives up on the third, resetting the count to zero.
     */
    private int retryCount;
    /**
     * Spinner dialog created in onCreate and reused by every showDialog and cancelDialog call.
     * showDialog rebuilds it if it is ever null.
     */
    ProgressDialog progressBar;
    TextView txt_title;
    ListView listView;

    /**
     * to view adds on activity
     */
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        // Together with the fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_kundali_ashtakvarga);

        adView = (AdView) findViewById(R.id.adView);

        // An ad is requested only when a network is active or connecting. Offline, the AdView is
        // left without a request.
        if(isOnline()){
            AdRequest adRequest = new AdRequest.Builder().build(); // for real device
            //request to view the add
            adView.loadAd(adRequest);
        }

        // The ad callbacks only log, so a failed ad load has no effect on the list or on the data
        // request below.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG","onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG","onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        context = this;
        // customize toolbar
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into finish(). The built-in title
        // is hidden because the name goes into txt_title instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //catch the data
        String name = getIntent().getExtras().getString("name","");
        // The name extra defaults to an empty string, so a missing name leaves the title blank.
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(name);

        listView = (ListView) findViewById(R.id.asta_varga_list);
        // The dialog is created here but only shown by showDialog. The cancelDialog in the offline
        // branch below therefore just dismisses a dialog that was never displayed.
        progressBar = new ProgressDialog(context);

        // check already api AshtakVargaDataList is available then set adapter
        if(VargaApiData.ashtakVargaDataList != null){
            // A non-null cached list is shown as it is with no network call, even if it is empty.
            // The cache lives in a static field, not in this activity.
            AshtakvargaAdapter adapter = new AshtakvargaAdapter(context,VargaApiData.ashtakVargaDataList);
            listView.setAdapter(adapter);
        }else {
            //check internet availability
            if(Util.isConnectingToInternet(context)) {
                // make an API call using volley
                apiAshtakvarga();
            }else {
                // Offline with no cache, nothing is requested and the list stays empty, with no
                // message to the user.
                cancelDialog();
            }
        }
    }

    /**
     * api for dynamically ashta varga detail get using api
     */
    private void apiAshtakvarga() {
        // display progress dialog
        showDialog();
        //get the data passing in list
        JSONObject object = null;
        // The POST body comes from the JSON string held by the SingletonForKundliUrl singleton. If
        // that string does not parse, the catch cancels the dialog.
        try {
            // parse the stored request json into the post body
            String json = SingletonForKundliUrl.getSingletonForKundliUrl().getApiUrl();
            object = new JSONObject(json);

        } catch (JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }
        // post the request data to the api
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,Constant.Live_URL_AP+"GetPrastharashtakAndAshtakVargas",object,new ResponseListener(),new ErrorResponseListener());
        // Each attempt waits 6000 ms, and Volley itself retries up to 3 more times. A backoff
        // multiplier of 0 keeps every retry at 6000 ms. Only after those attempts does a
        // TimeoutError reach ErrorResponseListener, which may start the whole request again, so
        // the worst case is about 3 requests × 4 attempts × 6 s = 72 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(6000,3,0));
        //make request for api call
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //show display of dialog
    public void showDialog(){
        // Rebuilds the dialog lazily. Any exception from building or showing it is logged and
        // swallowed, so a spinner that fails to appear never stops the request.
        try {
            if (progressBar == null)
                progressBar = new ProgressDialog(context);

            progressBar.setCancelable(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setMessage(context.getString(R.string.please_wait));

            // Showing a dialog on a finishing activity can fail because its window is going away.
            // The spinner is skipped then, while the request still goes ahead.
            if (!isFinishing())
                progressBar.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //hide display of dialog
    public void cancelDialog(){
        // Can be called when the dialog was never shown or was already cancelled. Any exception is
        // ignored, which lets every response path and error path call it unconditionally.
        try {
            if (progressBar != null)
                progressBar.cancel();

        }catch (Exception e){}
    }

    /**
     * Parses a successful reply, whose payload sits under
     * GetPrastharashtakAndAshtakVargasResult.RV, into nested Integer lists. It then publishes them
     * to VargaApiData and shows the ashtakvarga list.
     */
    class ResponseListener implements Response.Listener<JSONObject>{

        @Override
        public void onResponse(JSONObject response) {
            try{
                JSONObject jsonObject = response.getJSONObject("GetPrastharashtakAndAshtakVargasResult");
                boolean isEx = jsonObject.getBoolean("ISEX");
                // the actual data is nested in the RV object
                JSONObject object  = jsonObject.getJSONObject("RV");
                // Ashtakvarga is an array of int arrays, and each inner array becomes one row list
                // in reply order. For example, [[3,4],[5]] becomes two lists, of sizes 2 and 1.
                JSONArray ashtakVargaArray = object.getJSONArray("Ashtakvarga");
                ArrayList<ArrayList<Integer>> ashtakVargasList = new ArrayList<>();
                    for (int i = 0;i<ashtakVargaArray.length();i++){
                        JSONArray ashtakVargasArray = ashtakVargaArray.getJSONArray(i);
                        ArrayList<Integer> list = new ArrayList<>();
                        // The row is added before it is filled. Because the same list reference is
                        // held, the values added afterwards still appear in ashtakVargasList.
                        ashtakVargasList.add(list);

                        for (int j = 0;j<ashtakVargasArray.length();j++){
                            int bindu = ashtakVargasArray.getInt(j);
                            list.add(bindu);
                        }
                    }

                    // Prastharashtakvargas is an array of objects whose Vargas field is again an
                    // array of int arrays. This gives one list of rows per object, in reply order,
                    // three levels deep in all.
                    JSONArray prastharArray = object.getJSONArray("Prastharashtakvargas");
                    ArrayList<ArrayList<ArrayList<Integer>>> prastharList = new ArrayList<>();
                    for (int i = 0;i<prastharArray.length();i++){
                        JSONObject prastharO = prastharArray.getJSONObject(i);
                        int planet = prastharO.getInt("Planet");
                        JSONArray vargas = prastharO.getJSONArray("Vargas");
                        ArrayList<ArrayList<Integer>> prastharVargsList = new ArrayList<>();
                        prastharList.add(prastharVargsList);
                        for (int j = 0;j<vargas.length();j++){
                            JSONArray vargO = vargas.getJSONArray(j);
                            ArrayList<Integer> list = new ArrayList<>();
                            prastharVargsList.add(list);
                            for (int k = 0;k<vargO.length();k++){
                                int bindu = vargO.getInt(k);
                                list.add(bindu);
                            }
                        }
                    }


                // The shared cache is set only once both parts parsed, so a reply that throws
                // partway leaves it empty and the next visit asks again.
                VargaApiData.ashtakVargaDataList = ashtakVargasList;
                VargaApiData.prastharashtakVargaDataList = prastharList;
                // The adapter receives the freshly parsed list directly, which is the same
                // instance now held in the cache.
                AshtakvargaAdapter adapter = new AshtakvargaAdapter(context,ashtakVargasList);
                listView.setAdapter(adapter);
                cancelDialog();
            }catch (Exception e){
                // Any missing key or wrong type lands here. The dialog is dismissed, the list
                // keeps its old contents and the cache is not written.
                e.printStackTrace();

                cancelDialog();
            }
        }
    }

    /**
     * Dismisses the dialog for every failure except a timeout while online, which is re-sent up to
     * twice before giving up.
     */
    class ErrorResponseListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // Connectivity is checked first, so losing the network mid-request ends it whatever
            // error type Volley reported.
            boolean isInternetOn = Util.isConnectingToInternet(context);
            if (!isInternetOn) {
                cancelDialog();

            } else if (error instanceof NoConnectionError) {
                cancelDialog();

            } else if (error instanceof NetworkError) {
                cancelDialog();

            } else if (error instanceof ServerError) {
                cancelDialog();

            } else if (error instanceof ParseError) {
                cancelDialog();

            } else if (error instanceof TimeoutError) {
                // Trace: the first timeout sets retryCount to 1 and re-sends, and the second sets
                // it to 2 and re-sends. The third reaches 3, resets the count to 0 and stops.
                retryCount++;
                if (retryCount == 3) {
                    retryCount = 0;
                    cancelDialog();

                } else {
                    // Re-sending goes through apiAshtakvarga again, which re-parses the body and
                    // calls showDialog on the dialog that is already visible.
                    apiAshtakvarga();
                }

            } else {
                cancelDialog();
            }
        }
    }

    /**
     * check for back press
     */
    @Override
    public void onBackPressed() {
        // Closes the activity. The lists cached in VargaApiData outlive it.
        super.onBackPressed();
        finish();
    }

    /**
     * check for selected item in tool bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // android.R.id.home is the up arrow enabled in onCreate. It closes this screen the same
        // way back does, rather than navigating to a parent.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true when there is an active network that is connected or still connecting. It only
     * decides whether to request an ad, while the data request checks Util.isConnectingToInternet
     * instead.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
