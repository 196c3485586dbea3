/*
 * Parses a rating string; isMaxRate is true only above 9.9, so "10" gives true and "9.9" gives
 * false.
 */
package com.zenrito.android.util;

public class RateConverter {
    String text;

    public RateConverter(String text) {
        this.text = text;
    }

    public static boolean isMaxRate(String mRate){
        Double value=Double.parseDouble(mRate);
        if (value > 9.9){
            return true;
        }else{
            return false;
        }
    }
}
