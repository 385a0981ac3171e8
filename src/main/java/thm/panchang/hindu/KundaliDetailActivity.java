/*
 * Acts as a menu for one kundali: it shows the chart name as a title and five rows, each of which
 * opens a separate chart screen. Every row starts its screen with the same name extra, so the
 * titles match across the screens. onCreate does all the wiring, and the class keeps no state
 * beyond its views, the context and the name. An ad is requested only when a network is up.
 */
package thm.panchang.hindu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class KundaliDetailActivity extends AppCompatActivity {
    Context context;
    Toolbar toolbar;
    TextView txt_title;
    /**
     * Chart name read from the launching intent and forwarded unchanged as the name extra to each
     * screen opened from here.
     */
    String name;
    /**
     * The five tappable rows. Each gets a listener in onCreate that starts one activity: lagan,
     * moon, navamsa, ashtakvarga and prastharashtakvarga open KundaliLaganActivity,
     * KundaliMoonActivity, KundaliNavamsaActivity, KundaliAshtakvargaActivity and
     * KundaliPrastharashtakActivity in turn.
     */
    LinearLayout lagan,moon,navamsa,ashtakvarga,prastharashtakvarga;

    /**
     * to view adds on activity
     */
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // make full screen

        setContentView(R.layout.activity_kundali_detail_new);
        context = this;
        adView = (AdView) findViewById(R.id.adView);
        // The ad request is skipped offline. Nothing else on this screen loads data, so the rest
        // of it works without a network.
        if (isOnline()){
            AdRequest adRequest = new AdRequest.Builder().build(); // for real device
            //request to view the add
            adView.loadAd(adRequest);
        }
        // These callbacks only log whether the ad loaded or failed; they do not change the layout.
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
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // customize toolbar
        toolbar = (Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The up arrow is handled in onOptionsItemSelected. The toolbar's own title is hidden
        // because txt_title shows the name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;
        //catch the data
        name = getIntent().getExtras().getString("name","kundli");
        // Unlike on the ashtakvarga screen, the name falls back to "kundli" when the extra is
        // missing, and that fallback is what gets passed on to the screens opened from here.
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(name);

        lagan = (LinearLayout) findViewById(R.id.v_lagan_tv);
        moon = (LinearLayout) findViewById(R.id.v_moon_tv);
        navamsa = (LinearLayout) findViewById(R.id.v_navamsa_tv);
        ashtakvarga = (LinearLayout) findViewById(R.id.v_ashtakvarga_tv);
        prastharashtakvarga = (LinearLayout) findViewById(R.id.v_prastharashtakvarga_tv);

        // Each listener reads the name field at tap time. The started screen goes on top of this
        // one, so back returns here.
        moon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KundaliDetailActivity.this, KundaliMoonActivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        lagan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KundaliDetailActivity.this, KundaliLaganActivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        navamsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KundaliDetailActivity.this, KundaliNavamsaActivity.class);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        ashtakvarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // KundaliAshtakvargaActivity reuses the cached ashtakvarga list if an earlier
                // visit filled it, and otherwise fetches it.
                Intent intent = new Intent(KundaliDetailActivity.this, KundaliAshtakvargaActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

        prastharashtakvarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KundaliDetailActivity.this, KundaliPrastharashtakActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }

    /**
     * check for back press
     */
    @Override
    public void onBackPressed() {
        // Back and the up arrow both end this activity, returning to whatever started it.
        super.onBackPressed();
        finish();
    }

    /**
     * check for selected item in tool bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when an active network is connected or connecting. Here it only gates the ad
     * request.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
