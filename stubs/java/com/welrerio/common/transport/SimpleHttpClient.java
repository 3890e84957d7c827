/*
 * Replacement for the maker's HTTP client (com.welrerio.common.transport.SimpleHttpClient), which
 * can't be had. The Welrerio server's address is a setting, the system property "welrerio.server"
 * (e.g. http://127.0.0.1:8090); the host points it at its server replacement.
 */
package com.welrerio.common.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleHttpClient {
    public static final String PROPERTY_SERVER = "welrerio.server";
    private static final String DEFAULT_SERVER = "http://localhost:8090";
    private static final int TIMEOUT_MS = 10000;

    private static final SimpleHttpClient sInstance = new SimpleHttpClient();

    public static SimpleHttpClient get() {
        return sInstance;
    }

    /**
     * GETs a path of the Welrerio server, e.g. "/contacts/count?user=ann", and returns the body.
     */
    public String get(String path) throws IOException {
        return request("GET", path, null);
    }

    public String post(String path, String body) throws IOException {
        return request("POST", path, body);
    }

    private String request(String method, String path, String body) throws IOException {
        String server = System.getProperty(PROPERTY_SERVER, DEFAULT_SERVER);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + " " + path + ": HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
