/*
 * Shows a twelve-house chart screen. onCreate inflates a full-screen layout, requests a banner ad
 * only when a network is active, and sets up the toolbar with an up arrow and the "name" extra as
 * its title. It then asks FeatchDataClass for a list of HouseModelClass items built from a rotated
 * string, and writes each item, by its index, into that house's number view and planet views.
 * Houses at indexes 2, 4, 8 and 10 show the whole planet text in one view. The other eight split
 * it on spaces and spread the words over several views by word count. Both the back key and the
 * toolbar home item finish the activity.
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

public class KundaliMoonActivity extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    AdView adView;
    /**
     * Supplies the base string and the per-house list; created once in onCreate, before the house
     * loop reads from it.
     */
    FeatchingData featchingData;
    TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kundali_moon);

        // The layout must contain R.id.adView; the listener below is attached whether or not a
        // request was sent.
        adView = (AdView) findViewById(R.id.adView);
        // An ad is requested only while isOnline reports an active network that is connected or
        // connecting; offline, the AdView stays in the layout and no request is made.
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Only load success and failure are logged, both under the tag "TAG"; the other three
        // overrides just call the base AdListener.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // The toolbar becomes the action bar first, so getSupportActionBar below returns it; its
        // built-in title is hidden because txt_title shows the name instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        // The starting intent must carry extras, because b is used without a null check; a missing
        // "name" key yields an empty title.
        Bundle b  = getIntent().getExtras();
        String title = b.getString("name","");

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        context = this;
        featchingData = new FeatchDataClass();
        // The string at index 0 is the value that, after rotation, is passed to getDataForHouse.
        String ascVal = featchingData.getString(0);
        // Moves the first two characters to the end, so "ABCDEF" becomes "CDEFAB". ascVal needs at
        // least two characters, or substring throws StringIndexOutOfBoundsException.
        String input_string = ascVal.substring(2,ascVal.length()) + ascVal.substring(0,2);
        // Entries are read by position, and index i fills the views of house i + 1.
        ArrayList<HouseModelClass> list = featchingData.getDataForHouse(input_string);

        // fill the views of every house
        for (int i = 0; i < list.size(); i++) {
            // The switch has cases 0 to 11 and no default, so items after the twelfth are skipped.
            // Houses beyond the end of a shorter list keep their layout text.
            HouseModelClass hmc = list.get(i);
            switch (i) {
                case 0:
                    TextFont num_tv_1_h = (TextFont) findViewById(R.id.first_house_num_tv);
                    TextFont pl_tv_1_h = (TextFont) findViewById(R.id.first_house_pl_tv);
                    TextFont pl_1_h = (TextFont) findViewById(R.id.first_house_pl_1);
                    TextFont pl_2_h = (TextFont) findViewById(R.id.first_house_pl_2);
                    TextFont pl_3_h = (TextFont) findViewById(R.id.first_house_pl_3);
                    // List order is the slot order for word-by-word placement: word 0 goes to
                    // pl_tv_1_h, word 1 to pl_2_h, word 2 to pl_1_h and word 3 to pl_3_h.
                    ArrayList<TextFont> list_1_h = new ArrayList<>();
                    list_1_h.add(pl_tv_1_h);
                    list_1_h.add(pl_2_h);
                    list_1_h.add(pl_1_h);
                    list_1_h.add(pl_3_h);

                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        // A null or empty name skips every planet view of this house, so those
                        // views keep their layout text; the number is still set after the try.
                        if (planet_name != null&&planet_name.length()!=0) {
                            // Splits on single spaces. Two adjacent spaces make an empty word that
                            // still takes a view, while String.split drops trailing empty strings.
                            String[] arr = planet_name.split(" ");
                            if (arr.length <= 4) {
                                // Up to four words go one per view in list order, and spare views
                                // are cleared. For example, "Su Ma" gives pl_tv_1_h "Su" and
                                // pl_2_h "Ma", and empties pl_1_h and pl_3_h.
                                for (int j = 0; j < list_1_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_1_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_1_h.get(j).setText("");
                                    }
                                }
                            } else {
                                // Five words "A B C D E" give pl_2_h "A B", pl_tv_1_h "C", pl_1_h
                                // "D" and pl_3_h "E". Six words put "D E" in pl_1_h and "F" in
                                // pl_3_h. Seven put "A B C" in pl_2_h, "D E" in pl_1_h, "F" in
                                // pl_tv_1_h and "G" in pl_3_h.
                                if (arr.length == 5) {
                                    pl_2_h.setText(arr[0] + " " + arr[1]);
                                    pl_tv_1_h.setText(arr[2]);
                                    pl_1_h.setText(arr[3]);
                                    pl_3_h.setText(arr[4]);
                                }
                                if (arr.length == 6) {
                                    pl_2_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_h.setText(arr[3] + " " + arr[4]);
                                    pl_tv_1_h.setText(arr[2]);
                                    pl_3_h.setText(arr[5]);
                                }
                                if (arr.length == 7) {
                                    pl_2_h.setText(arr[0] + " " + arr[1] + " " + arr[2]);
                                    pl_1_h.setText(arr[3] + " " + arr[4]);
                                    pl_tv_1_h.setText(arr[5]);
                                    pl_3_h.setText(arr[6]);
                                }
                                // Eight or more words go whole into pl_2_h, and the other three
                                // views keep their layout text.
                                if (arr.length > 7) {
                                    pl_2_h.setText("" + planet_name);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, so the house number is shown even when planet placement
                    // throws; the empty-string prefix turns the value into text.
                    num_tv_1_h.setText("" + list.get(i).getPlanet_no());


                    break;
                case 1:
                    TextFont num_tv_2_h = (TextFont) findViewById(R.id.second_house_num_tv);
                    TextFont pl_tv_2_h = (TextFont) findViewById(R.id.second_house_pl_tv);
                    TextFont pl_2_2_h = (TextFont) findViewById(R.id.second_house_pl_2);
                    TextFont pl_3_2_h = (TextFont) findViewById(R.id.second_house_pl_3);
                    TextFont pl_4_2_h = (TextFont) findViewById(R.id.second_house_pl_4);
                    ArrayList<TextFont> list_2_h = new ArrayList<>();
                    // Slot order here: word 0 goes to pl_3_2_h, word 1 to pl_tv_2_h, word 2 to
                    // pl_2_2_h and word 3 to pl_4_2_h.
                    list_2_h.add(pl_3_2_h);
                    list_2_h.add(pl_tv_2_h);
                    list_2_h.add(pl_2_2_h);
                    list_2_h.add(pl_4_2_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null&&planet_name.length()!=0) {
                            String[] arr = planet_name.split(" ");

                            if (arr.length <= 4) {

                                for (int j = 0; j < list_2_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_2_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_2_h.get(j).setText("");
                                    }

                                }

                            } else {

                                // Past four words, the first two share pl_tv_2_h and each later
                                // view takes one word. For six words "A B C D E F", the last word
                                // is appended to pl_3_2_h, giving "C F". Seven words also append
                                // "G" to pl_2_2_h, giving "D G".
                                if (arr.length == 5) {
                                    pl_tv_2_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_2_h.setText(arr[2]);
                                    pl_2_2_h.setText(arr[3]);
                                    pl_4_2_h.setText(arr[4]);
                                }
                                if (arr.length == 6) {
                                    pl_tv_2_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_2_h.setText(arr[2] + " " + arr[5]);
                                    pl_2_2_h.setText(arr[3]);
                                    pl_4_2_h.setText(arr[4]);
                                }
                                if (arr.length == 7) {
                                    pl_tv_2_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_2_h.setText(arr[2] + " " + arr[5]);
                                    pl_2_2_h.setText(arr[3] + " " + arr[6]);
                                    pl_4_2_h.setText(arr[4]);
                                }
                                // Eight or more words go whole into pl_tv_2_h, and the other views
                                // keep their layout text.
                                if (arr.length > 7) {
                                    pl_tv_2_h.setText("" + planet_name);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    num_tv_2_h.setText("" + list.get(i).getPlanet_no());

                    break;
                case 2:
                    // This house, like those at indexes 4, 8 and 10, uses plain TextViews, shows
                    // the planet text unsplit and has no try around it.
                    TextView pl_tv_3_h = (TextView) findViewById(R.id.third_house_pl_tv);
                    TextView num_tv_3_h = (TextView) findViewById(R.id.third_house_num_tv);
                    num_tv_3_h.setText("" + list.get(i).getPlanet_no());
                    pl_tv_3_h.setText(list.get(i).getPlanet_name());
                    break;
                case 3:
                    TextFont num_tv_4_h = (TextFont) findViewById(R.id.fourth_house_num_tv);
                    TextFont pl_tv_4_h = (TextFont) findViewById(R.id.fourth_house_pl_tv);
                    TextFont pl_1_4_h = (TextFont) findViewById(R.id.fourth_house_pl_1);
                    TextFont pl_2_4_h = (TextFont) findViewById(R.id.fourth_house_pl_2);
                    TextFont pl_3_4_h = (TextFont) findViewById(R.id.fourth_house_pl_3);
                    TextFont pl_4_4_h = (TextFont) findViewById(R.id.fourth_house_pl_4);
                    ArrayList<TextFont> list_4_h = new ArrayList<>();
                    // Five slots, in order pl_tv_4_h, pl_2_4_h, pl_3_4_h, pl_1_4_h, pl_4_4_h, so
                    // up to five words fit one per view.
                    list_4_h.add(pl_tv_4_h);
                    list_4_h.add(pl_2_4_h);
                    list_4_h.add(pl_3_4_h);
                    list_4_h.add(pl_1_4_h);
                    list_4_h.add(pl_4_4_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null && planet_name.length() != 0) {
                            String[] arr = planet_name.split(" ");

                            if (arr.length <= 5) {

                                for (int j = 0; j < list_4_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_4_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_4_h.get(j).setText("");
                                    }

                                }

                            } else {

                                // Six words put "A B" in pl_tv_4_h and one word in each other
                                // view. Seven words also append word 6 to pl_2_4_h, giving "C G".
                                if (arr.length == 6) {
                                    pl_tv_4_h.setText(arr[0] + " " + arr[1]);
                                    pl_2_4_h.setText(arr[2]);
                                    pl_3_4_h.setText(arr[3]);
                                    pl_1_4_h.setText(arr[4]);
                                    pl_4_4_h.setText(arr[5]);
                                }
                                if (arr.length == 7) {
                                    pl_tv_4_h.setText(arr[0] + " " + arr[1]);
                                    pl_2_4_h.setText(arr[2] + " " + arr[6]);
                                    pl_3_4_h.setText(arr[3]);
                                    pl_1_4_h.setText(arr[4]);
                                    pl_4_4_h.setText(arr[5]);
                                }
                                // Eight or more words go whole into pl_tv_4_h, and the other views
                                // are left untouched.
                                if (arr.length > 7) {
                                    pl_tv_4_h.setText("" + planet_name);
                                }
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    num_tv_4_h.setText("" + list.get(i).getPlanet_no());


                    break;
                case 4:
                    TextView pl_tv_5_h = (TextView) findViewById(R.id.five_house_pl_tv);
                    TextView num_tv_5_h = (TextView) findViewById(R.id.five_house_num_tv);
                    num_tv_5_h.setText("" + list.get(i).getPlanet_no());
                    pl_tv_5_h.setText(list.get(i).getPlanet_name());
                    break;
                case 5:
                    TextFont num_tv_6_h = (TextFont) findViewById(R.id.six_house_num_tv);
                    TextFont pl_tv_6_h = (TextFont) findViewById(R.id.six_house_pl_tv);
                    TextFont pl_1_6_h = (TextFont) findViewById(R.id.six_house_pl_1);
                    TextFont pl_2_6_h = (TextFont) findViewById(R.id.six_house_pl_2);
                    ArrayList<TextFont> list_6_h = new ArrayList<>();
                    // Only three slots, in order pl_1_6_h, pl_2_6_h, pl_tv_6_h, so up to three
                    // words fit one per view.
                    list_6_h.add(pl_1_6_h);
                    list_6_h.add(pl_2_6_h);
                    list_6_h.add(pl_tv_6_h);

                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null&&planet_name.length()!=0){
                        String[] arr = planet_name.split(" ");

                        if (arr.length <= 3) {

                            for (int j = 0; j < list_6_h.size(); j++) {
                                if (j < arr.length) {
                                    list_6_h.get(j).setText("" + arr[j]);
                                } else {
                                    list_6_h.get(j).setText("");
                                }

                            }
                        } else {


                            // Four words put "A B" in pl_1_6_h, "C" in pl_2_6_h and "D" in
                            // pl_tv_6_h. Five words append "E" to pl_2_6_h, giving "C E". Six or
                            // more go whole into pl_1_6_h.
                            if (arr.length == 4) {
                                pl_1_6_h.setText(arr[0] + " " + arr[1]);
                                pl_2_6_h.setText(arr[2]);
                                pl_tv_6_h.setText(arr[3]);

                            }
                            if (arr.length == 5) {
                                pl_1_6_h.setText(arr[0] + " " + arr[1]);
                                pl_2_6_h.setText(arr[2] + " " + arr[4]);
                                pl_tv_6_h.setText(arr[3]);

                            }
                            if (arr.length > 5) {
                                pl_1_6_h.setText("" + planet_name);
                            }
                        }
                    }}catch (Exception e){

                    }
                    // A failure above is caught by an empty block, so nothing is logged, as in the
                    // other houses' catch blocks it does not stop the loop, and the number is
                    // still set here.
                    num_tv_6_h.setText("" + list.get(i).getPlanet_no());

                    break;
                case 6:
                    TextFont num_tv_7_h = (TextFont) findViewById(R.id.seven_house_num_tv);
                    TextFont pl_tv_7_h = (TextFont) findViewById(R.id.seven_house_pl_tv);
                    TextFont pl_1_7_h = (TextFont) findViewById(R.id.seven_house_pl_1);
                    TextFont pl_2_7_h = (TextFont) findViewById(R.id.seven_house_pl_2);
                    TextFont pl_3_7_h = (TextFont) findViewById(R.id.seven_house_pl_3);
                    TextFont pl_4_7_h = (TextFont) findViewById(R.id.seven_house_pl_4);
                    ArrayList<TextFont> list_7_h = new ArrayList<>();
                    // Slot order: pl_1_7_h, pl_2_7_h, pl_3_7_h, pl_4_7_h, then pl_tv_7_h.
                    list_7_h.add(pl_1_7_h);
                    list_7_h.add(pl_2_7_h);
                    list_7_h.add(pl_3_7_h);
                    list_7_h.add(pl_4_7_h);
                    list_7_h.add(pl_tv_7_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null&&planet_name.length()!=0) {
                            String[] arr = planet_name.split(" ");

                            if (arr.length <= 5) {

                                for (int j = 0; j < list_7_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_7_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_7_h.get(j).setText("");
                                    }

                                }

                            } else {

                                // Six words give pl_2_7_h "A B", pl_1_7_h "C", pl_3_7_h "D",
                                // pl_4_7_h "E" and pl_tv_7_h "F". Seven words append word 6 to
                                // pl_1_7_h, giving "C G".
                                if (arr.length == 6) {
                                    pl_2_7_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_7_h.setText(arr[2]);
                                    pl_3_7_h.setText(arr[3]);
                                    pl_4_7_h.setText(arr[4]);
                                    pl_tv_7_h.setText(arr[5]);
                                }
                                if (arr.length == 7) {
                                    pl_2_7_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_7_h.setText(arr[2] + " " + arr[6]);
                                    pl_3_7_h.setText(arr[3]);
                                    pl_4_7_h.setText(arr[4]);
                                    pl_tv_7_h.setText(arr[5]);
                                }
                                // Eight words also append word 7 to pl_3_7_h, giving "D H". No
                                // branch matches nine or more words, so then every planet view of
                                // this house keeps its layout text.
                                if (arr.length == 8) {
                                    pl_2_7_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_7_h.setText(arr[2] + " " + arr[6]);
                                    pl_3_7_h.setText(arr[3] + " " + arr[7]);
                                    pl_4_7_h.setText(arr[4]);
                                    pl_tv_7_h.setText(arr[5]);
                                }

                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    num_tv_7_h.setText("" + list.get(i).getPlanet_no());
                    break;
                case 7:
                    TextFont num_tv_8_h = (TextFont) findViewById(R.id.eight_house_num_tv);
                    TextFont pl_tv_8_h = (TextFont) findViewById(R.id.eight_house_pl_tv);
                    TextFont pl_1_8_h = (TextFont) findViewById(R.id.eight_house_pl_1);
                    TextFont pl_2_8_h = (TextFont) findViewById(R.id.eight_house_pl_2);
                    ArrayList<TextFont> list_8_h = new ArrayList<>();
                    // Three slots, in order pl_1_8_h, pl_2_8_h, pl_tv_8_h.
                    list_8_h.add(pl_1_8_h);
                    list_8_h.add(pl_2_8_h);
                    list_8_h.add(pl_tv_8_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null && planet_name.length() != 0) {
                            String[] arr = planet_name.split(" ");
                            if (arr.length <= 3) {
                                for (int j = 0; j < list_8_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_8_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_8_h.get(j).setText("");
                                    }
                                }

                            } else {

                                // Four words give pl_2_8_h "A B", pl_1_8_h "C" and pl_tv_8_h "D".
                                // Five words give pl_1_8_h "C D" and pl_tv_8_h "E". Six words give
                                // pl_2_8_h "A B C", pl_1_8_h "D E" and pl_tv_8_h "F".
                                if (arr.length == 4) {
                                    pl_2_8_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_8_h.setText(arr[2]);
                                    pl_tv_8_h.setText(arr[3]);
                                }
                                if (arr.length == 5) {
                                    pl_2_8_h.setText(arr[0] + " " + arr[1]);
                                    pl_1_8_h.setText(arr[2] + " " + arr[3]);
                                    pl_tv_8_h.setText(arr[4]);
                                }
                                if (arr.length == 6) {
                                    pl_2_8_h.setText(arr[0] + " " + arr[1] + " " + arr[2]);
                                    pl_1_8_h.setText(arr[3] + " " + arr[4]);
                                    pl_tv_8_h.setText(arr[5]);
                                }
                                // Seven or more words go whole into pl_2_8_h, and the other two
                                // views keep their layout text.
                                if (arr.length > 6) {
                                    pl_2_8_h.setText(planet_name);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    num_tv_8_h.setText("" + list.get(i).getPlanet_no());


                    break;
                case 8:
                    TextView pl_tv_9_h = (TextView) findViewById(R.id.nine_house_pl_tv);
                    TextView num_tv_9_h = (TextView) findViewById(R.id.nine_house_num_tv);
                    num_tv_9_h.setText("" + list.get(i).getPlanet_no());
                    pl_tv_9_h.setText(list.get(i).getPlanet_name());
                    break;
                case 9:
                    TextFont num_tv_10_h = (TextFont) findViewById(R.id.ten_house_num_tv);
                    TextFont pl_tv_10_h = (TextFont) findViewById(R.id.ten_house_pl_tv);
                    TextFont pl_1_10_h = (TextFont) findViewById(R.id.ten_house_pl_1);
                    TextFont pl_2_10_h = (TextFont) findViewById(R.id.ten_house_pl_2);
                    TextFont pl_3_10_h = (TextFont) findViewById(R.id.ten_house_pl_3);
                    TextFont pl_4_10_h = (TextFont) findViewById(R.id.ten_house_pl_4);
                    ArrayList<TextFont> list_10_h = new ArrayList<>();
                    // Slot order: pl_4_10_h, pl_2_10_h, pl_tv_10_h, pl_3_10_h, then pl_1_10_h.
                    list_10_h.add(pl_4_10_h);
                    list_10_h.add(pl_2_10_h);
                    list_10_h.add(pl_tv_10_h);
                    list_10_h.add(pl_3_10_h);
                    list_10_h.add(pl_1_10_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null && planet_name.length() != 0) {
                            String[] arr = planet_name.split(" ");

                            if (arr.length <= 5) {

                                for (int j = 0; j < list_10_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_10_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_10_h.get(j).setText("");
                                    }

                                }

                            } else {

                                // Six words put "A B" in pl_4_10_h, then C, D, E and F in
                                // pl_2_10_h, pl_tv_10_h, pl_3_10_h and pl_1_10_h. Seven words give
                                // pl_2_10_h "C G". Eight words also give pl_tv_10_h "D H". Nine or
                                // more match no branch, and these views stay as inflated.
                                if (arr.length == 6) {
                                    pl_4_10_h.setText(arr[0] + " " + arr[1]);
                                    pl_2_10_h.setText(arr[2]);
                                    pl_tv_10_h.setText(arr[3]);
                                    pl_3_10_h.setText(arr[4]);
                                    pl_1_10_h.setText(arr[5]);
                                }
                                if (arr.length == 7) {
                                    pl_4_10_h.setText(arr[0] + " " + arr[1]);
                                    pl_2_10_h.setText(arr[2] + " " + arr[6]);
                                    pl_tv_10_h.setText(arr[3]);
                                    pl_3_10_h.setText(arr[4]);
                                    pl_1_10_h.setText(arr[5]);
                                }
                                if (arr.length == 8) {
                                    pl_4_10_h.setText(arr[0] + " " + arr[1]);
                                    pl_2_10_h.setText(arr[2] + " " + arr[6]);
                                    pl_tv_10_h.setText(arr[3] + " " + arr[7]);
                                    pl_3_10_h.setText(arr[4]);
                                    pl_1_10_h.setText(arr[5]);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    num_tv_10_h.setText("" + list.get(i).getPlanet_no());

                    break;
                case 10:
                    TextView pl_tv_11_h = (TextView) findViewById(R.id.eleven_house_pl_tv);
                    TextView num_tv_11_h = (TextView) findViewById(R.id.eleven_house_num_tv);
                    num_tv_11_h.setText("" + list.get(i).getPlanet_no());
                    pl_tv_11_h.setText(list.get(i).getPlanet_name());
                    break;
                case 11:
                    TextFont num_tv_12_h = (TextFont) findViewById(R.id.twelve_house_num_tv);
                    TextFont pl_tv_12_h = (TextFont) findViewById(R.id.twelve_house_pl_tv);
                    TextFont pl_2_12_h = (TextFont) findViewById(R.id.twelve_house_pl_2);
                    TextFont pl_3_12_h = (TextFont) findViewById(R.id.twelve_house_pl_3);
                    TextFont pl_4_12_h = (TextFont) findViewById(R.id.twelve_house_pl_4);
                    ArrayList<TextFont> list_12_h = new ArrayList<>();
                    // Slot order: pl_2_12_h, pl_3_12_h, pl_tv_12_h, then pl_4_12_h; up to four
                    // words fit one per view.
                    list_12_h.add(pl_2_12_h);
                    list_12_h.add(pl_3_12_h);
                    list_12_h.add(pl_tv_12_h);
                    list_12_h.add(pl_4_12_h);
                    try {
                        String planet_name = list.get(i).getPlanet_name();
                        if (planet_name != null&&planet_name.length()!=0) {
                            String[] arr = planet_name.split(" ");

                            if (arr.length <= 4) {

                                for (int j = 0; j < list_12_h.size(); j++) {
                                    if (j < arr.length) {
                                        list_12_h.get(j).setText("" + arr[j]);
                                    } else {
                                        list_12_h.get(j).setText("");
                                    }

                                }

                            } else {

                                // Five to seven words put the first two in pl_tv_12_h. For
                                // example, "A B C D E F G" gives pl_3_12_h "C G", pl_4_12_h "D F"
                                // and pl_2_12_h "E". More than seven words leave the views as they
                                // were.
                                if (arr.length == 5) {
                                    pl_tv_12_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_12_h.setText(arr[2]);
                                    pl_4_12_h.setText(arr[3]);
                                    pl_2_12_h.setText(arr[4]);
                                }
                                if (arr.length == 6) {
                                    pl_tv_12_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_12_h.setText(arr[2]);
                                    pl_4_12_h.setText(arr[3] + " " + arr[5]);
                                    pl_2_12_h.setText(arr[4]);
                                }
                                if (arr.length == 7) {
                                    pl_tv_12_h.setText(arr[0] + " " + arr[1]);
                                    pl_3_12_h.setText(arr[2] + " " + arr[6]);
                                    pl_4_12_h.setText(arr[3]+" "+arr[5]);
                                    pl_2_12_h.setText(arr[4]);
                                }


                            }
                        }
                    } catch (Exception e) {
                        // The exception's message is read and discarded, so a failure here is
                        // neither printed nor rethrown.
                        e.getMessage();
                    }
                    // Set after the try, so the twelfth house's number appears even when the
                    // planet text could not be placed.
                    num_tv_12_h.setText("" + list.get(i).getPlanet_no());

                    break;


            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows the base call, so the activity closes after whatever back handling the
        // base performs.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just closes this screen; every
        // other item goes to the base implementation.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();;
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
