/*
 * Shows the kundali records saved in the local database as a searchable list and lets the user
 * edit, view or delete one from a popup dialog. Each record carries a slash-separated string that
 * dial_kundali, editKundaliData and viewKundaliData split by position: name, date, time, geo id,
 * latitude, longitude, city, state and country, with a gender flag at index 9. Edit and view both
 * copy the location fields into SingleKundliSingleton and pass the model to NewKundaliActivity
 * through sendDataToFragment. Edit then opens NewKundaliActivity. View posts the birth data to a
 * remote service, fills GetKundliInfoResult and UserInformationClass from the reply, and opens
 * KundaliDetailActivity while a progress dialog covers the request.
 */
package thm.panchang.hindu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AppController;
import thm.panchang.hindu.database.Constant;
import thm.panchang.hindu.database.DataBaseHelperActivity;
import thm.panchang.hindu.database.SQLData;
import thm.panchang.hindu.database.SingleKundliSingleton;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.GetKundliInfoResult;
import thm.panchang.hindu.kundali.KundaliInterface;
import thm.panchang.hindu.kundali.OpenKundaliAdapter;
import thm.panchang.hindu.kundali.Planets;
import thm.panchang.hindu.kundali.RV;
import thm.panchang.hindu.kundali.SingleKundaliModel;
import thm.panchang.hindu.kundali.SingletonForKundliUrl;
import thm.panchang.hindu.kundali.UserInformationClass;

public class SavedKundaliActivity extends AppCompatActivity implements KundaliInterface, ForSingleKundaliInterface {


    RecyclerView recyclerView;
    OpenKundaliAdapter kundaliAdapter;
    /**
     * Database rows in reversed order; this same instance is handed to the adapter, so the delete
     * listener's remove changes what the list shows, and click positions index into it.
     */
    ArrayList<SQLData> arrayList = null;
    ProgressDialog progressBar;
    /**
     * Static so the static getDataFromFragment can replace it without an instance; onCreate resets
     * it to an empty model each time the activity is created.
     */
    static SingleKundaliModel selectedKundaliModel;
    /**
     * Set to this activity in onCreate, so calls through it land in sendDataToFragment below and
     * reach NewKundaliActivity.
     */
    ForSingleKundaliInterface anInterface;
    /**
     * The popup currently open; each action listener dismisses it after doing its work.
     */
    Dialog dial;

    /**
     * Assigned by the edit and view listeners to the tapped row view; nothing in this class reads
     * it back.
     */
    View clickedView;
    Toolbar toolbar;
    TextView txt_title;


    ImageView clear_cancel;
    EditText searchView;
    Context context;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws when
        // content is later added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_saved_kundali);
        adView = (AdView) findViewById(R.id.adView);

        // The ad is requested only while a network is connected or connecting, but the listener
        // below is attached either way and only logs load results.
        if (isOnline())
        {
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
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = SavedKundaliActivity.this;
        txt_title = findViewById(R.id.txt_title);
        progressBar = new ProgressDialog(context);
        // Starts each activity instance from an empty selection rather than one left in the static
        // field by an earlier screen.
        selectedKundaliModel = new SingleKundaliModel();
        anInterface = this;
        TextView noDataFound = findViewById(R.id.no_datafound_tv);
        recyclerView = findViewById(R.id.openKund_recyvlerVeiw);
        searchView = findViewById(R.id.searchView);
        clear_cancel = findViewById(R.id.clear_img);
        //Fetch kundali list from database
        arrayList = (ArrayList<SQLData>) KundaliActivity.helper.getAllKundaliList();
        // Reverses the helper's order in place, so the list shows the rows back to front.
        Collections.reverse(arrayList);
        // Only the empty case is handled here; the adapter also receives the same TextView so it
        // can change it later.
        if (arrayList.size() == 0) {
            noDataFound.setVisibility(View.VISIBLE);
        }
        kundaliAdapter = new OpenKundaliAdapter(context, arrayList, this, recyclerView, noDataFound);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(kundaliAdapter);
        kundaliAdapter.notifyDataSetChanged();



        setSearch(searchView);

        // The tapped position is used directly as an index into arrayList by dial_kundali.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                dial_kundali(position);
            }
        });
    }

    void dial_kundali(final int pos) {
        // The record needs at least ten slash-separated fields: index 0 gives the title and index
        // 9 the gender flag; fewer fields or a non-numeric flag throws before the dialog shows.
        String s = arrayList.get(pos).getKundaliData();
        String[] kStr = s.split("/");

        dial = new Dialog(this);
        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.setContentView(R.layout.dialog_kundali);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dial.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dial.setCanceledOnTouchOutside(true);
        dial.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        TextView kundali_name = dial.findViewById(R.id.dia_name);
        kundali_name.setText(kStr[0]);


        LinearLayout lin_edit = dial.findViewById(R.id.lin_edit);
        LinearLayout lin_view = dial.findViewById(R.id.lin_view);
        LinearLayout lin_delete = dial.findViewById(R.id.lin_delete);
        LinearLayout lin_main = dial.findViewById(R.id.lin_main);
        int gender = Integer.parseInt(kStr[9]);
        // A flag of 0 picks the men's popup background, and any other number picks the women's.
        if (gender == 0) {
            lin_main.setBackgroundResource(R.drawable.img_pop_up);
        } else {
            lin_main.setBackgroundResource(R.drawable.img_pop_up_women);
        }

        // The row's SQLData is stored as a tag, so the edit and view listeners read the record
        // from the clicked view instead of indexing the list again.
        lin_edit.setTag(arrayList.get(pos));
        lin_view.setTag(arrayList.get(pos));
        // This replaces the layout id of the view button with the row position.
        lin_view.setId(pos);

        lin_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedView = view;

                editKundaliData((SQLData) view.getTag());
                dial.dismiss();
            }
        });

        lin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedView = view;

                viewKundaliData((SQLData) view.getTag());
                dial.dismiss();
            }
        });

        lin_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion is keyed by getKundalitype, the same value editKundaliData passes to
                // NewKundaliActivity as oldUserId.
                DataBaseHelperActivity database = new DataBaseHelperActivity(context);
                database.deleteKundali(arrayList.get(pos).getKundalitype());
                // Removes by index from the shared list; for example, deleting position 2 of 5
                // leaves 4 rows, with the last two shifted up. Setting the adapter again makes the
                // RecyclerView rebind every row.
                arrayList.remove(pos);
                recyclerView.setAdapter(kundaliAdapter);
                Toast.makeText(getApplicationContext(), context.getString(R.string.IDS_Delete_kundali_ss), Toast.LENGTH_SHORT).show();
                dial.dismiss();
            }
        });

        dial.show();

    }

    private void setSearch(EditText searchText) {
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the lowercased text, so clearing the field filters
                // with an empty string.
                kundaliAdapter.getFilter().filter(s.toString().toLowerCase());
            }
        });

        clear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires afterTextChanged, which reruns the adapter filter with
                // "" rather than resetting the list directly.
                searchText.setText("");
            }
        });

    }


    @Override
    public void editKundaliData(SQLData model) {
        // Uses the same field layout as dial_kundali, indexes 0 to 8; latitude and longitude must
        // parse as doubles or the edit aborts with an exception.
        String kstr[] = model.getKundaliData().split("/");
        SingleKundaliModel singleKundliModel = new SingleKundaliModel();
        singleKundliModel.setSName(kstr[0]);
        singleKundliModel.setSDate(kstr[1]);
        singleKundliModel.setSTime(kstr[2]);
        singleKundliModel.setSGeoid(kstr[3]);
        singleKundliModel.setSLati(Double.parseDouble(kstr[4]));
        singleKundliModel.setSLongi(Double.parseDouble(kstr[5]));
        singleKundliModel.setSCity(kstr[6]);
        singleKundliModel.setSState(kstr[7]);
        singleKundliModel.setSCountry(kstr[8]);
        // Edit flag 1 is set only on this path; viewKundaliData builds the same model without it.
        singleKundliModel.setEditFlag(1);

        // The location fields go into the shared singleton before NewKundaliActivity starts, so
        // that screen can read them.
        SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
        singleton.setSKgeoId(singleKundliModel.getSGeoid());
        singleton.setSKCountry(singleKundliModel.getSCountry());
        singleton.setSKcityName(singleKundliModel.getSCity());
        singleton.setSKState(singleKundliModel.getSState());
        singleton.setSKLat(singleKundliModel.getSLati());
        singleton.setSKLogi(singleKundliModel.getSLongi());

        // The model is pushed to NewKundaliActivity's static receiver before that activity is
        // started below.
        anInterface.sendDataToFragment(singleKundliModel);
        selectedKundaliModel = singleKundliModel;
        // The record key is stored statically on NewKundaliActivity before it starts, so that
        // screen knows which saved row is being edited.
        NewKundaliActivity.oldUserId = model.getKundalitype();

        startActivity(new Intent(SavedKundaliActivity.this, NewKundaliActivity.class));

    }

    /**
     * A null argument is ignored, so the previously selected model stays in place.
     */
    public static void getDataFromFragment(SingleKundaliModel singleKundaliModel) {
        if (singleKundaliModel != null) {
            selectedKundaliModel = singleKundaliModel;
        }
    }

    @Override
    public void viewKundaliData(SQLData model) {
        String kstr[] = model.getKundaliData().split("/");

        SingleKundaliModel singleKundliModel = new SingleKundaliModel();
        singleKundliModel.setSName(kstr[0]);
        singleKundliModel.setSDate(kstr[1]);
        singleKundliModel.setSTime(kstr[2]);
        singleKundliModel.setSGeoid(kstr[3]);
        singleKundliModel.setSLati(Double.parseDouble(kstr[4]));
        singleKundliModel.setSLongi(Double.parseDouble(kstr[5]));
        singleKundliModel.setSCity(kstr[6]);
        singleKundliModel.setSState(kstr[7]);
        singleKundliModel.setSCountry(kstr[8]);

        SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
        singleton.setSKgeoId(singleKundliModel.getSGeoid());
        singleton.setSKCountry(singleKundliModel.getSCountry());
        singleton.setSKcityName(singleKundliModel.getSCity());
        singleton.setSKState(singleKundliModel.getSState());
        singleton.setSKLat(singleKundliModel.getSLati());
        singleton.setSKLogi(singleKundliModel.getSLongi());

        anInterface.sendDataToFragment(singleKundliModel);

        // Passes the raw latitude and longitude text rather than the parsed doubles, so it goes
        // into the request body exactly as stored; without a connection only the alert is shown.
        if (Util.isConnectingToInternet(context)) {
            apiCall(kstr[0], kstr[1], kstr[2], kstr[3], kstr[4], kstr[5]);
        } else {
            showAlert();
        }
    }

    private void apiCall(final String name, String date, String time, String geoId, String latitude, String longitude) {
        // The spinner is shown before any parsing, and cancelDialog closes it on JSON failure, on
        // a successful reply and in VolleyErrorListener.
        showDialog();
        // The date is split as day-month-year and the time as hour:minute:second; for example
        // "5-8-1990" and "14:30:0" give Day 5, Month 8, Year 1990, Hour 14, Minute 30, Second 0.
        String dateParts[] = date.split("-");
        String day = dateParts[0];
        String month = dateParts[1];
        String year = dateParts[2];

        String timeParts[] = time.split(":");
        String hour = timeParts[0];
        String min = timeParts[1];
        String sec = timeParts[2];

        JSONObject jsonObject = null;
        try {
            // Every value is inserted without quotes, so each piece must be numeric text for
            // JSONObject to parse it; the same string and the geo id are also stored in
            // SingletonForKundliUrl.
            String urlValue = "{\"Year\":"+year+", \"Month\":"+month+", \"Day\":"+day+", \"Hour\":"+hour+",\"Minute\":"+min+", \"Second\":"+sec+", \"GeoId\":"+geoId+",\"Latitude\":"+latitude+",\"Longitude\":"+longitude+"}";
            SingletonForKundliUrl kundliUrl = SingletonForKundliUrl.getSingletonForKundliUrl();
            kundliUrl.setApiUrl(urlValue);
            kundliUrl.setSingleKundaliGeoId(geoId);
            jsonObject = new JSONObject(urlValue);
        } catch (JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }

        // A POST to the live base URL plus "GetKundliInfo"; the body is the object built above.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constant.Live_URL_AP + "GetKundliInfo", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    GetKundliInfoResult getKundliInfoResult = GetKundliInfoResult.getKundliInfoResult();
                    // Expects a GetKundliInfoResult object holding ISEX and RV, and RV holding
                    // KarakamsaAscendent, Kundlis, Planets and LocationInfo; any missing key
                    // throws and lands in the catch below.
                    JSONObject resultObj = response.getJSONObject("GetKundliInfoResult");
                    getKundliInfoResult.setIsex(resultObj.getBoolean("ISEX"));
                    JSONObject rvObj = resultObj.getJSONObject("RV");
                    RV rv = new RV();
                    rv.setKarakamsaascendent(rvObj.getString("KarakamsaAscendent"));
                    ArrayList<String> kundliList = new ArrayList<>();
                    ArrayList<Planets> planetsList = new ArrayList<>();
                    // The empty lists are attached to rv before they are filled, so the loops
                    // below fill the same list instances that rv already holds.
                    rv.setKundlis(kundliList);
                    rv.setPlanetses(planetsList);
                    getKundliInfoResult.setRv(rv);
                    // Each Kundlis entry is stored as its string form, in array order.
                    for (int i = 0; i < rvObj.getJSONArray("Kundlis").length(); i++) {
                        kundliList.add(rvObj.getJSONArray("Kundlis").get(i).toString());
                    }

                    for (int i = 0; i < rvObj.getJSONArray("Planets").length(); i++) {
                        Planets planets = new Planets();
                        JSONObject planetObject = rvObj.getJSONArray("Planets").getJSONObject(i);
                        planets.setId(planetObject.getInt("Id"));
                        planets.setIscombusted(planetObject.getBoolean("IsCombusted"));
                        planets.setIsretrograde(planetObject.getBoolean("IsRetrograde"));
                        planets.setLongitude(planetObject.getDouble("Longitude"));
                        planets.setNakshtraId(planetObject.getInt("NakshtraId"));
                        planets.setPada(planetObject.getInt("Pada"));
                        planetsList.add(planets);
                    }
                    UserInformationClass userInformationClass = UserInformationClass.getUserInformationInstance();
                    JSONObject locationInfo = rvObj.getJSONObject("LocationInfo");
                    // Builds text in the form "City State,Country": a space before the state and a
                    // comma before the country.
                    String city = locationInfo.getString("City") + " " + locationInfo.getString("State") + "," + locationInfo.getString("Country");
                    userInformationClass.setUserCity(city);
                    userInformationClass.setUserName(name);
                    userInformationClass.setUserDOB(date);
                    userInformationClass.setUserDOBTime(time);
                    // Screen number 0 is stored with the user details in UserInformationClass
                    // before KundaliDetailActivity starts.
                    userInformationClass.setScreenNo(0);

                    Intent intent = new Intent(context, KundaliDetailActivity.class);
                    intent.putExtra("name", name);
                    // CLEAR_TOP means that if KundaliDetailActivity is already in the task, the
                    // activities above it are removed instead of a second copy being stacked on
                    // top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The spinner is cancelled only after the detail screen is started; if any
                    // parsing step throws, the catch cancels it and nothing opens.
                    cancelDialog();
                } catch (Exception e) {
                    cancelDialog();
                    e.printStackTrace();
                }
            }
        }, new VolleyErrorListener());

        // A 6000 ms timeout with 3 retries and a backoff multiplier of 0, so each retry waits the
        // same 6000 ms: up to four attempts in total.
        int socketTimeout = 6000;
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 3, 0.0f));

        // Each call goes through the app's one RequestQueue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Always cancels the spinner, but shows the alert only when the device is offline or the error
     * is a NoConnectionError or NetworkError; other Volley errors close the spinner without a
     * message.
     */
    class VolleyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            cancelDialog();
            if (!Util.isConnectingToInternet(context)) {
                showAlert();
            } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                showAlert();
            }
        }
    }

    /**
     * Recreates the ProgressDialog if it is missing, and shows it only while the activity is not
     * finishing; any exception is printed and ignored.
     */
    public void showDialog() {
        try {
            if (progressBar == null)
                progressBar = new ProgressDialog(context);
            progressBar.setCancelable(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setMessage(context.getString(R.string.please_wait));
            if (!isFinishing()) {
                progressBar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Safe to call when nothing is showing; exceptions from cancel are ignored.
     */
    public void cancelDialog() {
        try {
            if (progressBar != null) {
                progressBar.cancel();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The message and button text are fixed strings, not resources; the button has no action
     * beyond closing the non-cancelable alert.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Network not available");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Dismiss",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Forwards the model to NewKundaliActivity's static receiver; this is the path both edit and
     * view use through anInterface.
     */
    @Override
    public void sendDataToFragment(SingleKundaliModel singleKundaliModel) {
        NewKundaliActivity.getDataFromFragment(singleKundaliModel);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow finishes this activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Used only for the ad request; viewKundaliData and VolleyErrorListener use
     * Util.isConnectingToInternet instead. A connecting network also counts as online here.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
