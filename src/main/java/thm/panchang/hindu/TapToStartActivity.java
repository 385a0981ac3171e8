/*
 * Launch screen with a start button that opens MainActivity and tiles for trending apps, privacy
 * policy, settings, sharing and exit. The exit tile and the back key both open an OnBackAdsDialog
 * built with this Activity, and the dialog's confirm button finishes it. It also implements the
 * MitGridAds load callback, filling the ad grid with the list it receives. It registers a receiver
 * that finishes the screen when an ACTION_CLOSE broadcast arrives.
 */
package thm.panchang.hindu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.kila.apprater_dialog.lars.AppRater;

import java.util.ArrayList;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.MitGridAds;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.OnBackAdsDialog;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import thm.panchang.hindu.MitUtils.PlayStoreGo;
import thm.panchang.hindu.utils.Constant;

public class TapToStartActivity extends AppCompatActivity implements View.OnClickListener, MitGridAds.OnMitAdsLoad {

    private static String INSTALL_PREF = "install_pref";

    /**
     * Broadcast action that makes FirstReceiver finish this screen; a sender must use this exact
     * string, since the filter set up in onCreate matches only it.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public static final String hostUrl = "http://adservice.example/appcompany_ad_service/";

    String result = "";
    int success = 0;
    RecyclerView ad_recycle_view;

    GridView adsGridView;
    LinearLayout layoutAdstext;
    Activity mContext;
    MitGridAds mitAdsLibs;
    OnBackAdsDialog onBackAdsDialog;
    Toolbar animtoolbar;
    RelativeLayout layout;
    LinearLayout ll_start, layout_setting;
    private Activity activity;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Context context;
    LinearLayout layouttreandingapp, layoutshareapp, layoutexit, layout_privacy;
    TextView txt_privacy;

    private FirstReceiver firstReceiver;


    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated; each tile sends its clicks to this Activity's onClick.
     */
    private void findId() {

        layouttreandingapp = findViewById(R.id.layout_trending);
        layouttreandingapp.setOnClickListener(this);

        layout_privacy = findViewById(R.id.layout_privacy);
        layout_privacy.setOnClickListener(this);

        layout_setting = findViewById(R.id.layout_setting);
        layout_setting.setOnClickListener(this);

        layouttreandingapp = findViewById(R.id.layout_trending);
        layouttreandingapp.setOnClickListener(this);

        layoutshareapp = findViewById(R.id.layout_share);

        adsGridView = (GridView) findViewById(R.id.ads_gridview);
        layoutAdstext = (LinearLayout) findViewById(R.id.layout_adstext);

        layoutshareapp.setOnClickListener(this);
        layoutexit = findViewById(R.id.layout_exit);
        layoutexit.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new AppRater.DefaultBuilder(this, this.getPackageName())
                .showDefault()
                .timesToLaunch(3/*launch*/)
                .title("Rate App")
                .notNowButton(null)
                .rateButton("I want to rate")
                .appLaunched();

        setContentView(R.layout.taptostart_activity);

        MobileAds.initialize(this, getString(R.string.APP_ID));

        adsGridView = (GridView) findViewById(R.id.ads_gridview);
        layoutAdstext = (LinearLayout) findViewById(R.id.layout_adstext);
        this.activity = this;
        // mContext is set before the two ad helpers are built, since both take it; OnBackAdsDialog
        // reads its base URL from the native library in its constructor.
        this.mContext = this;
        mitAdsLibs = new MitGridAds(mContext);
        onBackAdsDialog = new OnBackAdsDialog(mContext);
        findId();
        context = getApplicationContext();

        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        layout_setting = (LinearLayout) findViewById(R.id.layout_setting);


        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are closed instead of a second copy being stacked on top.
                Intent intent = new Intent(TapToStartActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // register receiver

        IntentFilter intentFilter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(firstReceiver, intentFilter);
    }

    /**
     * Looks only at the active network and counts a connecting state as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_trending:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;


            case R.id.layout_privacy:

                // Offline, the privacy tile does nothing, not even show a message.
                if (ConnectivityReceiver.isConnected()) {
                    String privacyurl = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyurl));
                    startActivity(intent);
                }
                break;

            case R.id.layout_setting:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;

            case R.id.layout_share:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/*");
                send.putExtra(Intent.EXTRA_TEXT, Constant.strShareText);

                // Wrapped because startActivity throws ActivityNotFoundException when nothing can
                // handle the intent; the exception is only printed.
                try
                {
                    startActivity(Intent.createChooser(send, "Share App"));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.layout_exit:

                // The dialog was built with mContext, so its confirm button finishes this
                // Activity.
                if (onBackAdsDialog != null) {
                    onBackAdsDialog.showOnBackAdsDialog();
                }
                break;


        }
    }

    /**
     * Leaving out super.onBackPressed is what keeps the back key from closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (onBackAdsDialog != null) {
            onBackAdsDialog.showOnBackAdsDialog();
        }
    }

    /**
     * Only a null list is rejected: an empty list still makes the grid and its label visible, with
     * no cells. A tap indexes the list received here, passes the package name to
     * mitAdsLibs.updateCounter and then passes it to PlayStoreGo.
     */
    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> adsData) {

        if (adsData != null) {

            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);

            AdsGridAdapter adapter = new AdsGridAdapter(this.mContext, R.layout.ads_griditem, adsData);
            adsGridView.setAdapter(adapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String package_name = adsData.get(position).getPackage_name();
                    mitAdsLibs.updateCounter(package_name);
                    PlayStoreGo.onClickToGoPlayStore(mContext, package_name);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(firstReceiver);
    }

    /**
     * An inner, non-static receiver, so it can call finish() on the enclosing Activity.
     */
    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }
        }

    }

}
