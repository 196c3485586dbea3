package com.zenrito.android.api;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.mime.TypedByteArray;

/**
 * HTTP client that sends every request with the saved API token, fetching a new one from the
 * same API base when none is saved or it has expired.
 */
public class TokenClient implements Client {
    private static final String HEADER = "X-Auth-Token";
    private static final Pattern BASE = Pattern.compile("^(.*?/v1)/");

    private final Context context;
    private final Client client = new UrlConnectionClient();
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    public TokenClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response execute(Request request) throws IOException {
        List<Header> headers = new ArrayList<Header>(request.getHeaders());
        headers.add(new Header(HEADER, getToken(request.getUrl()).getToken()));
        return client.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
    }

    private synchronized Token getToken(String url) throws IOException {
        Token token = new Token(context);
        if (!token.isExpired()) {
            return token;
        }
        Matcher base = BASE.matcher(url);
        String previous = token.getToken();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<Header> headers = new ArrayList<Header>();
        if (previous != null) {
            headers.add(new Header(HEADER, previous));
        }
        byte[] body = gson.toJson(new TokenRequest(deviceId, previous)).getBytes("UTF-8");
        Response response = client.execute(new Request("POST", (base.find() ? base.group(1) : url) + "/token",
                headers, new TypedByteArray("application/json; charset=UTF-8", body)));
        if (response.getStatus() / 100 != 2) {
            throw new IOException("Token request failed with HTTP " + response.getStatus());
        }
        Token fresh = gson.fromJson(new InputStreamReader(response.getBody().in(), "UTF-8"), Token.class);
        fresh.save(context);
        return fresh;
    }
}
