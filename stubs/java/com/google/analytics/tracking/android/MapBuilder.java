package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the Google Analytics hit builder: it only gathers the given fields into a
 * map for EasyTracker, which sends nothing. Null fields are left out.
 */
public class MapBuilder {

    private final Map<String, String> fields = new HashMap<String, String>();

    private MapBuilder set(String name, Object value) {
        if (value != null) {
            fields.put(name, String.valueOf(value));
        }
        return this;
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return new MapBuilder().set("hitType", "exception").set("description", description)
                .set("fatal", fatal);
    }

    public static MapBuilder createEvent(String category, String action, String label,
            Long value) {
        return new MapBuilder().set("hitType", "event").set("category", category)
                .set("action", action).set("label", label).set("value", value);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
