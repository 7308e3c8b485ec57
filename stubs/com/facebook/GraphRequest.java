package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stands in for the Facebook SDK's GraphRequest: a GET of the game's setting graph_url + path with
 * the parameters and the access token as query, off the main thread; onCompleted runs on the main
 * looper with the body, or with a null body when the request failed.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private static Properties settings;

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        StringBuilder url = new StringBuilder(setting("graph_url")).append(graphPath).append('?');
        if (accessToken != null) url.append("access_token=").append(encode(accessToken.getToken()));
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                url.append('&').append(encode(key)).append('=').append(encode(parameters.getString(key)));
            }
        }
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            } catch (IOException e) {
                body = null;
            }
            GraphResponse response = new GraphResponse(body);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onCompleted(response);
            });
        }).start();
    }

    /** A key of the game's settings file welvaren.properties. */
    static synchronized String setting(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = GraphRequest.class.getResourceAsStream("/welvaren.properties")) {
                if (in != null) settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("welvaren.properties not readable", e);
            }
        }
        return settings.getProperty(key, "");
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
