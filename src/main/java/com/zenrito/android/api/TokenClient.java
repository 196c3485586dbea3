/*
 * Adds an X-Auth-Token header to each outgoing request and sends it through a plain URL-connection
 * client. The header value comes from getToken, which builds a Token from the context and, once
 * that token has expired, asks the API for a new one and saves it before the request goes out. The
 * token call runs through its own RestAdapter over the inner client, so it does not pass back
 * through execute.
 */
package com.zenrito.android.api;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

/**
 * HTTP client that sends every request with the saved API token, fetching a new one from the
 * same API base through createToken when none is saved or it has expired.
 */
public class TokenClient implements Client {
    private static final String HEADER = "X-Auth-Token";
    /**
     * The lazy group stops at the first "/v1" that has a slash after it, so a request to
     * .../v1/salons/5 gives the endpoint .../v1.
     */
    private static final Pattern BASE = Pattern.compile("^(.*?/v1)/");

    private final Context context;
    private final Client client = new UrlConnectionClient();

    public TokenClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response execute(Request request) throws IOException {
        // Copies the headers so the caller's request keeps its own list unchanged.
        List<Header> headers = new ArrayList<Header>(request.getHeaders());
        headers.add(new Header(HEADER, getToken(request.getUrl()).getToken()));
        return client.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
    }

    /**
     * Synchronized, so concurrent requests check and renew the token one at a time.
     */
    private synchronized Token getToken(String url) {
        Token token = new Token(context);
        if (!token.isExpired()) {
            return token;
        }
        // If the URL has no "/v1/" part, the whole request URL is used as the endpoint.
        Matcher base = BASE.matcher(url);
        Zenrito.ZenritoApi api = new RestAdapter.Builder()
                .setEndpoint(base.find() ? base.group(1) : url)
                .setClient(client)
                .setConverter(new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                .build()
                .create(Zenrito.ZenritoApi.class);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Token fresh = api.createToken(token.getToken(), new TokenRequest(deviceId, token.getToken()));
        fresh.save(context);
        return fresh;
    }
}
