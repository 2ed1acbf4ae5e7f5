// Stand-in for Capacitor's JSObject: a JSONObject whose puts throw no checked exception.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    public JSObject put(String key, String value) {
        return store(key, value);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return store(key, value);
    }

    private JSObject store(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
