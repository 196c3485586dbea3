package com.zenrito.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.zenrito.android.TestBackend;
import com.zenrito.android.api.models.SortOptionsResponse;
import com.zenrito.android.models.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class TokenClientTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences tokens() {
        return context.getSharedPreferences("ApiToken", Context.MODE_PRIVATE);
    }

    private <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return result.get();
    }

    private <T> Callback<T> into(final AtomicReference<T> result) {
        return new Callback<T>() {
            @Override
            public void success(T value, Response response) {
                result.set(value);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        };
    }

    @Test
    public void fetchesSavesReusesAndRenewsTheToken() throws Exception {
        AtomicReference<List<City>> cities = new AtomicReference<List<City>>();
        Zenrito.Api(context).getCities(into(cities));
        assertEquals(2, await(cities).size());
        String first = tokens().getString("token", null);
        assertNotNull(first);
        assertTrue(tokens().getLong("expires", 0) > System.currentTimeMillis());

        AtomicReference<SortOptionsResponse> sort = new AtomicReference<SortOptionsResponse>();
        Zenrito.ApiSecond(context).getSortOptions(into(sort));
        assertEquals("Distance", await(sort).getDistance());
        assertEquals(first, tokens().getString("token", null));

        tokens().edit().putLong("expires", System.currentTimeMillis() - 1000).commit();
        AtomicReference<List<City>> again = new AtomicReference<List<City>>();
        Zenrito.Api(context).getCities(into(again));
        assertEquals("Amsterdam", await(again).get(0).getName());
        assertNotEquals(first, tokens().getString("token", null));
    }
}
