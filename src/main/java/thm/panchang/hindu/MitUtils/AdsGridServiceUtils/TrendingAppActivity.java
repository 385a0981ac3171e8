/*
 * Screen that shows trending apps in a grid. onCreate sets up the toolbar and starts a MitGridAds
 * request for the trending type, passing itself as listener. When the answer succeeds,
 * onMitGridLoading fills the grid with AdsGridAdapter. It also installs a tap handler that reports
 * the tap to the ad service and then opens that app's store page. Until an answer arrives the grid
 * has no adapter and stays empty.
 */
package thm.panchang.hindu.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import thm.panchang.hindu.MitUtils.PlayStoreGo;
import thm.panchang.hindu.R;

import static thm.panchang.hindu.MitUtils.AdsGridServiceUtils.AdsStaticData.VIEWAS_TRENDING_APPS;

/**
 * Grid of the apps that the ad service returns as trending; a tap counts and opens the store page.
 */
public class TrendingAppActivity extends AppCompatActivity implements MitGridAds.OnMitAdsLoad {

    GridView adsGridView;
    MitGridAds mitGridAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_app);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.trending_apps);
        adsGridView = findViewById(R.id.ads_gridview);
        // Kept in a field because the tap handler calls updateCounter on it. The request starts
        // inside this constructor.
        mitGridAds = new MitGridAds(this, VIEWAS_TRENDING_APPS);
    }

    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> adsData) {
        adsGridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, adsData));
        adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same adsData list the adapter was built from, so it picks
                // the tapped app.
                String package_name = adsData.get(position).getPackage_name();
                mitGridAds.updateCounter(package_name);
                PlayStoreGo.onClickToGoPlayStore(TrendingAppActivity.this, package_name);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
