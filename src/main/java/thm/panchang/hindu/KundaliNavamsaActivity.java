/*
 * Displays a full-screen chart of twelve houses, each cell showing a house number and the names of
 * the planets in it. onCreate does all the work in one pass. It sets up the toolbar with a title
 * taken from the intent's "name" extra and requests a banner ad only when isOnline reports a
 * network. It then asks a FeatchingData source for a raw string and for that string parsed into a
 * list of HouseModelClass entries. The list position picks the cell, and each entry's name string
 * is either shown whole or split on spaces and spread across several text views, with tokens
 * merged when there are more names than views; the toolbar's up arrow and the back key both finish
 * the activity.
 */
package thm.panchang.hindu;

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
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import thm.panchang.hindu.kundali.FeatchDataClass;
import thm.panchang.hindu.kundali.FeatchingData;
import thm.panchang.hindu.kundali.HouseModelClass;
import thm.panchang.hindu.utils.TextFont;

/**
 * Keeps only view references and the data source; because all chart drawing happens once in
 * onCreate, any recreation of the activity rebuilds the whole chart from featchingData again.
 */
public class KundaliNavamsaActivity extends AppCompatActivity {
    Context context;
    /**
     * Source of both the raw chart string and its parse into house models; the concrete
     * FeatchDataClass is created in onCreate and only the FeatchingData type is used afterwards.
     */
    FeatchingData featchingData;
    Toolbar toolbar;
    TextView txt_title;
    /**
     * Banner view from the layout; it receives a load request only when isOnline reports a network
     * at creation time.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since the framework
        // rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar, so the toolbar set up below is the only bar at
        // the top.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kundali_navamsa);
        adView = (AdView) findViewById(R.id.adView);

        // Without a connection no ad request is made and nothing in this class retries later, so
        // the banner stays empty for the life of the activity.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        // The listener only logs load success or failure under the tag "TAG"; the opened,
        // left-application and closed callbacks do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed just above. The
        // up arrow it shows is handled in onOptionsItemSelected, and the built-in title is hidden
        // so txt_title carries the title instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The launching intent must carry an extras bundle; when that bundle lacks the "name" key,
        // the title falls back to an empty string.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("name", "");

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);

        featchingData = new FeatchDataClass();

        // Chart data arrives in two steps: getString(5) yields the raw text, and getDataForHouse
        // turns it into the list drawn below, with list index i written into the cell of house
        // i+1.
        String str = featchingData.getString(5);
        final ArrayList<HouseModelClass> houseArrayClass = featchingData.getDataForHouse(str);
        // Each house cell spreads its space-separated planet names over several text views
        for (int i = 0; i < houseArrayClass.size(); i++) {

            // Only indices 0 to 11 have a case, so extra entries match nothing and are skipped;
            // with fewer than twelve entries the remaining cells keep their layout text.
            final HouseModelClass houseModelClass = houseArrayClass.get(i);
            // Houses 3, 5, 9 and 11 (cases 2, 4, 8, 10) show the name string whole in one view.
            // Every other case splits it and fills three to five views, and those cases differ
            // only in view ids, fill order and how surplus tokens are merged.
            switch (i) {
                case 0:
                    // The TextFont casts sit outside the try block, so a layout view of another
                    // type would throw here and end onCreate rather than be caught.
                    TextView house1_number = (TextFont) findViewById(R.id.first_house_num_tv);
                    // The variable suffixes do not follow the id suffixes: names3 is pl_1 and
                    // names4 is pl_3, so check ids before editing the mappings below.
                    final TextView house1_planet_names = (TextFont) findViewById(R.id.first_house_pl_tv);
                    final TextView house1_planet_names2 = (TextFont) findViewById(R.id.first_house_pl_2);
                    final TextView house1_planet_names3 = (TextFont) findViewById(R.id.first_house_pl_1);
                    final TextView house1_planet_names4 = (TextFont) findViewById(R.id.first_house_pl_3);

                    // Any exception while spreading names is printed and skipped, and the house
                    // number after the catch is still set.
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        // A null or empty name string leaves all four name views with their layout
                        // text untouched.
                        if (planet_names != null && planet_names.length() != 0) {
                            // Splitting on a single space gives an empty token for each extra
                            // space between names, and such a token takes a view slot like a real
                            // name; trailing empty tokens are dropped by split.
                            String arr[] = planet_names.split(" ");
                            // The list order is the fill order for the simple case: pl_tv, pl_2,
                            // pl_1, pl_3.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house1_planet_names);
                            listPlanet.add(house1_planet_names2);
                            listPlanet.add(house1_planet_names3);
                            listPlanet.add(house1_planet_names4);
                            // Up to four tokens map one per view and unused views are blanked; for
                            // example, "A B" puts A in pl_tv, B in pl_2 and clears pl_1 and pl_3.
                            if (arr.length <= 4) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {
                                // With more tokens than views, the leading tokens share one view.
                                // Five tokens A B C D E give pl_2 "A B", pl_tv C, pl_1 D and pl_3
                                // E.
                                if (arr.length == 5) {

                                    house1_planet_names2.setText(arr[0] + " " + arr[1]);
                                    house1_planet_names.setText(arr[2]);
                                    house1_planet_names3.setText(arr[3]);
                                    house1_planet_names4.setText(arr[4]);
                                }
                                // Six tokens: pl_2 gets tokens 0-1, pl_1 tokens 3-4, pl_tv token 2
                                // and pl_3 token 5.
                                if (arr.length == 6) {
                                    house1_planet_names2.setText(arr[0] + " " + arr[1]);
                                    house1_planet_names3.setText(arr[3] + " " + arr[4]);
                                    house1_planet_names.setText(arr[2]);
                                    house1_planet_names4.setText(arr[5]);

                                }
                                // Seven tokens: pl_2 takes three tokens and pl_1 two, leaving one
                                // each for pl_tv and pl_3.
                                if (arr.length == 7) {
                                    house1_planet_names2.setText(arr[0] + " " + arr[1] + " " + arr[2]);
                                    house1_planet_names3.setText(arr[3] + " " + arr[4]);
                                    house1_planet_names.setText(arr[5]);
                                    house1_planet_names4.setText(arr[6]);

                                }
                                // Beyond seven the whole string goes into pl_2, while the other
                                // three views keep their layout text rather than being blanked.
                                if (arr.length > 7) {
                                    house1_planet_names2.setText("" + planet_names);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The number is written even when name parsing failed; the empty-string prefix
                    // turns whatever getPlanet_no returns into text.
                    house1_number.setText("" + houseModelClass.getPlanet_no());
                    break;
                case 1:
                    TextView house2_number = (TextFont) findViewById(R.id.second_house_num_tv);
                    final TextView house2_planet_names = (TextFont) findViewById(R.id.second_house_pl_2);
                    final TextView house2_planet_names2 = (TextFont) findViewById(R.id.second_house_pl_3);
                    final TextView house2_planet_names3 = (TextFont) findViewById(R.id.second_house_pl_tv);
                    final TextView house2_planet_names4 = (TextFont) findViewById(R.id.second_house_pl_4);

                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            // Same scheme with fill order pl_3, pl_tv, pl_2, pl_4, because names2
                            // is pl_3 and names3 is pl_tv.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house2_planet_names2);
                            listPlanet.add(house2_planet_names3);
                            listPlanet.add(house2_planet_names);
                            listPlanet.add(house2_planet_names4);
                            if (arr.length <= 4) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Five tokens: pl_tv "A B", pl_3 C, pl_2 D, pl_4 E.
                                if (arr.length == 5) {
                                    house2_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house2_planet_names2.setText(arr[2]);
                                    house2_planet_names.setText(arr[3]);
                                    house2_planet_names4.setText(arr[4]);
                                }
                                // From six tokens on, surplus tokens are appended to an earlier
                                // view out of order: with A B C D E F, pl_3 shows "C F" while D
                                // and E keep their own views.
                                if (arr.length == 6) {
                                    house2_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house2_planet_names2.setText(arr[2] + " " + arr[5]);
                                    house2_planet_names.setText(arr[3]);
                                    house2_planet_names4.setText(arr[4]);
                                }

                                // Seven tokens also append G to pl_2 as "D G", and pl_4 keeps
                                // token 4.
                                if (arr.length == 7) {
                                    house2_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house2_planet_names2.setText(arr[2] + " " + arr[5]);
                                    house2_planet_names.setText(arr[3] + " " + arr[6]);
                                    house2_planet_names4.setText(arr[4]);
                                }

                                // Over seven tokens, the unsplit string goes to pl_tv only.
                                if (arr.length > 7) {
                                    house2_planet_names3.setText("" + planet_names);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    house2_number.setText("" + houseModelClass.getPlanet_no());

                    break;
                case 2:
                    // This house uses plain TextView casts and no splitting, so the name string
                    // appears exactly as the model holds it.
                    TextView house3_number = (TextView) findViewById(R.id.third_house_num_tv);
                    TextView house3_planet_names = (TextView) findViewById(R.id.third_house_pl_tv);
                    house3_number.setText("" + houseModelClass.getPlanet_no());
                    house3_planet_names.setText(houseModelClass.getPlanet_name());

                    break;
                case 3:
                    TextView house4_number = (TextFont) findViewById(R.id.fourth_house_num_tv);

                    final TextView house4_planet_names = (TextFont) findViewById(R.id.fourth_house_pl_tv);
                    final TextView house4_planet_names2 = (TextFont) findViewById(R.id.fourth_house_pl_2);
                    final TextView house4_planet_names3 = (TextFont) findViewById(R.id.fourth_house_pl_1);
                    final TextView house4_planet_names4 = (TextFont) findViewById(R.id.fourth_house_pl_3);
                    final TextView house4_planet_names5 = (TextFont) findViewById(R.id.fourth_house_pl_4);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            // Five slots, filled in the order pl_tv, pl_2, pl_3, pl_1, pl_4,
                            // because names4 is pl_3 and names3 is pl_1.
                            listPlanet.add(house4_planet_names);
                            listPlanet.add(house4_planet_names2);
                            listPlanet.add(house4_planet_names4);
                            listPlanet.add(house4_planet_names3);
                            listPlanet.add(house4_planet_names5);
                            // With five views, splitting one per view covers up to five tokens
                            // before any merging starts.
                            if (arr.length <= 5) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: pl_tv "A B", then C, D, E and F in pl_2, pl_3, pl_1
                                // and pl_4.
                                if (arr.length == 6) {
                                    house4_planet_names.setText(arr[0] + " " + arr[1]);
                                    house4_planet_names2.setText(arr[2]);
                                    house4_planet_names4.setText(arr[3]);
                                    house4_planet_names3.setText(arr[4]);
                                    house4_planet_names5.setText(arr[5]);
                                }

                                // Seven tokens append G to pl_2, giving "C G", and leave the other
                                // assignments as in the six-token case.
                                if (arr.length == 7) {
                                    house4_planet_names.setText(arr[0] + " " + arr[1]);
                                    house4_planet_names2.setText(arr[2] + " " + arr[6]);
                                    house4_planet_names4.setText(arr[3]);
                                    house4_planet_names3.setText(arr[4]);
                                    house4_planet_names5.setText(arr[5]);
                                }
                                // Over seven tokens, pl_tv receives the whole string.
                                if (arr.length > 7) {
                                    house4_planet_names.setText("" + planet_names);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    house4_number.setText("" + houseModelClass.getPlanet_no());
                    break;
                case 4:
                    TextView house5_number = (TextView) findViewById(R.id.five_house_num_tv);
                    // Like house 3, the names are shown unsplit in a single view.
                    TextView house5_planet_names = (TextView) findViewById(R.id.five_house_pl_tv);
                    house5_number.setText("" + houseModelClass.getPlanet_no());
                    house5_planet_names.setText(houseModelClass.getPlanet_name());

                    break;
                case 5:
                    TextView house6_number = (TextFont) findViewById(R.id.six_house_num_tv);
                    final TextView house6_planet_names = (TextFont) findViewById(R.id.six_house_pl_tv);
                    final TextView house6_planet_names2 = (TextFont) findViewById(R.id.six_house_pl_1);
                    final TextView house6_planet_names3 = (TextFont) findViewById(R.id.six_house_pl_2);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = houseModelClass.getPlanet_name().split(" ");
                            // Only three slots, filled in the order pl_1, pl_2, pl_tv, so this
                            // cell starts merging at four tokens.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house6_planet_names2);
                            listPlanet.add(house6_planet_names3);
                            listPlanet.add(house6_planet_names);
                            if (arr.length <= 3) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Four tokens: pl_1 "A B", pl_2 C, pl_tv D.
                                if (arr.length == 4) {
                                    house6_planet_names2.setText(arr[0] + " " + arr[1]);
                                    house6_planet_names3.setText(arr[2]);
                                    house6_planet_names.setText(arr[3]);

                                }
                                // Five tokens append E to pl_2 as "C E".
                                if (arr.length == 5) {
                                    house6_planet_names2.setText(arr[0] + " " + arr[1]);
                                    house6_planet_names3.setText(arr[2] + " " + arr[4]);
                                    house6_planet_names.setText(arr[3]);
                                }

                                // Above five tokens, the full string lands in pl_1.
                                if (arr.length > 5) {
                                    house6_planet_names2.setText("" + planet_names);
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    // The catch above is empty, so errors in this house leave no log output; the
                    // number is still set.
                    house6_number.setText("" + houseModelClass.getPlanet_no());
                    break;
                case 6:
                    TextView house7_number = (TextFont) findViewById(R.id.seven_house_num_tv);
                    final TextView house7_planet_names = (TextFont) findViewById(R.id.seven_house_pl_tv);
                    final TextView house7_planet_names2 = (TextFont) findViewById(R.id.seven_house_pl_1);
                    final TextView house7_planet_names3 = (TextFont) findViewById(R.id.seven_house_pl_2);
                    final TextView house7_planet_names4 = (TextFont) findViewById(R.id.seven_house_pl_3);
                    final TextView house7_planet_names5 = (TextFont) findViewById(R.id.seven_house_pl_4);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            // Five slots, filled in the order pl_1, pl_2, pl_3, pl_4, pl_tv.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house7_planet_names2);
                            listPlanet.add(house7_planet_names3);
                            listPlanet.add(house7_planet_names4);
                            listPlanet.add(house7_planet_names5);
                            listPlanet.add(house7_planet_names);
                            if (arr.length <= 5) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: pl_2 "A B", pl_1 C, pl_3 D, pl_4 E, pl_tv F.
                                if (arr.length == 6) {
                                    house7_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house7_planet_names2.setText(arr[2]);
                                    house7_planet_names4.setText(arr[3]);
                                    house7_planet_names5.setText(arr[4]);
                                    house7_planet_names.setText(arr[5]);

                                }
                                // Seven tokens append G to pl_1 as "C G".
                                if (arr.length == 7) {
                                    house7_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house7_planet_names2.setText(arr[2] + " " + arr[6]);
                                    house7_planet_names4.setText(arr[3]);
                                    house7_planet_names5.setText(arr[4]);
                                    house7_planet_names.setText(arr[5]);

                                }
                                // Eight tokens further append H to pl_3 as "D H"; nine or more
                                // tokens match no branch, so the five views are left unwritten.
                                if (arr.length == 8) {
                                    house7_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house7_planet_names2.setText(arr[2] + " " + arr[6]);
                                    house7_planet_names4.setText(arr[3] + " " + arr[7]);
                                    house7_planet_names5.setText(arr[4]);
                                    house7_planet_names.setText(arr[5]);

                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    house7_number.setText("" + houseModelClass.getPlanet_no());
                    break;
                case 7:
                    // These variables are declared as TextFont, and they can still be added to the
                    // ArrayList of TextView below because TextFont is a TextView subclass.
                    TextFont house8_number = (TextFont) findViewById(R.id.eight_house_num_tv);
                    TextFont house8_planet_names = (TextFont) findViewById(R.id.eight_house_pl_tv);
                    final TextFont house8_planet_names2 = (TextFont) findViewById(R.id.eight_house_pl_1);
                    final TextFont house8_planet_names3 = (TextFont) findViewById(R.id.eight_house_pl_2);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            // Three slots, filled in the order pl_1, pl_2, pl_tv.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house8_planet_names2);
                            listPlanet.add(house8_planet_names3);
                            listPlanet.add(house8_planet_names);
                            if (arr.length <= 3) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Four tokens: pl_2 "A B", pl_1 C, pl_tv D.
                                if (arr.length == 4) {
                                    house8_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house8_planet_names2.setText(arr[2]);
                                    house8_planet_names.setText(arr[3]);

                                }
                                // Five tokens keep their order: pl_2 "A B", pl_1 "C D", pl_tv E.
                                if (arr.length == 5) {
                                    house8_planet_names3.setText(arr[0] + " " + arr[1]);
                                    house8_planet_names2.setText(arr[2] + " " + arr[3]);
                                    house8_planet_names.setText(arr[4]);
                                }

                                // Six tokens: pl_2 takes three tokens, pl_1 two and pl_tv one.
                                if (arr.length == 6) {
                                    house8_planet_names3.setText(arr[0] + " " + arr[1] + " " + arr[2]);
                                    house8_planet_names2.setText(arr[3] + " " + arr[4]);
                                    house8_planet_names.setText(arr[5]);
                                }

                                // More than six tokens put the whole string in pl_2.
                                if (arr.length > 6) {
                                    house8_planet_names3.setText(planet_names);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    house8_number.setText("" + houseModelClass.getPlanet_no());

                    break;
                case 8:
                    TextView house9_number = (TextView) findViewById(R.id.nine_house_num_tv);
                    // House 9 likewise shows its names unsplit in one view.
                    TextView house9_planet_names = (TextView) findViewById(R.id.nine_house_pl_tv);
                    house9_number.setText("" + houseModelClass.getPlanet_no());
                    house9_planet_names.setText(houseModelClass.getPlanet_name());
                    break;
                case 9:
                    TextView house10_number = (TextFont) findViewById(R.id.ten_house_num_tv);
                    final TextView house10_planet_names = (TextFont) findViewById(R.id.ten_house_pl_tv);
                    final TextView house10_planet_names2 = (TextFont) findViewById(R.id.ten_house_pl_2);
                    final TextView house10_planet_names3 = (TextFont) findViewById(R.id.ten_house_pl_3);
                    final TextView house10_planet_names4 = (TextFont) findViewById(R.id.ten_house_pl_4);
                    final TextView house10_planet_names5 = (TextFont) findViewById(R.id.ten_house_pl_1);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            // Five slots, filled in the order pl_4, pl_2, pl_tv, pl_3, pl_1.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house10_planet_names4);
                            listPlanet.add(house10_planet_names2);
                            listPlanet.add(house10_planet_names);
                            listPlanet.add(house10_planet_names3);
                            listPlanet.add(house10_planet_names5);
                            if (arr.length <= 5) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Six tokens: pl_4 "A B", then C, D, E and F in pl_2, pl_tv, pl_3
                                // and pl_1.
                                if (arr.length == 6) {
                                    house10_planet_names4.setText(arr[0] + " " + arr[1]);
                                    house10_planet_names2.setText(arr[2]);
                                    house10_planet_names.setText(arr[3]);
                                    house10_planet_names3.setText(arr[4]);
                                    house10_planet_names5.setText(arr[5]);
                                }
                                // Seven tokens append G to pl_2 as "C G".
                                if (arr.length == 7) {
                                    house10_planet_names4.setText(arr[0] + " " + arr[1]);
                                    house10_planet_names2.setText(arr[2] + " " + arr[6]);
                                    house10_planet_names.setText(arr[3]);
                                    house10_planet_names3.setText(arr[4]);
                                    house10_planet_names5.setText(arr[5]);
                                }

                                // Eight tokens also append H to pl_tv as "D H"; as in house 7,
                                // nine or more tokens match no branch and the views stay
                                // unwritten.
                                if (arr.length == 8) {
                                    house10_planet_names4.setText(arr[0] + " " + arr[1]);
                                    house10_planet_names2.setText(arr[2] + " " + arr[6]);
                                    house10_planet_names.setText(arr[3] + " " + arr[7]);
                                    house10_planet_names3.setText(arr[4]);
                                    house10_planet_names5.setText(arr[5]);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    house10_number.setText("" + houseModelClass.getPlanet_no());
                    break;
                case 10:
                    TextView house11_number = (TextView) findViewById(R.id.eleven_house_num_tv);
                    // House 11 shows its names unsplit in one view.
                    TextView house11_planet_names = (TextView) findViewById(R.id.eleven_house_pl_tv);
                    house11_number.setText("" + houseModelClass.getPlanet_no());
                    house11_planet_names.setText(houseModelClass.getPlanet_name());
                    break;
                case 11:
                    TextFont house12_number = (TextFont) findViewById(R.id.twelve_house_num_tv);
                    final TextFont house12_planet_names = (TextFont) findViewById(R.id.twelve_house_pl_tv);
                    final TextFont house12_planet_names2 = (TextFont) findViewById(R.id.twelve_house_pl_2);
                    final TextFont house12_planet_names3 = (TextFont) findViewById(R.id.twelve_house_pl_3);
                    final TextFont house12_planet_names4 = (TextFont) findViewById(R.id.twelve_house_pl_4);
                    try {
                        String planet_names = houseModelClass.getPlanet_name();
                        if (planet_names != null && planet_names.length() != 0) {
                            String arr[] = planet_names.split(" ");
                            // Four slots, filled in the order pl_2, pl_3, pl_tv, pl_4.
                            final ArrayList<TextView> listPlanet = new ArrayList<>();
                            listPlanet.add(house12_planet_names2);
                            listPlanet.add(house12_planet_names3);
                            listPlanet.add(house12_planet_names);
                            listPlanet.add(house12_planet_names4);

                            if (arr.length <= 4) {
                                for (int n = 0; n < listPlanet.size(); n++) {
                                    if (n < arr.length) {
                                        listPlanet.get(n).setText("" + arr[n]);
                                    } else {
                                        listPlanet.get(n).setText("");
                                    }
                                }
                            } else {

                                // Five tokens put "A B" in pl_tv and E in pl_2, so pl_2 moves from
                                // first slot to last once merging starts.
                                if (arr.length == 5) {
                                    house12_planet_names.setText(arr[0] + " " + arr[1]);
                                    house12_planet_names3.setText(arr[2]);
                                    house12_planet_names4.setText(arr[3]);
                                    house12_planet_names2.setText(arr[4]);

                                }
                                // Six tokens append F to pl_4 as "D F".
                                if (arr.length == 6) {
                                    house12_planet_names.setText(arr[0] + " " + arr[1]);
                                    house12_planet_names3.setText(arr[2]);
                                    house12_planet_names4.setText(arr[3] + " " + arr[5]);
                                    house12_planet_names2.setText(arr[4]);

                                }
                                // Seven tokens also append G to pl_3 as "C G"; eight or more
                                // tokens match no branch.
                                if (arr.length == 7) {
                                    house12_planet_names.setText(arr[0] + " " + arr[1]);
                                    house12_planet_names3.setText(arr[2] + " " + arr[6]);
                                    house12_planet_names4.setText(arr[3] + " " + arr[5]);
                                    house12_planet_names2.setText(arr[4]);

                                }
                            }
                        }
                    } catch (Exception e) {
                        // The message is read and then dropped, so failures in this house produce
                        // no output.
                        e.getMessage();
                    }
                    house12_number.setText("" + houseModelClass.getPlanet_no());
                    break;
            }
        }


    }

    @Override
    public void onBackPressed() {
        // The default back handling closes the activity, and finish() then ends it explicitly as
        // well.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled in onCreate. It finishes the activity, which
        // returns to whichever screen started it rather than to a declared parent; other items go
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the active network from ConnectivityManager. A null result means no default network
     * and counts as offline, while a network that is still connecting counts as online. The app
     * needs the ACCESS_NETWORK_STATE permission for this call.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo status = cm.getActiveNetworkInfo();
        if (status != null && status.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

}
