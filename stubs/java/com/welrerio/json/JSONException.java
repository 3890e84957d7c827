/*
 * Replacement for the maker's JSON library (com.welrerio.json), which can't be had: hands on to
 * Android's org.json. Only what the app calls.
 */
package com.welrerio.json;

public class JSONException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
