/*
 * Pulls the status and first cause out of a Retrofit error body. The body is read into one string,
 * then parsed as a JSON object with a "status" string and a "cause" array. Read and parse failures
 * are printed and swallowed, so they still yield a ResponseRetrofitError holding whatever fields
 * were found.
 */
package com.zenrito.android.util;

import com.zenrito.android.api.models.ResponseRetrofitError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

public class ResponseErrorParse {

    public ResponseRetrofitError getRetrofitErrorResponse(Response response){

        // A call that never reached the server has no response, so no status or cause.
        if (response == null || response.getBody() == null) return new ResponseRetrofitError(null, null);
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            try {
                // Lines are joined without separators, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader closes the body stream under it.
            try { if (reader != null) reader.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        String jsonResponse = sb.toString();
        JSONObject jObject = null;
        String status = null;
        String cause = null;
        try {
            // Fields are taken in order, so a body with "status" but no "cause" keeps the status
            // and leaves cause null. An empty or non-JSON body leaves both null.
            jObject = new JSONObject(jsonResponse);
            status = jObject.getString("status");
            JSONArray causeList = jObject.getJSONArray("cause");
            cause =  causeList.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ResponseRetrofitError(status,cause);

    }
}
