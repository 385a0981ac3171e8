/*
 * Lets the user type a city name, looks it up on a remote location service once the text has at
 * least three characters, and lists the matches. A text watcher starts each lookup through
 * locApiRequest. Its response fills locList and puts a new adapter on the list, while failures end
 * in retryFunction, which hides the results and shows a toast. Tapping a row copies the place's
 * name, state, country, geo id and coordinates into a shared singleton chosen by
 * GirlBoyLocationSingleton's flag, adds it to the recent list in Util, and closes the screen.
 * While the field is empty, that recent list is shown instead of search results.
 */
package thm.panchang.hindu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AppController;
import thm.panchang.hindu.database.Constant;
import thm.panchang.hindu.database.LocationAdapter;
import thm.panchang.hindu.database.LocationModel;
import thm.panchang.hindu.database.SingleKundliSingleton;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.GirlBoyLocationSingleton;

import static android.view.View.GONE;

public class SearchCityActivity extends AppCompatActivity {

    Context context;
    /**
     * Copy of the field's full text, refreshed at the end of every afterTextChanged.
     */
    String locstr;
    AutoCompleteTextView loc_fetch;
    ProgressBar pro_loc;

    ImageView search_loc;

    TextView locerror,txt_title;
    LocationAdapter locationAdapter;
    /**
     * Results of the latest lookup; cleared on each edit and refilled from the server response.
     */
    ArrayList<LocationModel> locList;
    /**
     * Trimmed field text, set in onTextChanged; lookups themselves send the untrimmed text.
     */
    String searchText;
    RelativeLayout locationlayout ;
    ListView listLocation;
    Toolbar toolbar;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_search_city);

        // Pans the window instead of resizing it, so the focused search field stays in view when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        context = this;

        adView = (AdView)findViewById(R.id.adView);

        // The ad is only requested when isOnline reports a connected or connecting network; the
        // listener below is attached either way.
        if (isOnline()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(){
                Log.e("TAG", "onAdLoaded: loaded" );
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                Log.e("TAG", "onAdFailedToLoad: fail" );
            }

            @Override
            public void onAdOpened(){}

            @Override
            public void onAdLeftApplication(){}

            @Override
            public void onAdClosed(){}
        });

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        txt_title = findViewById(R.id.txt_title);
        search_loc = findViewById(R.id.search_loc);
        listLocation = findViewById(R.id.lication_list);
        pro_loc = findViewById(R.id.pro_loc);
        loc_fetch = findViewById(R.id.fetch_loc);
        locerror = findViewById(R.id.locerror);
        locationlayout = findViewById(R.id.kundli_location_layout);

        loc_fetch.requestFocus();

        // requestFocus returns true when the field takes focus, and only then is the keyboard
        // forced open.
        if (loc_fetch.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        locList = new ArrayList<>();

        // The dropdown appears only after three characters, the same minimum afterTextChanged uses
        // before sending a lookup.
        loc_fetch.setThreshold(3);

        pro_loc.setVisibility(GONE);

        // Online, the results layout is shown; offline, the keyboard is hidden and the layout with
        // its list is kept hidden.
        if (Util.isConnectingToInternet(context)) {
            locerror.setVisibility(GONE);
            pro_loc.setVisibility(GONE);
            locationlayout.setVisibility(View.VISIBLE);
        } else {
            hideSofttKeyPad();
            locationlayout.setVisibility(GONE);
            locerror.setVisibility(GONE);
        }

        // Installs the input filters and clears the results while the field holds fewer than three
        // characters.
        LocationCall();

        loc_fetch.addTextChangedListener(new LocationTextWatcher());
        // Util.locationModelArrayList holds the recent picks shared across the app. On first use
        // it is created empty; if it already has entries, they are listed before anything is
        // typed.
        if (Util.locationModelArrayList == null) {
            Util.locationModelArrayList = new ArrayList<LocationModel>();
            LocationCall();
        } else if (Util.locationModelArrayList.size() > 0) {
            listLocation.setVisibility(View.VISIBLE);
            locationAdapter = new LocationAdapter(context, Util.locationModelArrayList);
            listLocation.setAdapter(locationAdapter);
            locationAdapter.notifyDataSetChanged();
        }

        listLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The model is read from the row's tag, not from position, so the adapter must tag
                // each row view with its LocationModel.
                LocationModel item = (LocationModel) view.getTag();

                GirlBoyLocationSingleton objLocationSingleton = GirlBoyLocationSingleton.getSingleton();

                // Flag 1 fills the boy's fields, flag 0 the girl's, and flag 2 (checked below) the
                // single kundli singleton; with any other flag nothing is stored there, but the
                // place is still saved and the screen closed.
                if (objLocationSingleton.getFlag() == 1) {
                    objLocationSingleton.setBoycityName(item.getLO());
                    objLocationSingleton.setBoyCountry(item.getCO());
                    objLocationSingleton.setBoyState(item.getST());
                    // GID is an int; appending it to "" gives the string the setter takes.
                    objLocationSingleton.setBoyGeoId(item.getGID() + "");
                    objLocationSingleton.setBoyLatitude(item.getLAT());
                    objLocationSingleton.setBoyLongitutde(item.getLON());

                } else if (objLocationSingleton.getFlag() == 0) {
                    objLocationSingleton.setGirlcityName(item.getLO());
                    objLocationSingleton.setGirlCountry(item.getCO());
                    objLocationSingleton.setGirlState(item.getST());
                    objLocationSingleton.setGirlGeoId(item.getGID() + "");
                    objLocationSingleton.setGirlLatitude(item.getLAT());
                    objLocationSingleton.setGirLongitutde(item.getLON());
                }

                if (GirlBoyLocationSingleton.getSingleton().getFlag() == 2) {
                    SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
                    singleton.setSKcityName(item.getLO());
                    singleton.setSKState(item.getST());
                    singleton.setSKCountry(item.getCO());
                    singleton.setSKgeoId(item.getGID() + "");
                    singleton.setSKLat(item.getLAT());
                    singleton.setSKLogi(item.getLON());
                }
                // The pick is saved before finish; finish only schedules closing, so hiding the
                // keypad afterwards still runs in this call.
                saveLacation(item);
                finish();

                hideSofttKeyPad();
            }
        });
    }


    /****************
     * Sets the input filters and resets the list for short input
     **********************/
    private void LocationCall(){
        // setFilters replaces any earlier filters; the 50-character limit runs first, then the
        // letter filter.
        loc_fetch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50),new LetterOnlyFilter()});

        // Any text shorter than three characters, the empty string included, clears the results
        // and hides the list and error text.
        if (loc_fetch.getText().toString().length() == 0 || loc_fetch
                .getText().toString()
                .length() < 3) {
            locList.clear();
            locerror.setVisibility(GONE);
            listLocation.setVisibility(GONE);
        }
    }

    // Lets only letters and spaces through; any other input is dropped
    class LetterOnlyFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source (as a deletion sends) or one made only of ASCII letters and spaces
            // is kept whole. For example, typing "Pune" passes, while pasting "Pune1" drops the
            // whole paste, since every other path returns "".
            if (source.equals("") || source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            for (int i = start; i < end; ++i){
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                    return "";

            }

        return "";
            }
    }

    /**
     * Sends one city lookup for the typed text. The text is appended to Constant.GET_LOCATION as
     * is, and each call goes through the app's one RequestQueue.
     */
    private void locApiRequest(final String text) {

        // The spinner shows while the request is pending and is hidden again when the response is
        // handled.
        pro_loc.setVisibility(View.VISIBLE);

        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                Constant.GET_LOCATION + text,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects {"GetGeoLocationsResult":{"RV":[...]}}. A missing key or
                            // field ends as a ParseError does, in retryFunction.
                            JSONArray jsonArray = response.getJSONObject("GetGeoLocationsResult").getJSONArray("RV");
                            // Cleared before the loop, so each response replaces the earlier
                            // results instead of adding to them.
                            locList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);

                                LocationModel model = new LocationModel();
                                model.setCO(jsonObject.getString("CO"));
                                model.setLO(jsonObject.getString("LO"));
                                model.setST(jsonObject.getString("ST"));
                                model.setLAT(jsonObject.getDouble("LAT"));
                                model.setLON(jsonObject.getDouble("LON"));
                                // GID arrives as a string and is parsed into an int here.
                                model.setGID(Integer.parseInt(jsonObject
                                        .getString("GID")));

                                locList.add(model);
                            }

                            // An empty RV array shows the error text and hides the list; otherwise
                            // the list is shown.
                            if (jsonArray == null || jsonArray.length() == 0) {

                                locerror.setVisibility(View.VISIBLE);
                                pro_loc.setVisibility(GONE);
                                listLocation.setVisibility(GONE);

                            } else {

                                locerror.setVisibility(GONE);

                                pro_loc.setVisibility(View.VISIBLE);
                                listLocation.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built over locList on each response and set on the
                            // list.
                            locationAdapter = new LocationAdapter(context,locList);
                            locationAdapter.notifyDataSetChanged();
                            listLocation.invalidateViews();
                            listLocation.setAdapter(locationAdapter);

                            pro_loc.setVisibility(GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            retryFunction(text);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // With no connection, the results and messages are hidden without a toast.
                        // Connection, network, server, parse and unlisted errors go straight to
                        // retryFunction, and only timeouts are counted.
                        if (!Util.isConnectingToInternet(context)) {
                            locationlayout.setVisibility(GONE);
                            pro_loc.setVisibility(GONE);
                            locerror.setVisibility(GONE);

                        } else if (e instanceof NoConnectionError || e instanceof NetworkError) {
                            retryFunction(text);
                        } else if (e instanceof ServerError)
                            retryFunction(text);

                        else if (e instanceof ParseError)
                            retryFunction(text);

                        else if (e instanceof TimeoutError) {
                            // retryCount is a field, so it carries across requests. The first and
                            // second timeouts resend the same text at once; the third resets the
                            // count to 0 and goes to retryFunction.
                            retryCount++;

                            if (retryCount == 3) {

                                retryCount = 0;

                                retryFunction(text);
                            } else {
                                locApiRequest(text);
                            }
                        }
                        else
                        {
                            retryFunction(text);
                        }
                    }
                });

        // 6000 ms timeout, up to 3 retries by Volley itself, and a backoff multiplier of 0, so
        // every retry keeps the 6000 ms timeout. A TimeoutError reaching the listener thus follows
        // four attempts.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(6000, 3, 0);
        objectRequest.setRetryPolicy(retryPolicy);
        // Queued on the single RequestQueue held by AppController.
        AppController.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Sends nothing again: hides the results layout, spinner and error text, then shows the
     * connection toast.
     */
    private void retryFunction(final String text) {

        locationlayout.setVisibility(GONE);
        pro_loc.setVisibility(GONE);
        locerror.setVisibility(GONE);
        Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
    }


    /**
     * Timeouts counted by the error listener in locApiRequest, from 0 up to 3.
     */
    private int retryCount;

    /**
     * Response listener that ignores whatever it receives.
     */
    class EmptyJsonListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
        }
    }


    /***************
     * LocationTextWatcher Class
     *****************************/
    class LocationTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Each edit first clears the results and hides the error text.
            locerror.setVisibility(GONE);
            locList.clear();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            locList.clear();
            locerror.setVisibility(GONE);
            searchText = loc_fetch.getText().toString().trim();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text turns the search icon into a clear button, with a new
            // ClearClickListener attached on each change.
            if (editable.toString().length() >= 1) {
                locList.clear();

                listLocation.setVisibility(GONE);
                search_loc.setImageResource(R.drawable.clear_icon);
                search_loc.setVisibility(View.VISIBLE);
                search_loc.setOnClickListener(new ClearClickListener());
            }
            // From three characters on, every change sends its own request; typing "Pune" sends
            // "Pun" and then "Pune".
            if (editable.toString().length() >= 3) {

                // In the online branch the spinner is hidden again at once, and locApiRequest
                // shows it while its request runs.
                pro_loc.setVisibility(View.VISIBLE);

                if (Util.isConnectingToInternet(context)) {
                    locationlayout.setVisibility(View.VISIBLE);
                    pro_loc.setVisibility(GONE);
                    locerror.setVisibility(GONE);

                    locList.clear();
                    locApiRequest(editable.toString());

                } else {
                    locationlayout.setVisibility(GONE);
                }
            } else {
                try {
                    // An empty field shows the recent picks if there are any. It relies on
                    // onCreate having created Util.locationModelArrayList, and the surrounding
                    // catch logs any exception.
                    if (editable.toString().length() == 0) {
                        locList.clear();
                        search_loc.setVisibility(GONE);
                        listLocation.setVisibility(GONE);
                        locerror.setVisibility(GONE);
                        pro_loc.setVisibility(GONE);
                        loc_fetch.setVisibility(View.VISIBLE);

                        if (Util.locationModelArrayList.size() > 0) {
                            listLocation.setVisibility(View.VISIBLE);
                            locationAdapter = new LocationAdapter(context,Util.locationModelArrayList);
                            listLocation.setAdapter(locationAdapter);
                            locationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        locList.clear();

                        loc_fetch.setVisibility(View.VISIBLE);
                        locerror.setVisibility(GONE);
                        listLocation.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            locstr = loc_fetch.getText().toString();
        }

        class ClearClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                locList.clear();
                locerror.setVisibility(GONE);
                listLocation.setVisibility(GONE);
                // setText("") fires the watcher again and takes its empty-field branch; the lines
                // below then set the recent-list adapter once more.
                loc_fetch.setText("");

                if (Util.locationModelArrayList.size() > 0) {
                    listLocation.setVisibility(View.VISIBLE);
                    locationAdapter = new LocationAdapter(context,Util.locationModelArrayList);
                    listLocation.setAdapter(locationAdapter);
                    locationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Keeps the five most recent picked locations and stores them in the preferences
    private void saveLacation(LocationModel locationModel) {
        try {
            // The duplicate check uses LocationModel.equals. A place already in the list is
            // neither moved to the front nor saved again.
            if (!Util.locationModelArrayList.contains(locationModel)){
                // Drops the last and oldest entry at five, then inserts at the front, so the size
                // never exceeds five. For example, [A,B,C,D,E] plus F gives [F,A,B,C,D].
                if (Util.locationModelArrayList.size() >= 5) {
                    Util.locationModelArrayList.remove(Util.locationModelArrayList.size() - 1);
                }
                Util.locationModelArrayList.add(0, locationModel);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = pref.edit();
                Gson gson = new Gson();
                // Gson writes the whole list as one JSON string under "SAVE_LOCATION", and commit
                // stores it synchronously.
                String json = gson.toJson(Util.locationModelArrayList);
                editor.putString("SAVE_LOCATION", json);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSofttKeyPad() {
        // Without a focused view there is no window token, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass already handles back; finish is called as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when the active network is connected or connecting. Only the ad request uses it, while
     * the search uses Util.isConnectingToInternet.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
