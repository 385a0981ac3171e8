/*
 * Start menu screen. onCreate installs the toolbar with its built-in title hidden, puts the app
 * name in the layout's own title view, and makes the Kundali row open KundaliActivity. No up arrow
 * is enabled here.
 */
package thm.panchang.hindu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Main menu that the start screen opens; its Kundali entry opens the kundali menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.app_name);

        findViewById(R.id.layout_kundali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, KundaliActivity.class));
            }
        });
    }
}
