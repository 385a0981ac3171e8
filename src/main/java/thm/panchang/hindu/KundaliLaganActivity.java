/*
 * Builds a chart screen: a full-screen window with a banner ad, a toolbar title taken from the
 * starting intent, a list of planets, and twelve house cells filled from a house data string. All
 * of the work happens once in onCreate. The planet list is built from static holders
 * (GetKundliInfoResult and GlobleClass), so it shows whatever state those hold when the screen
 * opens. The house data comes from a FeatchDataClass; list position k is drawn into house k+1 by
 * splitting its space-separated planet names over that house's text views, packing names together
 * when they outnumber the views. The other methods close the screen or report whether a network is
 * up.
 */
package thm.panchang.hindu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import thm.panchang.hindu.kundali.GetKundliInfoResult;
import thm.panchang.hindu.kundali.GlobleClass;
import thm.panchang.hindu.kundali.HouseModelClass;
import thm.panchang.hindu.kundali.PlanetsAdapter;
import thm.panchang.hindu.utils.TextFont;

public class KundaliLaganActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and handed to the planet-name setup and the list's layout
     * manager wherever a Context is needed.
     */
    Context context;
    /**
     * Shows the title passed in the intent's "name" extra, in place of the action bar's own title.
     */
    TextView txt_title;
    /**
     * Supplies the house data string and parses it into house models; created and used only inside
     * onCreate.
     */
    FeatchingData featchingData;
    /**
     * Banner ad view; an ad request is sent only when isOnline reports a network.
     */
    AdView adView;

    /**
     * Becomes the support action bar, which provides the Up/Home item handled in
     * onOptionsItemSelected.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is removed and
        // the fullscreen flag set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every view looked up below, including all the house cells, must exist in this layout.
        setContentView(R.layout.activity_kundali_lagan);
        
        context=this;
        adView=(AdView)findViewById(R.id.adView);
        // When offline, no ad is requested at all and the ad view keeps its empty state; the
        // listener below is still attached either way.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // Only a successful or failed load is logged, under the tag "TAG"; the other callbacks do
        // nothing.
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

        // Setup the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the two
        // calls below depend on this one coming first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context=this;

        // The starting intent must carry extras: getExtras() returns null when it has none, and
        // the chained call would then throw. A missing "name" key gives an empty title.
        String title=getIntent().getExtras().getString("name","");

        txt_title=(TextView)findViewById(R.id.txt_title);
        txt_title.setText(title);

        // The shared chart result, read through a static getter; its planet entries feed the
        // adapter below alongside the planet names.
        GetKundliInfoResult kundliInfoResult = GetKundliInfoResult.getKundliInfoResult();

        // GlobleClass.planet_name is a static list, so these two calls must run before the adapter
        // is built; the adapter is handed that list only after setPlanetNames has run for this
        // context.
        GlobleClass.clearGlobleClassPlanerist();
        GlobleClass.setPlanetNames(context);
        
        RecyclerView rv_planets=(RecyclerView)findViewById(R.id.recyclerview_planets);

        // The adapter pairs each planet name with the chart's planet entries and is bound to the
        // list once here; nothing in this file updates it later.
        PlanetsAdapter adapter=new PlanetsAdapter(KundaliLaganActivity.this,GlobleClass.planet_name,
                kundliInfoResult.getRv().getPlanetses());
        // A vertical linear layout is needed, or the RecyclerView lays out no rows.
        rv_planets.setLayoutManager(new LinearLayoutManager(context));
        rv_planets.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // getString(0) yields the house data; when it is null the house list stays null, the loop
        // below does not run, and every house cell keeps its layout text.
        featchingData = new FeatchDataClass();
        String housdata = featchingData.getString(0);
        ArrayList<HouseModelClass> houseModelClasses = null;
        if (housdata != null) {
            houseModelClasses = featchingData.getDataForHouse(housdata);

        }
        // Spread the space separated planet names of each house over that house's text views
        for (int k = 0; houseModelClasses != null && k < houseModelClasses.size(); k++) {
            // List position k is house k+1: case 0 fills the first house and case 11 the twelfth,
            // and entries past index 11 match no case. Houses 3, 5, 9 and 11 show the whole name
            // string in one view. The others split it on single spaces: if the tokens fit the
            // views, they go out in the order of that house's list and any view left over is
            // blanked; if not, fixed branches pair tokens into shared views, and past the largest
            // handled count the whole string goes into one view or nothing changes.
            HouseModelClass hmc = houseModelClasses.get(k);

            switch (k) {
                case 0:
                    // These casts sit outside the try block, so a view of another type under any
                    // of these ids makes onCreate throw instead of being caught below.
                    TextFont first_house_pl_tv = (TextFont) findViewById(R.id.first_house_pl_tv);
                    TextFont first_house_pl_1 = (TextFont) findViewById(R.id.first_house_pl_1);
                    TextFont first_house_pl_2 = (TextFont) findViewById(R.id.first_house_pl_2);
                    TextFont first_house_pl_3 = (TextFont) findViewById(R.id.first_house_pl_3);

                    TextFont first_house_num_tv = (TextFont) findViewById(R.id.first_house_num_tv);

                    // List order, not view name, decides placement: up to four tokens go to pl_tv,
                    // pl_2, pl_1 and pl_3 in that order, so "A B" puts A in pl_tv and B in pl_2
                    // and blanks pl_1 and pl_3.
                    ArrayList<TextView> listPlanet = new ArrayList<>();
                    listPlanet.add(first_house_pl_tv);
                    listPlanet.add(first_house_pl_2);
                    listPlanet.add(first_house_pl_1);
                    listPlanet.add(first_house_pl_3);
                    try {

                        String name = hmc.getPlanet_name();
                        // A null or empty name skips all placement and leaves the four views as
                        // they were; only the house number is still set.
                        if (name != null) {
                            if (name.length() != 0) {
                                // split(" ") breaks on each single space, so a doubled space
                                // yields an empty token that counts toward the length and can land
                                // in a view as blank text.
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 4) {
                                    for (int i = 0; i < listPlanet.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet.get(i).setText("");
                                        }

                                    }
                                } else {
                                    // Five tokens: the first two share pl_2, so "A B C D E" gives
                                    // pl_2 "A B", pl_tv "C", pl_1 "D" and pl_3 "E".
                                    if (nameList.length == 5) {

                                        first_house_pl_2.setText(nameList[0] + " " + nameList[1]);

                                        first_house_pl_tv.setText(nameList[2]);
                                        first_house_pl_1.setText(nameList[3]);
                                        first_house_pl_3.setText(nameList[4]);

                                    }
                                    // Six tokens: pl_2 gets tokens 0 and 1, pl_tv token 2, pl_1
                                    // tokens 3 and 4, and pl_3 token 5.
                                    if (nameList.length == 6) {

                                        first_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        first_house_pl_1.setText((nameList[3] + " " + nameList[4]));
                                        first_house_pl_tv.setText(nameList[2]);

                                        first_house_pl_3.setText(nameList[5]);

                                    }
                                    // Seven tokens: pl_2 takes three (0 to 2), pl_1 takes two (3
                                    // and 4), and pl_tv and pl_3 take one each.
                                    if (nameList.length == 7) {

                                        first_house_pl_2.setText(nameList[0] + " " + nameList[1] + " " + nameList[2]);

                                        first_house_pl_1.setText(nameList[3] + " " + nameList[4]);
                                        first_house_pl_tv.setText(nameList[5]);
                                        first_house_pl_3.setText(nameList[6]);

                                    }
                                    // More than seven: the whole unsplit string goes into pl_2,
                                    // and the other three views keep whatever text they had.
                                    if (nameList.length > 7) {

                                        first_house_pl_2.setText(name + "");

                                    }
                                }
                            }
                        }


                    } catch (Exception e) {
                        // The stack trace is printed and the exception is swallowed, so the house
                        // number below and the later houses are still filled.
                        e.printStackTrace();
                    }
                    // The number is set outside the try, so it shows even when name placement
                    // failed; concatenating with "" turns the value into text.
                    first_house_num_tv.setText(hmc.getPlanet_no() + "");


                    break;
                case 1:
                    TextFont second_house_pl_tv = (TextFont) findViewById(R.id.second_house_pl_tv);
                    TextFont second_house_pl_2 = (TextFont) findViewById(R.id.second_house_pl_2);
                    TextFont second_house_pl_3 = (TextFont) findViewById(R.id.second_house_pl_3);
                    TextFont second_house_pl_4 = (TextFont) findViewById(R.id.second_house_pl_4);
                    TextFont second_house_num_tv = (TextFont) findViewById(R.id.second_house_num_tv);
                    // House 2 places up to four tokens in the order pl_3, pl_tv, pl_2, pl_4.
                    ArrayList<TextView> listPlanet2 = new ArrayList<>();
                    listPlanet2.add(second_house_pl_3);
                    listPlanet2.add(second_house_pl_tv);
                    listPlanet2.add(second_house_pl_2);
                    listPlanet2.add(second_house_pl_4);
                    try {
                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 4) {
                                    for (int i = 0; i < listPlanet2.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet2.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet2.get(i).setText("");
                                        }

                                    }
                                } else {
                                    // Five tokens: pl_tv gets the pair "A B", then pl_3, pl_2 and
                                    // pl_4 get one token each.
                                    if (nameList.length == 5) {

                                        second_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        second_house_pl_3.setText(nameList[2]);
                                        second_house_pl_2.setText(nameList[3]);
                                        second_house_pl_4.setText(nameList[4]);

                                    }
                                    // Six tokens: the extra token is paired with token 2, so "A B
                                    // C D E F" gives pl_tv "A B", pl_3 "C F", pl_2 "D" and pl_4
                                    // "E".
                                    if (nameList.length == 6) {

                                        second_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        second_house_pl_3.setText((nameList[2] + " " + nameList[5]));
                                        second_house_pl_2.setText(nameList[3]);

                                        second_house_pl_4.setText(nameList[4]);

                                    }
                                    // Seven tokens: as with six, plus token 6 joins token 3 in
                                    // pl_2.
                                    if (nameList.length == 7) {

                                        second_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        second_house_pl_3.setText(nameList[2] + " " + nameList[5]);
                                        second_house_pl_2.setText(nameList[3] + " " + nameList[6]);
                                        second_house_pl_4.setText(nameList[4]);

                                    }
                                    // More than seven: the whole string goes into pl_tv only, and
                                    // the other views are left unchanged.
                                    if (nameList.length > 7) {

                                        second_house_pl_tv.setText(name + "");

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    second_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 2:

                    // The third house has one plain TextView that shows the unsplit name beside
                    // the number view; no try block guards this case.
                    TextView third_house_pl_tv = (TextView) findViewById(R.id.third_house_pl_tv);
                    TextView third_house_num_tv = (TextView) findViewById(R.id.third_house_num_tv);
                    third_house_num_tv.setText(hmc.getPlanet_no() + "");
                    third_house_pl_tv.setText(hmc.getPlanet_name());
                    break;
                case 3:
                    TextFont fourth_house_pl_1 = (TextFont) findViewById(R.id.fourth_house_pl_1);


                    TextFont fourth_house_pl_tv = (TextFont) findViewById(R.id.fourth_house_pl_tv);
                    TextFont fourth_house_num_tv = (TextFont) findViewById(R.id.fourth_house_num_tv);
                    TextFont fourth_house_pl_2 = (TextFont) findViewById(R.id.fourth_house_pl_2);
                    TextFont fourth_house_pl_3 = (TextFont) findViewById(R.id.fourth_house_pl_3);

                    TextFont fourth_house_pl_4 = (TextFont) findViewById(R.id.fourth_house_pl_4);
                    // House 4 has five name views, filled in the order pl_tv, pl_2, pl_3, pl_1,
                    // pl_4, so up to five tokens need no pairing.
                    ArrayList<TextView> listPlanet4 = new ArrayList<>();
                    listPlanet4.add(fourth_house_pl_tv);
                    listPlanet4.add(fourth_house_pl_2);
                    listPlanet4.add(fourth_house_pl_3);
                    listPlanet4.add(fourth_house_pl_1);
                    listPlanet4.add(fourth_house_pl_4);
                    try {
                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 5) {
                                    for (int i = 0; i < listPlanet4.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet4.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet4.get(i).setText("");
                                        }
                                    }
                                } else {
                                    // Six tokens: tokens 0 and 1 share pl_tv and the rest go one
                                    // per view, so "A B C D E F" gives "A B", "C", "D", "E" and
                                    // "F".
                                    if (nameList.length == 6) {

                                        fourth_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        fourth_house_pl_2.setText(nameList[2]);
                                        fourth_house_pl_3.setText(nameList[3]);

                                        fourth_house_pl_1.setText(nameList[4]);
                                        fourth_house_pl_4.setText(nameList[5]);


                                    }
                                    // Seven tokens: laid out as for six, with token 6 added after
                                    // token 2 in pl_2.
                                    if (nameList.length == 7) {

                                        fourth_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        fourth_house_pl_2.setText(nameList[2] + " " + nameList[6]);
                                        fourth_house_pl_3.setText(nameList[3]);

                                        fourth_house_pl_1.setText(nameList[4]);
                                        fourth_house_pl_4.setText(nameList[5]);

                                    }

                                    // More than seven: the whole string goes into pl_tv.
                                    if (nameList.length > 7) {

                                        fourth_house_pl_tv.setText(name + "");

                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Set after the try, so the number appears whatever happened to the names.
                    fourth_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 4:
                    // The fifth house, like the third, shows the name string as it is, with no
                    // splitting.
                    TextView five_house_pl_tv = (TextView) findViewById(R.id.five_house_pl_tv);
                    TextView five_house_num_tv = (TextView) findViewById(R.id.five_house_num_tv);
                    five_house_num_tv.setText(hmc.getPlanet_no() + "");
                    five_house_pl_tv.setText(hmc.getPlanet_name());
                    break;
                case 5:
                    TextFont six_house_pl_1 = (TextFont) findViewById(R.id.six_house_pl_1);


                    TextFont six_house_pl_tv = (TextFont) findViewById(R.id.six_house_pl_tv);
                    TextFont six_house_num_tv = (TextFont) findViewById(R.id.six_house_num_tv);
                    TextFont six_house_pl_2 = (TextFont) findViewById(R.id.six_house_pl_2);
                    // House 6 has only three name views, filled in the order pl_1, pl_2, pl_tv.
                    ArrayList<TextView> listPlanet6 = new ArrayList<>();
                    listPlanet6.add(six_house_pl_1);
                    listPlanet6.add(six_house_pl_2);
                    listPlanet6.add(six_house_pl_tv);
                    try {


                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = hmc.getPlanet_name().split(" ");
                                if (nameList.length <= 3) {
                                    for (int i = 0; i < listPlanet6.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet6.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet6.get(i).setText("");
                                        }
                                    }
                                } else {
                                    // Four tokens: pl_1 holds tokens 0 and 1, pl_2 token 2, and
                                    // pl_tv token 3.
                                    if (nameList.length == 4) {

                                        six_house_pl_1.setText(nameList[0] + " " + nameList[1]);
                                        six_house_pl_2.setText(nameList[2]);
                                        six_house_pl_tv.setText(nameList[3]);


                                    }
                                    // Five tokens: token 4 follows token 2 in pl_2, so "A B C D E"
                                    // gives pl_1 "A B", pl_2 "C E" and pl_tv "D".
                                    if (nameList.length == 5) {

                                        six_house_pl_1.setText(nameList[0] + " " + nameList[1]);
                                        six_house_pl_2.setText(nameList[2] + " " + nameList[4]);
                                        six_house_pl_tv.setText(nameList[3]);


                                    }
                                    // More than five: the whole string goes into pl_1.
                                    if (nameList.length > 5) {

                                        six_house_pl_1.setText(name + "");

                                    }
                                }
                            }
                        }

                    } catch (Exception e) {

                    }


                    // Exceptions from this house are dropped without printing anything; the number
                    // is still set.
                    six_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 6:
                    TextFont seven_house_pl_1 = (TextFont) findViewById(R.id.seven_house_pl_1);


                    TextFont seven_house_pl_tv = (TextFont) findViewById(R.id.seven_house_pl_tv);
                    TextFont seven_house_num_tv = (TextFont) findViewById(R.id.seven_house_num_tv);
                    TextFont seven_house_pl_2 = (TextFont) findViewById(R.id.seven_house_pl_2);

                    TextFont seven_house_pl_3 = (TextFont) findViewById(R.id.seven_house_pl_3);

                    TextFont seven_house_pl_4 = (TextFont) findViewById(R.id.seven_house_pl_4);


                    // House 7 takes up to five tokens in the view order pl_1, pl_2, pl_3, pl_4,
                    // pl_tv.
                    ArrayList<TextView> listPlanet7 = new ArrayList<>();
                    listPlanet7.add(seven_house_pl_1);
                    listPlanet7.add(seven_house_pl_2);
                    listPlanet7.add(seven_house_pl_3);
                    listPlanet7.add(seven_house_pl_4);
                    listPlanet7.add(seven_house_pl_tv);
                    try {
                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 5) {
                                    for (int i = 0; i < listPlanet7.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet7.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet7.get(i).setText("");
                                        }

                                    }
                                } else {
                                    // Six tokens: the pair goes to pl_2 and token 2 moves to pl_1,
                                    // so "A B C D E F" gives pl_2 "A B", pl_1 "C", pl_3 "D", pl_4
                                    // "E" and pl_tv "F".
                                    if (nameList.length == 6) {

                                        seven_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        seven_house_pl_1.setText(nameList[2]);
                                        seven_house_pl_3.setText(nameList[3]);
                                        seven_house_pl_4.setText(nameList[4]);
                                        seven_house_pl_tv.setText(nameList[5]);


                                    }
                                    // Seven tokens: the six-token layout, with token 6 added after
                                    // token 2 in pl_1.
                                    if (nameList.length == 7) {

                                        seven_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        seven_house_pl_1.setText(nameList[2] + " " + nameList[6]);

                                        seven_house_pl_3.setText(nameList[3]);
                                        seven_house_pl_4.setText(nameList[4]);
                                        seven_house_pl_tv.setText(nameList[5]);


                                    }
                                    // Eight tokens also put token 7 after token 3 in pl_3; with
                                    // more than eight, no branch matches and all five views keep
                                    // their earlier text.
                                    if (nameList.length == 8) {
                                        seven_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        seven_house_pl_1.setText(nameList[2] + " " + nameList[6]);

                                        seven_house_pl_3.setText(nameList[3] + " " + nameList[7]);
                                        seven_house_pl_4.setText(nameList[4]);
                                        seven_house_pl_tv.setText(nameList[5]);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Set after the try, as in the other split houses.
                    seven_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 7:
                    TextFont eight_house_pl_1 = (TextFont) findViewById(R.id.eight_house_pl_1);


                    TextFont eight_house_pl_tv = (TextFont) findViewById(R.id.eight_house_pl_tv);
                    TextFont eight_house_num_tv = (TextFont) findViewById(R.id.eight_house_num_tv);
                    TextFont eight_house_pl_2 = (TextFont) findViewById(R.id.eight_house_pl_2);
                    // House 8 has three name views, filled in the order pl_1, pl_2, pl_tv.
                    ArrayList<TextView> listPlanet8 = new ArrayList<>();
                    listPlanet8.add(eight_house_pl_1);
                    listPlanet8.add(eight_house_pl_2);
                    listPlanet8.add(eight_house_pl_tv);
                    try {
                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 3) {
                                    for (int i = 0; i < listPlanet8.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet8.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet8.get(i).setText("");
                                        }

                                    }
                                } else {
                                    // Four tokens: pl_2 gets 0 and 1, pl_1 gets 2, and pl_tv gets
                                    // 3.
                                    if (nameList.length == 4) {

                                        eight_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        eight_house_pl_1.setText(nameList[2]);

                                        eight_house_pl_tv.setText(nameList[3]);
                                    }
                                    // Five tokens: pl_1 now holds tokens 2 and 3 together, and
                                    // pl_tv holds token 4.
                                    if (nameList.length == 5) {

                                        eight_house_pl_2.setText(nameList[0] + " " + nameList[1]);
                                        eight_house_pl_1.setText(nameList[2] + " " + nameList[3]);

                                        eight_house_pl_tv.setText(nameList[4]);
                                    }
                                    // Six tokens: pl_2 holds three (0 to 2), pl_1 two (3 and 4),
                                    // and pl_tv one.
                                    if (nameList.length == 6) {

                                        eight_house_pl_2.setText(nameList[0] + " " + nameList[1] + " " + nameList[2]);
                                        eight_house_pl_1.setText(nameList[3] + " " + nameList[4]);

                                        eight_house_pl_tv.setText(nameList[5]);
                                    }
                                    // More than six: the whole string goes into pl_2.
                                    if (nameList.length > 6) {

                                        eight_house_pl_2.setText(name + "");

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    eight_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 8:
                    // The ninth house shows the name string unsplit beside its number.
                    TextView nine_house_pl_tv = (TextView) findViewById(R.id.nine_house_pl_tv);
                    TextView nine_house_num_tv = (TextView) findViewById(R.id.nine_house_num_tv);
                    nine_house_num_tv.setText(hmc.getPlanet_no() + "");
                    nine_house_pl_tv.setText(hmc.getPlanet_name());
                    break;

                case 9:
                    TextFont ten_house_pl_1 = (TextFont) findViewById(R.id.ten_house_pl_1);


                    TextFont ten_house_pl_tv = (TextFont) findViewById(R.id.ten_house_pl_tv);
                    TextFont ten_house_num_tv = (TextFont) findViewById(R.id.ten_house_num_tv);
                    TextFont ten_house_pl_2 = (TextFont) findViewById(R.id.ten_house_pl_2);

                    TextFont ten_house_pl_3 = (TextFont) findViewById(R.id.ten_house_pl_3);

                    TextFont ten_house_pl_4 = (TextFont) findViewById(R.id.ten_house_pl_4);


                    // House 10 takes up to five tokens in the order pl_4, pl_2, pl_3, pl_1, pl_tv.
                    ArrayList<TextView> listPlanet10 = new ArrayList<>();
                    listPlanet10.add(ten_house_pl_4);
                    listPlanet10.add(ten_house_pl_2);
                    listPlanet10.add(ten_house_pl_3);
                    listPlanet10.add(ten_house_pl_1);
                    listPlanet10.add(ten_house_pl_tv);
                   try{
                       String name = hmc.getPlanet_name();
                       if (name != null) {
                           if (name.length() != 0) {
                               String[] nameList = name.split(" ");
                               if (nameList.length <= 5) {
                                   for (int i = 0; i < listPlanet10.size(); i++) {
                                       if (i < nameList.length) {
                                           listPlanet10.get(i).setText(nameList[i] + "");
                                       } else {
                                           listPlanet10.get(i).setText("");
                                       }

                                   }
                               } else {
                                   // Six tokens use a different view order from the list above:
                                   // pl_4 gets 0 and 1, pl_2 gets 2, pl_tv 3, pl_3 4 and pl_1 5,
                                   // so "A B C D E F" puts "D" in pl_tv and "F" in pl_1.
                                   if (nameList.length == 6) {

                                       ten_house_pl_4.setText(nameList[0] + " " + nameList[1]);
                                       ten_house_pl_2.setText(nameList[2]);
                                       ten_house_pl_1.setText(nameList[5]);
                                       ten_house_pl_3.setText(nameList[4]);
                                       ten_house_pl_tv.setText(nameList[3]);


                                   }
                                   // Seven tokens: the six-token layout, with token 6 added after
                                   // token 2 in pl_2.
                                   if (nameList.length == 7) {

                                       ten_house_pl_4.setText(nameList[0] + " " + nameList[1]);
                                       ten_house_pl_2.setText(nameList[2] + " " + nameList[6]);
                                       ten_house_pl_1.setText(nameList[5]);
                                       ten_house_pl_3.setText(nameList[4]);
                                       ten_house_pl_tv.setText(nameList[3]);


                                   }
                                   // Eight tokens also add token 7 after token 3 in pl_tv; with
                                   // more than eight, no branch matches and the views are left
                                   // unchanged.
                                   if (nameList.length == 8) {
                                       ten_house_pl_4.setText(nameList[0] + " " + nameList[1]);
                                       ten_house_pl_2.setText(nameList[2] + " " + nameList[6]);
                                       ten_house_pl_1.setText(nameList[5]);
                                       ten_house_pl_3.setText(nameList[4]);
                                       ten_house_pl_tv.setText(nameList[3] + " " + nameList[7]);
                                   }

                               }
                           }
                       }
                   }catch(Exception e){
                       e.printStackTrace();
                   }



                    // Set after the try, so the number shows even when placement failed.
                    ten_house_num_tv.setText(hmc.getPlanet_no() + "");
                    break;
                case 10:
                    // The eleventh house shows the name string as it is.
                    TextView eleven_house_pl_tv = (TextView) findViewById(R.id.eleven_house_pl_tv);
                    TextView eleven_house_num_tv = (TextView) findViewById(R.id.eleven_house_num_tv);
                    eleven_house_num_tv.setText(hmc.getPlanet_no() + "");

                    eleven_house_pl_tv.setText(hmc.getPlanet_name());
                    break;
                case 11:
                    TextFont twelve_house_pl_2 = (TextFont) findViewById(R.id.twelve_house_pl_2);


                    TextFont twelve_house_pl_tv = (TextFont) findViewById(R.id.twelve_house_pl_tv);
                    TextFont twelve_house_num_tv = (TextFont) findViewById(R.id.twelve_house_num_tv);
                    TextFont twelve_house_pl_3 = (TextFont) findViewById(R.id.twelve_house_pl_3);
                    TextFont twelve_house_pl_4 = (TextFont) findViewById(R.id.twelve_house_pl_4);
                    // House 12 takes up to four tokens in the order pl_2, pl_3, pl_tv, pl_4.
                    ArrayList<TextView> listPlanet12 = new ArrayList<>();
                    listPlanet12.add(twelve_house_pl_2);
                    listPlanet12.add(twelve_house_pl_3);
                    listPlanet12.add(twelve_house_pl_tv);
                    listPlanet12.add(twelve_house_pl_4);
                    try {
                        String name = hmc.getPlanet_name();
                        if (name != null) {
                            if (name.length() != 0) {
                                String[] nameList = name.split(" ");
                                if (nameList.length <= 4) {
                                    for (int i = 0; i < listPlanet12.size(); i++) {
                                        if (i < nameList.length) {
                                            listPlanet12.get(i).setText(nameList[i] + "");
                                        } else {
                                            listPlanet12.get(i).setText("");
                                        }

                                    }
                                } else {
                                    // Five tokens: pl_tv gets tokens 0 and 1, then pl_3, pl_4 and
                                    // pl_2 take one token each.
                                    if (nameList.length == 5) {

                                        twelve_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        twelve_house_pl_3.setText(nameList[2]);
                                        twelve_house_pl_4.setText(nameList[3]);
                                        twelve_house_pl_2.setText(nameList[4]);

                                    }
                                    // Six tokens: token 5 is added after token 3 in pl_4.
                                    if (nameList.length == 6) {

                                        twelve_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        twelve_house_pl_3.setText(nameList[2]);
                                        twelve_house_pl_4.setText(nameList[3] + " " + nameList[5]);
                                        twelve_house_pl_2.setText(nameList[4]);

                                    }
                                    // Seven tokens: token 6 also goes after token 2 in pl_3; with
                                    // more than seven, no branch matches and the views keep their
                                    // earlier text.
                                    if (nameList.length == 7) {

                                        twelve_house_pl_tv.setText(nameList[0] + " " + nameList[1]);

                                        twelve_house_pl_3.setText(nameList[2] + " " + nameList[6]);
                                        twelve_house_pl_4.setText(nameList[3] + " " + nameList[5]);
                                        twelve_house_pl_2.setText(nameList[4]);

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Only the message is read; nothing is printed or logged for this house.
                        e.getMessage();
                    }

                    // The number is set after the try, as for every other house.
                    twelve_house_num_tv.setText(hmc.getPlanet_no() + "");

                    break;
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then finish() closes this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // Only the toolbar's Up/Home item is handled here; it closes the screen and returns true
         // to mark the event as consumed. Any other item goes to the default handling.
         switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                 finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as online.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
