package com.zenrito.android.adyenconfirmation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Order;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PaymentBrowserActivity extends Activity {

    private Order mOrder;

    @Override
    protected void onResume() {
        super.onResume();
        if(getIntent()!=null&&getIntent().getData()!=null){
            Uri uri = getIntent().getData();
            if (uri != null && uri.toString().startsWith("zenrito://payment/")) {
                String path = uri.getPath();
                String status = path.substring(path.lastIndexOf('/') + 1);
                String orderNumber = path.substring(1, path.lastIndexOf('/'));

                // matches compares the whole string as a regex, so these plain words act as exact,
                // case-sensitive comparisons.
                if (status.matches("AUTHORISED")) {
                    Zenrito.Api(this).getOrderById(Integer.parseInt(orderNumber), new Callback<Order>() {
                        @Override
                        public void success(Order usOrder, Response response) {
                            mOrder = usOrder;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(AdyenConfimationActivity.KEY_ADYENCONFIRMATION_ORDER, Parcels.wrap(mOrder));
                            Intent i = new Intent(getBaseContext(), AdyenConfimationActivity.class);
                            i.putExtras(bundle);
                            startActivity(i);
                            // Finishing here removes this activity, so back from the confirmation
                            // screen does not return to it.
                            PaymentBrowserActivity.this.finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            // The payment went through; only the confirmation could not load.
                            Toast.makeText(PaymentBrowserActivity.this, getString(R.string.adyen_callback_message) + status.toLowerCase(), Toast.LENGTH_SHORT).show();
                            PaymentBrowserActivity.this.finish();
                        }
                    });

                } else if (status.matches("REFUSED")) {
                    Toast.makeText(this, this.getString(R.string.adyen_callback_message) + status.toLowerCase(), Toast.LENGTH_SHORT).show();
                    this.finish();
                } else if (status.matches("CANCELLED")) {
                    Toast.makeText(this, this.getString(R.string.adyen_callback_message) + status.toLowerCase(), Toast.LENGTH_SHORT).show();
                    this.finish();
                } else if (status.matches("PENDING")) {
                    Toast.makeText(this, this.getString(R.string.adyen_callback_message) + status.toLowerCase(), Toast.LENGTH_SHORT).show();
                    this.finish();
                } else if (status.matches("AUTHORISED")) {
                    Toast.makeText(this, this.getString(R.string.adyen_callback_message) + status.toLowerCase(), Toast.LENGTH_SHORT).show();
                    this.finish();
                } else if (status.matches("ERROR")) {
                    // Errors show the raw status without the prefixed message.
                    Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        }
    }


}
