/*
 * Shows one salon's name and address, with a button that opens directions to its coordinates in an
 * external maps app. The salon arrives parcelled in the "salon" intent extra, and its id is used
 * to fetch the full record from the API, whose name and address fill the text views. When the
 * extras are missing, the resulting NullPointerException is caught and the user is sent home.
 */
package com.zenrito.android.map;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Salon;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.NavigationUtils;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapActivity extends ActionBarActivity {

    TextView salonName;
    TextView salonAdress;
    Salon salon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        salonName = (TextView) findViewById(R.id.map_salon_name);
        salonAdress = (TextView) findViewById(R.id.map_salon_adress);
        Bundle args = new Bundle();
        try {
            if(args == null) {
                args = getIntent().getExtras();
            }
            salon = Parcels.unwrap(args.getParcelable("salon"));
        } catch(NullPointerException e) {
            NavigationUtils.goToHome(this);
        }

        RelativeLayout route = (RelativeLayout) findViewById(R.id.imageButton);
        route.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The destination is the salon's latitude and longitude joined by a comma as the
                // daddr parameter; salon here is the parcelled object, not the copy fetched from
                // the server.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&daddr="+Double.toString(salon.getLocation().getLat())+","+Double.toString(salon.getLocation().getLon())));

                // An explicit component sends the intent to the maps app rather than letting the
                // system choose a handler.
                intent.setComponent(new ComponentName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"));
                startActivity(intent);

            }
        });

        try {
            salon = Parcels.unwrap(getIntent().getExtras().getParcelable("salon"));

            Zenrito.Api(this).getSalon(salon.getId(), new Callback<Salon>() {
                @Override
                public void success(Salon salon, Response response) {
                    salonName.setText(salon.getName());
                    salonAdress.setText(salon.getAddress().getStreet() + " " + salon.getAddress().getHouseNumber() + " " + salon.getAddress().getCity());
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    Toast.makeText(MapActivity.this, R.string.error_connection, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (NullPointerException e) {
            NavigationUtils.goToHome(this);
            finish();
            return;
        }

        // The title uses the parcelled salon, so it is set before the server responds.
        ActionBarCustom.addTextToActionBar(salon.getName(),this.getSupportActionBar(),this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }
}
