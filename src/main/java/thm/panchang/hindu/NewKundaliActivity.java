/*
 * Collects a person's name, birth date, birth time, gender and birth city, then requests that
 * person's kundali from a remote service and opens the detail screen. Form values are copied into
 * the static kundaliModel before the activity leaves for the city search, and onResume writes them
 * back through updateUi. The chosen city lives in SingleKundliSingleton and must be set before a
 * request can carry a body. On submit, kundlicall validates the fields and then calls apiCall.
 * apiCall posts the date, time and city data, fills shared result singletons from the reply and
 * can store the form in the database through saveKundaliFormData.
 */
package thm.panchang.hindu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AppController;
import thm.panchang.hindu.database.Constant;
import thm.panchang.hindu.database.DataBaseHelperActivity;
import thm.panchang.hindu.database.MyTimePickerDialog;
import thm.panchang.hindu.database.SharedPrefUtil;
import thm.panchang.hindu.database.SingleKundliSingleton;
import thm.panchang.hindu.database.TimePicker;
import thm.panchang.hindu.database.Util;
import thm.panchang.hindu.kundali.GetKundliInfoResult;
import thm.panchang.hindu.kundali.GirlBoyLocationSingleton;
import thm.panchang.hindu.kundali.KundliGetSet;
import thm.panchang.hindu.kundali.Planets;
import thm.panchang.hindu.kundali.RV;
import thm.panchang.hindu.kundali.SingleKundaliModel;
import thm.panchang.hindu.kundali.SingletonForKundliUrl;
import thm.panchang.hindu.kundali.UserInformationClass;
import thm.panchang.hindu.kundali.VargaApiData;
import thm.panchang.hindu.kundali.YoginiDashaResult;

/**
 * this activity use to show one new kundali form
 */
@SuppressLint("ResourceType")
public class NewKundaliActivity extends AppCompatActivity implements ForSingleKundaliInterface {
    /**
     * Shows the chosen birth city. Tapping it opens the city search, and kundlicall refuses to
     * submit while its text is empty.
     */
    TextView city_serach;
    private TextView tv_kdob;
    TextView tv_skplusminus, tv_kdobtime;
    EditText ed_kname;
    LinearLayout lin_kundli;
    Context context;
    ArrayList<KundliGetSet> kundlilist;
    ArrayList<KundliGetSet> planetslist;
    ProgressDialog progressDialog, progressBar;
    SharedPrefUtil prefUtil;
    CheckBox saveTodb;
    /**
     * Static, so the form snapshot survives while another activity is in front and can be replaced
     * from outside through getDataFromFragment. saveFormData creates or refreshes it, updateUi
     * reads it back, and fetchData and updateRecord set its edit flag.
     */
    static SingleKundaliModel kundaliModel;
    /**
     * The birth time in 24-hour form. It is seeded from the clock, then replaced by the time
     * picker or parsed back from the model in updateUi, and apiCall sends it as Hour, Minute and
     * Second.
     */
    int kDefaultHour, kDefaultMinute, kDefaultSecond;
    /**
     * The birth date. The month is zero-based like Calendar.MONTH, so a stored 2 is shown as "03"
     * and sent to the service as Month 3.
     */
    static int globle_year, globle_month, globle_day;
    Toolbar toolbar;
    AdView adView;
    RadioGroup radioGroup;
    /**
     * 0 when the male radio button is checked and 1 for any other checked id. It stays 0 if the
     * user never touches the group, and it becomes the last field of the saved record value.
     */
    int isMaleFemale;
    ForSingleKundaliInterface anInterface;
    /**
     * When non-null, the next save updates the record stored under this key instead of inserting a
     * new one. saveKundaliFormData then clears it, so later saves insert again.
     */
    public static String oldUserId;
    /**
     * Counts TimeoutErrors from the kundali request. On the third one it is reset to 0 and the
     * user sees a message instead of another attempt.
     */
    private int retryFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_kundali);

        adView = (AdView) findViewById(R.id.adView);
        // An ad is requested only when a network is active, while the listener is attached in
        // every case and only logs load success or failure.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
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
        // Enables the up arrow; onOptionsItemSelected handles android.R.id.home by finishing this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = NewKundaliActivity.this;
        progressBar = new ProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        prefUtil = new SharedPrefUtil(context);
        // The activity is its own ForSingleKundaliInterface, so sendDataToFragment below is what
        // this reference calls.
        anInterface = this;
        kundlilist = new ArrayList<>();
        planetslist = new ArrayList<>();

        tv_skplusminus = (TextView) findViewById(R.id.tv_skplusminus);
        ed_kname = (EditText) findViewById(R.id.ed_kname);
        tv_kdob = (TextView) findViewById(R.id.tv_kdob);
        tv_kdobtime = (TextView) findViewById(R.id.tv_kdobtime);
        city_serach = (TextView) findViewById(R.id.tv_city_search);
        lin_kundli = (LinearLayout) findViewById(R.id.lin_kundli);
        saveTodb = (CheckBox) findViewById(R.id.save_chek_box);
        radioGroup = (RadioGroup) findViewById(R.id.mf_radio_btn);
        //to get current date and time when activity is call first time
        Calendar calendar = Calendar.getInstance();
        // The form opens on the current moment, e.g. day 9 of month index 0 at 7:05:09 is shown as
        // "09-01-" plus the year and "07:05:09". updateUi in onResume overwrites these values when
        // a saved model exists.
        kDefaultHour = calendar.get(Calendar.HOUR_OF_DAY);
        kDefaultMinute = calendar.get(Calendar.MINUTE);
        kDefaultSecond = calendar.get(Calendar.SECOND);
        globle_year = calendar.get(Calendar.YEAR);
        globle_month = calendar.get(Calendar.MONTH);
        globle_day = calendar.get(Calendar.DAY_OF_MONTH);
        // to print current date and time on textview
        tv_kdob.setText(placeZeroIfNeede(globle_day) + "-" + placeZeroIfNeede(globle_month + 1)
                + "-" + globle_year);
        tv_kdobtime.setText(placeZeroIfNeede(kDefaultHour) + ":"
                + placeZeroIfNeede(kDefaultMinute) + ":"
                + placeZeroIfNeede(kDefaultSecond));

        // Keeps isMaleFemale in step with the radio group. Only an actual change fires this
        // listener, so the initial state is never read here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.male_radio) {
                    isMaleFemale = 0;
                } else {
                    isMaleFemale = 1;
                }
            }
        });


        // show the cursor in the name field
        ed_kname.setCursorVisible(true);
        /**
         *  calling method to show kundali details
         **/
        lin_kundli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole kundli row acts as the submit button.
                kundlicall();
            }
        });
        /**
         * calling method to show date picker dailog
         * */
        tv_kdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor and soft keyboard are hidden first so the picker dialog opens over a
                // form that no longer has an active text field.
                ed_kname.setCursorVisible(false);
                hideSofttKeyPad();
                openPickerDailog();
            }
        });
        /**
         *  calling method to show time picker dailog
         * */
        tv_kdobtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_kname.setCursorVisible(false);
                hideSofttKeyPad();
                timepicker();
            }
        });
        /**
         * calling SearchCityActivity to set city name to city-serach  textview
         * */
        city_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_kname.setCursorVisible(false);
                GirlBoyLocationSingleton.getSingleton().setFlag(2);
                KundliLocationActivity.tabs_position = 0;
                // The typed name, date and time are stored in the static model before leaving.
                // When SearchCityActivity returns, onResume and updateUi restore them together
                // with the newly chosen city.
                saveFormData();
                Intent i = new Intent(NewKundaliActivity.this, SearchCityActivity.class);
                startActivity(i);
            }
        });


        ed_kname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is shown again only when the name field already holds text.
                String name = ed_kname.getText().toString();
                if (!name.equals("")) {
                    ed_kname.setCursorVisible(true);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A non-null city name means a city has been chosen. Its geo id, coordinates and place
        // names are copied into the model, but only if a model already exists.
        if (SingleKundliSingleton.getSingleKundliSingleton().getSKcityName() != null) {
            SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
            city_serach.setText(SingleKundliSingleton.getSingleKundliSingleton().getSKcityName());
            if (kundaliModel != null) {
                kundaliModel.setSGeoid(singleton.getSKgeoId());
                kundaliModel.setSLati(singleton.getSKLat());
                kundaliModel.setSLongi(singleton.getSKLogi());
                kundaliModel.setSCity(singleton.getSKcityName());
                kundaliModel.setSState(singleton.getSKState());
                kundaliModel.setSCountry(singleton.getSKCountry());

                StringBuffer buffer = new StringBuffer();
                buffer.append(kundaliModel.getSName().trim() + "/");
                buffer.append(kundaliModel.getSDate().trim() + "/");
                buffer.append(kundaliModel.getSTime().trim() + "/");
                buffer.append(kundaliModel.getSGeoid().trim());
            }
        }
        // This runs on every resume, including the first, so the form shows either hints or the
        // saved model.
        updateUi();
    }


    private void updateUi() {
        // The model is null until saveFormData or getDataFromFragment runs, so a fresh form only
        // gets hints on top of the current date and time set in onCreate.
        if (kundaliModel == null) {
            city_serach.setHint(getString(R.string.IDS_Menu_Boy_Detail_7));
            ed_kname.setHint(getString(R.string.IDS_Menu_Kundali_2));
            tv_kdobtime.setHint(getString(R.string.IDS_time_picker));
            tv_kdob.setHint(getString(R.string.IDS_date_picker));
        } else {
            city_serach.setText(kundaliModel.getSCity());
            ed_kname.setText(kundaliModel.getSName());
            tv_kdob.setText(kundaliModel.getSDate());
            tv_kdobtime.setText(kundaliModel.getSTime());
            // Parses the displayed "dd-MM-yyyy" and "HH:mm:ss" strings back into the fields
            // apiCall sends. For example, "09-01-…" gives day 9 and month index 0, and "07:05:09"
            // gives 7, 5 and 9. Text that is not in these shapes throws a NumberFormatException or
            // an index exception here.
            String[] dateArray = kundaliModel.getSDate().split("-");
            globle_day = Integer.parseInt(dateArray[0]);
            globle_month = Integer.parseInt(dateArray[1]) - 1;
            globle_year = Integer.parseInt(dateArray[2]);
            String[] timeArray = kundaliModel.getSTime().split(":");
            kDefaultHour = Integer.parseInt(timeArray[0]);
            kDefaultMinute = Integer.parseInt(timeArray[1]);
            kDefaultSecond = Integer.parseInt(timeArray[2]);
        }
    }


    private String placeZeroIfNeede(int number) {
        // Pads one-digit values to two characters: 7 becomes "07" and 12 stays "12".
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * shows the time picker dialog and sets the chosen time to the textview
     */
    private void timepicker() {
        // Launch Time Picker Dialog
        MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(context,
                TimePickerDialog.THEME_HOLO_LIGHT, new MyTimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {
                // The dialog opens on the stored time, and the chosen values replace it both in
                // the fields and in the text view that validation checks.
                kDefaultHour = hourOfDay;
                kDefaultMinute = minute;
                kDefaultSecond = second;
                tv_kdobtime.setText(placeZeroIfNeede(hourOfDay) + ":" + placeZeroIfNeede(minute) + ":" + placeZeroIfNeede(second));
            }

        }, kDefaultHour, kDefaultMinute, kDefaultSecond, true) {
        };
        timePickerDialog.show();
    }

    /**
     * close keybroad when date or time picker open
     */
    private void hideSofttKeyPad() {
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        View view = NewKundaliActivity.this.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * this is the date picker used to show date picker and set
     * date to textview
     **/
    private void openPickerDailog() {
        // for getting current date
        Calendar c = Calendar.getInstance();
        // The date picker always opens on today's date, not on the stored birth date. Only a
        // confirmed selection overwrites the global date fields.
        int c_year = c.get(Calendar.YEAR);
        int c_month = c.get(Calendar.MONTH);
        int c_day = c.get(Calendar.DAY_OF_MONTH);
        // for showing diaolog
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // saving selected date in global variable
                globle_year = year;
                // The month stays zero-based here, and only the displayed text adds 1.
                globle_month = monthOfYear;
                globle_day = dayOfMonth;
                // printing date on the textview
                tv_kdob.setText("" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "-"
                        + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                        + "-" + year);
            }
        }, c_year, c_month, c_day);
        datePickerDialog.show();
    }


    public void saveFormData() {
        // Both branches copy the name, date and time texts. City fields are copied only once a
        // city has been chosen, so otherwise the model keeps any city it already had, or none if
        // it is new.
        SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
        if (kundaliModel == null) {
            kundaliModel = new SingleKundaliModel();
            kundaliModel.setSName(ed_kname.getText().toString());
            kundaliModel.setSDate(tv_kdob.getText().toString());
            kundaliModel.setSTime(tv_kdobtime.getText().toString());
            if (singleton.getSKcityName() != null) {
                kundaliModel.setSGeoid(singleton.getSKgeoId());
                kundaliModel.setSLati(singleton.getSKLat());
                kundaliModel.setSLongi(singleton.getSKLogi());
                kundaliModel.setSCity(singleton.getSKcityName());
                kundaliModel.setSState(singleton.getSKState());
                kundaliModel.setSCountry(singleton.getSKCountry());
            }
        } else {
            kundaliModel.setSName(ed_kname.getText().toString());
            kundaliModel.setSDate(tv_kdob.getText().toString());
            kundaliModel.setSTime(tv_kdobtime.getText().toString());
            if (singleton.getSKcityName() != null) {
                kundaliModel.setSGeoid(singleton.getSKgeoId());
                kundaliModel.setSLati(singleton.getSKLat());
                kundaliModel.setSLongi(singleton.getSKLogi());
                kundaliModel.setSCity(singleton.getSKcityName());
                kundaliModel.setSState(singleton.getSKState());
                kundaliModel.setSCountry(singleton.getSKCountry());
            }
        }
    }

    /**
     * this mrthod calling to show kundali
     */
    private void kundlicall() {
        // Static results from an earlier chart are cleared before validation, so they are reset
        // even when a field is missing.
        YoginiDashaResult.yoginiDashaResult = null;
        VargaApiData.ashtakVargaDataList = null;
        VargaApiData.prastharashtakVargaDataList = null;
        // Fields are checked in screen order, and only the first empty one gets a snackbar. Date
        // and time are prefilled in onCreate, so in practice name and city are the usual failures.
        if (ed_kname.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(ed_kname, context.getString(R.string.IDS_Menu_Kundali_2), Snackbar.LENGTH_SHORT).show();
        } else if (tv_kdob.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(tv_kdob, context.getString(R.string.IDS_choose_birth_date), Snackbar.LENGTH_SHORT).show();
        } else if (tv_kdobtime.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(tv_kdobtime, context.getString(R.string.IDS_choose_birth_time), Snackbar.LENGTH_SHORT).show();
        } else if (city_serach.getText().toString().equalsIgnoreCase("")) {
            Snackbar.make(city_serach, context.getString(R.string.IDS_choose_birth_city), Snackbar.LENGTH_SHORT).show();
        } else {
            saveFormData();
            // Without a connection cancelDialog runs, but no dialog has been shown yet and no
            // message tells the user why nothing happened.
            if (Util.isConnectingToInternet(context)) {
                apiCall();
            } else {
                cancelDialog();
            }
        }
    }

    private void apiCall() {
        // The progress dialog is shown before the request is built. The success path, the parse
        // failure and every error branch cancel it.
        showDialog();
        JSONObject jsonobj = null;
        try {
            SingletonForKundliUrl singletonForKundliUrl = SingletonForKundliUrl.getSingletonForKundliUrl();
            if (SingleKundliSingleton.getSingleKundliSingleton().getSKcityName() != null) {
                SingleKundliSingleton singleton = SingleKundliSingleton.getSingleKundliSingleton();
                // The JSON text is built by concatenation with the month shifted to 1-based, e.g.
                // globle_month 2 goes out as "Month":3. The geo id, latitude and longitude are
                // inserted unquoted, so they must be numeric text for new JSONObject to parse.
                // When no city is chosen, jsonobj stays null and the POST goes out with no body.
                String apiUrl = "{\"Year\":" + globle_year + ", \"Month\":" + (globle_month + 1) +
                        ", \"Day\":" + globle_day + ", \"Hour\":" + kDefaultHour +
                        "," + "\"Minute\":" + kDefaultMinute + ", \"Second\":" + kDefaultSecond + ", \"GeoId\":" + singleton.getSKgeoId() +
                        "," + "\"Latitude\":" + singleton.getSKLat() + "," + "\"Longitude\":" + singleton.getSKLogi() + "}";
                // The same request text and geo id are kept in the SingletonForKundliUrl
                // singleton.
                singletonForKundliUrl.setApiUrl(apiUrl);
                singletonForKundliUrl.setSingleKundaliGeoId(singleton.getSKgeoId());
                jsonobj = new JSONObject(apiUrl);
            }
        } catch (JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }
        // Volley posts jsonobj to the GetKundliInfo endpoint under Constant.Live_URL_AP and calls
        // one of the two listeners on the main thread.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, Constant.Live_URL_AP + "GetKundliInfo", jsonobj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    GetKundliInfoResult getKundliInfoResult = GetKundliInfoResult.getKundliInfoResult();
                    // The reply must contain GetKundliInfoResult with ISEX and RV. RV must carry
                    // TransactionId, KarakamsaAscendent, Kundlis, Planets and LocationInfo. Any
                    // missing key throws JSONException, which the outer catch turns into a toast.
                    JSONObject resultObj = response.getJSONObject("GetKundliInfoResult");
                    getKundliInfoResult.setIsex(resultObj.getBoolean("ISEX"));
                    JSONObject rv = resultObj.getJSONObject("RV");
                    Util.TransactionId = rv.getInt("TransactionId");
                    RV rv_result = new RV();
                    rv_result.setKarakamsaascendent(rv.getString("KarakamsaAscendent"));
                    ArrayList<String> kundli_list = new ArrayList<>();
                    ArrayList<Planets> planets_list = new ArrayList<>();
                    // The empty lists are attached to the result first and filled afterwards. The
                    // loops add to these same list objects, so the singleton ends up with the full
                    // data.
                    rv_result.setKundlis(kundli_list);
                    rv_result.setPlanetses(planets_list);
                    getKundliInfoResult.setRv(rv_result);
                    for (int i = 0; i < rv.getJSONArray("Kundlis").length(); i++) {
                        kundli_list.add(rv.getJSONArray("Kundlis").get(i).toString());
                    }
                    // Each Planets entry becomes a Planets object with id, combustion, retrograde
                    // flag, longitude, nakshatra id and pada.
                    for (int i = 0; i < rv.getJSONArray("Planets").length(); i++) {
                        Planets planets_result = new Planets();
                        JSONObject jsonObject = rv.getJSONArray("Planets").getJSONObject(i);
                        planets_result.setId(jsonObject.getInt("Id"));
                        planets_result.setIscombusted(jsonObject.getBoolean("IsCombusted"));
                        planets_result.setIsretrograde(jsonObject.getBoolean("IsRetrograde"));
                        planets_result.setLongitude(jsonObject.getDouble("Longitude"));
                        planets_result.setNakshtraId(jsonObject.getInt("NakshtraId"));
                        planets_result.setPada(jsonObject.getInt("Pada"));
                        planets_list.add(planets_result);
                    }
                    UserInformationClass informationClass = UserInformationClass.getUserInformationInstance();
                    JSONObject locationInfo = rv.getJSONObject("LocationInfo");
                    // The city label is built as "City State,Country" from the service's
                    // LocationInfo, not from the user's own search text.
                    String city = locationInfo.getString("City") + " " + locationInfo.getString("State") + "," + locationInfo.getString("Country");
                    informationClass.setUserCity(city);
                    informationClass.setUserName(ed_kname.getText().toString());
                    informationClass.setUserDOB(tv_kdob.getText().toString());
                    informationClass.setUserDOBTime(tv_kdobtime.getText().toString());
                    informationClass.setScreenNo(0);
                    // A record is written only when the save box is checked. The key is the MD5 of
                    // name/date/time/geoId, so the same inputs always give the same key. The value
                    // holds ten slash-separated fields, ending with the gender flag.
                    if (saveTodb.isChecked()) {
                        try {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(ed_kname.getText().toString().trim() + "/");
                            buffer.append(tv_kdob.getText().toString().trim() + "/");
                            buffer.append(tv_kdobtime.getText().toString().trim() + "/");
                            SingleKundliSingleton singletonKundaliSingleton = SingleKundliSingleton.getSingleKundliSingleton();
                            // If no city was chosen, getSKgeoId returns null and trim throws. The
                            // inner catch then skips saving, but navigation still happens.
                            buffer.append(singletonKundaliSingleton.getSKgeoId().trim());
                            StringBuffer valueBuffer = new StringBuffer();
                            valueBuffer.append(ed_kname.getText().toString().trim() + "/")
                                    .append(tv_kdob.getText().toString().trim() + "/")
                                    .append(tv_kdobtime.getText().toString().trim() + "/")
                                    .append(singletonKundaliSingleton.getSKgeoId().trim() + "/")
                                    .append(singletonKundaliSingleton.getSKLat() + "/")
                                    .append(singletonKundaliSingleton.getSKLogi() + "/")
                                    .append(singletonKundaliSingleton.getSKcityName() + "/")
                                    .append(singletonKundaliSingleton.getSKState() + "/")
                                    .append(singletonKundaliSingleton.getSKCountry() + "/")
                                    .append(isMaleFemale);
                            saveKundaliFormData(md5(buffer.toString()), valueBuffer.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail screen in the task and
                    // finishes the activities above it. The name goes along as the "name" extra.
                    Intent intent = new Intent(context, KundaliDetailActivity.class);
                    intent.putExtra("name", ed_kname.getText().toString().trim());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    cancelDialog();
                } catch (Exception e) {
                    cancelDialog();
                    Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error branch shows the same message. Only TimeoutError behaves
                // differently, because it may start a new request.
                cancelDialog();
                if (!Util.isConnectingToInternet(context)) {
                    cancelDialog();
                    Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                    Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                } else {
                    if (error instanceof ParseError) {
                        Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A timeout starts a fresh apiCall, which shows the dialog again and builds a
                    // new request. For example, timeouts one and two retry, and the third resets
                    // the counter and shows the message.
                    if (error instanceof TimeoutError) {
                        retryFlag = retryFlag + 1;
                        if (retryFlag == 3) {
                            retryFlag = 0;
                            Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                        } else {
                            apiCall();
                        }
                        return;
                    }
                    Toast.makeText(context, getString(R.string.internet_con_toast_msg), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each attempt waits 6000 ms. With 3 Volley retries and a backoff multiplier of 0, the
        // timeout stays 6000 ms, so one request can make up to 4 attempts, about 24 seconds,
        // before a TimeoutError arrives.
        int MY_SOCKET_TIMEOUT_MS = 6000;
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                3,
                0));
        // The request goes onto the app-wide Volley queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonRequest);

    }


    public void showDialog() {
        try {
            // The dialog is rebuilt if it was cleared, so showDialog works no matter how many
            // times apiCall calls it.
            if (progressBar == null) {
                progressBar = new ProgressDialog(context);
            }
            progressBar.setCancelable(false);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setMessage(context.getString(R.string.please_wait));
            // Showing a dialog on an activity that is finishing can throw, so the dialog is shown
            // only while this activity is still alive.
            if (!((Activity) context).isFinishing()) {
                progressBar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelDialog() {
        try {
            // cancelDialog is called several times per request, including when no dialog is
            // showing, so it swallows any failure.
            if (progressBar != null) {
                progressBar.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    public String md5(String s) {
        try {
            // Returns the 16-byte MD5 digest as 32 lowercase hex characters. getBytes uses the
            // platform default charset. If MD5 is unavailable, the input string itself is returned
            // and used as the key.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            // Each byte is masked with 0xFF so a negative byte prints as its unsigned value, e.g.
            // -1 becomes "ff", and is padded to two digits, e.g. 10 becomes "0a".
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02x", 0xFF & aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }


    private void saveKundaliFormData(String newUserId, String value) {
        // Chooses between inserting a new record and updating the record found under oldUserId,
        // which is then replaced by the new key.
        if (oldUserId == null) {
            fetchData(newUserId, value);
        } else {
            updateRecord(newUserId, oldUserId, value);
            oldUserId = null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchData(final String key, final String value) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPostExecute(String result) {

            }

            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    // The database helper is a static field on KundaliActivity and is created here
                    // on first use, on the background thread.
                    if (KundaliActivity.helper == null) {
                        KundaliActivity.helper = new DataBaseHelperActivity(context);
                    }
                    // Inserts the record under the MD5 key, then sets the model's edit flag to 0
                    // from the background thread.
                    int res = KundaliActivity.helper.insertKundaliMatchSingleRecord(key, value);
                    kundaliModel.setEditFlag(0);
                    if (res > 0) {
                        result = "present";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }.execute();
    }

    /**
     * update kundali data in db
     *
     * @param newUserId,oldUserId
     */
    @SuppressLint("StaticFieldLeak")
    private void updateRecord(final String newUserId, final String oldUserId, final String value) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPostExecute(String result) {
            }

            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    if (KundaliActivity.helper == null) {
                        KundaliActivity.helper = new DataBaseHelperActivity(context);
                    }
                    // Moves the stored record from oldUserId to newUserId with the new value, then
                    // sets the edit flag to 0 as the insert path does.
                    int res = KundaliActivity.helper.updateKundaliRecord(newUserId, oldUserId, value);
                    kundaliModel.setEditFlag(0);
                    if (res > 0) {
                        result = "present";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }.execute();
    }

    /**
     * A null model is ignored, so an existing snapshot is kept. The next onResume shows whatever
     * model is set here.
     */
    public static void getDataFromFragment(SingleKundaliModel model) {
        if (model != null) {
            kundaliModel = model;
        }
    }

    @Override
    public void sendDataToFragment(SingleKundaliModel model) {
        // Forwards the model to SavedKundaliActivity's static receiver.
        SavedKundaliActivity.getDataFromFragment(model);
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, so this activity always closes on
        // back.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this activity instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when the active network is connected or connecting. It gates only the ad request,
        // while kundlicall uses Util.isConnectingToInternet.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

}
