/*
 * Follows the API token through real calls to the test backend. The first call fetches a token and
 * stores it with a future expiry in the "ApiToken" preferences. A call through the second API
 * reuses that token. After the stored expiry is moved into the past, the next call gets a new
 * token.
 */
package com.zenrito.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrito.android.TestBackend;
import com.zenrito.android.api.models.SortOptionsResponse;
import com.zenrito.android.models.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit.Callback;

@RunWith(RobolectricTestRunner.class)
public class TokenClientTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Restarting per test clears Zenrito's static api, so the client is rebuilt for this
        // test's context.
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The file name and the "token" and "expires" keys must match what the app's client writes, or
     * every check below reads defaults.
     */
    private SharedPreferences tokens() {
        return context.getSharedPreferences("ApiToken", Context.MODE_PRIVATE);
    }

    private List<City> cities() throws Exception {
        return TestBackend.fetch(new TestBackend.Request<List<City>>() {
            @Override
            public void send(Callback<List<City>> callback) {
                Zenrito.Api(context).getCities(callback);
            }
        });
    }

    @Test
    public void fetchesSavesReusesAndRenewsTheToken() throws Exception {
        // The backend's default data has two cities.
        assertEquals(2, cities().size());
        String first = tokens().getString("token", null);
        assertNotNull(first);
        // The expiry is compared against the clock in epoch milliseconds, so it must lie in the
        // future.
        assertTrue(tokens().getLong("expires", 0) > System.currentTimeMillis());

        // The server refuses any request without a valid X-Auth-Token header.
        SortOptionsResponse sort = TestBackend.fetch(new TestBackend.Request<SortOptionsResponse>() {
            @Override
            public void send(Callback<SortOptionsResponse> callback) {
                Zenrito.ApiSecond(context).getSortOptions(callback);
            }
        });
        assertEquals("Distance", sort.getDistance());
        // The token is unchanged, which shows the second API reused the stored token instead of
        // fetching another.
        assertEquals(first, tokens().getString("token", null));

        // commit writes synchronously, so the expiry of one second ago is in place before the next
        // call, which then has to renew.
        tokens().edit().putLong("expires", System.currentTimeMillis() - 1000).commit();
        assertEquals("Amsterdam", cities().get(0).getName());
        assertNotEquals(first, tokens().getString("token", null));
    }
}
