/*
 * Replacement for the maker's JSON library (com.welrerio.json), which can't be had: hands on to
 * Android's org.json. Only what the app calls.
 */
package com.welrerio.json;

public class JSONArray {
    private final org.json.JSONArray mArray;

    public JSONArray() {
        mArray = new org.json.JSONArray();
    }

    public JSONArray(String json) throws JSONException {
        try {
            mArray = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int length() {
        return mArray.length();
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(mArray.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * A JSONObject of this package is stored as the org.json object it wraps.
     */
    public JSONArray put(Object value) {
        mArray.put(value instanceof JSONObject ? ((JSONObject) value).mObject : value);
        return this;
    }

    @Override
    public String toString() {
        return mArray.toString();
    }
}
