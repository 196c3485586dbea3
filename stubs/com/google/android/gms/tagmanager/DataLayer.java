/*
 * Stand-in for Google Tag Manager (analytics; not served here): keeps the latest value of each
 * key pushed, alone or with an event.
 */
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void push(String key, Object value) {
        values.put(key, value);
    }

    public void pushEvent(String eventName, Map<String, ?> update) {
        values.putAll(update);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        return new ArrayList<Object>(Arrays.asList(objects));
    }
}
