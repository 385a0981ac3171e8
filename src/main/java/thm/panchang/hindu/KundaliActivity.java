/*
 * Kundali menu screen. onCreate installs the toolbar with an up arrow and makes sure the shared
 * static database helper exists. It restores the recent city list from default shared preferences
 * when nothing in the process has loaded it yet. It then wires two rows that open
 * NewKundaliActivity and SavedKundaliActivity, and the up arrow finishes the screen.
 */
package thm.panchang.hindu;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import thm.panchang.hindu.database.DataBaseHelperActivity;
import thm.panchang.hindu.database.LocationModel;
import thm.panchang.hindu.database.Util;

/**
 * Kundali menu: a new kundali or the saved ones. It opens the database that both screens share
 * and brings back the recent city picks that SearchCityActivity stored.
 */
public class KundaliActivity extends AppCompatActivity {

    /**
     * Static, so every screen that reads KundaliActivity.helper shares one instance. It is built
     * once with the application context, so it does not keep this activity alive.
     */
    public static DataBaseHelperActivity helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundali);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.kundali);

        if (helper == null) {
            helper = new DataBaseHelperActivity(getApplicationContext());
        }
        // Loads only while the static list is still null, so a list already in memory is kept
        // rather than replaced by the stored copy.
        if (Util.locationModelArrayList == null) {
            // The list is stored as JSON under SAVE_LOCATION. When nothing is stored the static
            // list stays null, so readers must allow for null.
            String json = PreferenceManager.getDefaultSharedPreferences(this).getString("SAVE_LOCATION", null);
            if (json != null) {
                // The TypeToken keeps the ArrayList<LocationModel> element type, which erasure
                // would otherwise lose, so Gson builds LocationModel objects rather than generic
                // maps.
                Util.locationModelArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<LocationModel>>() {
                }.getType());
            }
        }

        findViewById(R.id.layout_new_kundali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KundaliActivity.this, NewKundaliActivity.class));
            }
        });
        findViewById(R.id.layout_saved_kundali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KundaliActivity.this, SavedKundaliActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow enabled above. Finishing returns to the
        // previous screen instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
