/*
 * Holds four string values (distance, creationdate, name and score), read through getters and
 * filled either by the constructor or directly by its parcel wrapper.
 */
package com.zenrito.android.api.models;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class SortOptionsResponse {

    @Transient
    private static final String TAG = "SortOptionsResponse";

    String distance;
    String creationdate;
    String name;
    String score;

    public SortOptionsResponse() {
    }

    /**
     * All four parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public SortOptionsResponse(String distance,
                               String creationdate,

                               String name,
                               String score) {
        this.distance = distance;
        this.creationdate = creationdate;
        this.name = name;
        this.score = score;
    }

    public String getDistance() {
        return distance;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
