/*
 * Stand-in for Google Tag Manager (analytics; not served here): a loaded container's values.
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public class Container {
    private final String containerId;
    private final Map<String, String> values;

    Container(String containerId, Map<String, String> values) {
        this.containerId = containerId;
        this.values = values;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
