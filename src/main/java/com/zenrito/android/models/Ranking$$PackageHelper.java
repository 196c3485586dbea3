package com.zenrito.android.models;

/**
 * Static getters and setters for Ranking's package-private fields (FG get, FS set).
 */
public class Ranking$$PackageHelper {

    public static double accessRanking$FG$average(Ranking instance) {
        return instance.average;
    }

    public static int accessRanking$FG$count(Ranking instance) {
        return instance.count;
    }

    public static void accessRanking$FS$average(Ranking instance, double value) {
        instance.average = value;
    }

    public static void accessRanking$FS$count(Ranking instance, int value) {
        instance.count = value;
    }
}
