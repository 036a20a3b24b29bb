package com.syvotix.english.children.util;

import com.syvotix.english.children.net.OkHttpClientInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * The time a web server reports in its Date header, in the given pattern; null when the reply
     * has none. Blocks, so call it off the main thread. Goes through the app's client, so the
     * server setting applies to it as well.
     */
    public static String getWebDateTime(String url, String pattern) throws IOException {
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = OkHttpClientInfo.getSyvotixClient(false).newCall(request).execute()) {
            Date date = response.headers().getDate("Date");
            return date == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        }
    }
}
