/*
 * Replacement for the maker's JSON library (com.welrerio.json), which can't be had: hands on to
 * Android's org.json. Only what the app calls.
 */
package com.welrerio.json;

public class JSONObject {
    final org.json.JSONObject mObject;

    public JSONObject() {
        this(new org.json.JSONObject());
    }

    JSONObject(org.json.JSONObject object) {
        mObject = object;
    }

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            mObject.put(name, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    public String optString(String name) {
        return mObject.optString(name);
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
