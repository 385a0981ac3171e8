/*
 * Shows a settings screen with rate, more-apps, privacy-policy and back buttons, plus a grid of
 * promoted apps. init wires the buttons. The activity's onClick sends rate and more-apps taps to
 * PlayStoreGo by view id, while privacy and back use their own listeners. onMitGridLoading is the
 * MitExtraGridAds callback: given a non-null list, it shows the ad layouts and fills the grid. A
 * tap in the grid passes the app's package to updateCounter and then opens it in the store.
 */
package thm.panchang.hindu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.ConnectionDetector;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import thm.panchang.hindu.MitUtils.AdsGridServiceUtils.MitExtraGridAds;
import thm.panchang.hindu.MitUtils.PlayStoreGo;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, MitExtraGridAds.OnMitExtraAdsLoad{

    LinearLayout btnRateNow,btnMoreApps,btnPrivacyPolicy;
    LinearLayout layoutAdsView,layoutAdstext;
    GridView adsGridView;
    ImageView btnBack;
    MitExtraGridAds mitExtraGridAds;
    ConnectionDetector cd;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        // init only looks up and wires views, so it can run before mContext is set.
        init();
        adsGridView = findViewById(R.id.ads_gridview);
        // layoutAdstext is only found here; onMitGridLoading shows it.
        layoutAdstext = findViewById(R.id.layout_adstext);

        mContext = this;
        cd = new ConnectionDetector(mContext);
        mitExtraGridAds = new MitExtraGridAds(mContext);
    }

    private void init(){
        btnRateNow = findViewById(R.id.btn_ratenowST);
        btnMoreApps = findViewById(R.id.btn_moreappsST);
        btnPrivacyPolicy = findViewById(R.id.btn_privacyST);
        btnBack = findViewById(R.id.btn_Back);
        layoutAdsView = findViewById(R.id.layout_adsview_setting);
        adsGridView = findViewById(R.id.ads_gridview);

        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        // Only the last listener set on a view is kept, so the one set below replaces this one for
        // the back button.
        btnBack.setOnClickListener(this);

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy URL comes from a string resource and opens through ACTION_VIEW;
                // without a connection the tap does nothing.
                if(ConnectivityReceiver.isConnected()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids with no case here are ignored.
        switch (view.getId()){
            case R.id.btn_ratenowST:
                PlayStoreGo.onClickRateUs(SettingsActivity.this);
                break;
            case R.id.btn_moreappsST:
                PlayStoreGo.onClickMoreApps(SettingsActivity.this);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> adsDataList) {
        // With a null list the ad views keep whatever visibility the layout gives them.
        if(adsDataList!=null)
        {
            layoutAdsView.setVisibility(View.VISIBLE);
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(mContext, R.layout.ads_griditem,adsDataList);
            adsGridView.setAdapter(adapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The package is looked up by position in adsDataList, so the adapter must
                    // keep that list's order; the counter is updated before leaving for the store.
                    final String package_name = adsDataList.get(position).getPackage_name();
                    mitExtraGridAds.updateCounter(package_name);
                    PlayStoreGo.onClickToGoPlayStore(mContext, package_name);
                }
            });
        }




    }
}
