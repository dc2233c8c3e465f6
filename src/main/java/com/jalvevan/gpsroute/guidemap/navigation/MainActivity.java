/*
 * Builds the home layout, asks at creation for fine location if it is not yet granted, and wires
 * the nearby button to an explicit start of NearByListActivity.
 */
package com.jalvevan.gpsroute.guidemap.navigation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen, opened once a language is picked. It asks for the location that the map
 * search uses, and its button opens the nearby-places grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Since this runs in onCreate, the prompt returns on every creation of the activity
            // until the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        findViewById(R.id.btnNearBy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this is needed because plain this here would be the listener, not a
                // Context.
                startActivity(new Intent(MainActivity.this, NearByListActivity.class));
            }
        });
    }
}
