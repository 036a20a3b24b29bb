package com.syvotix.english.children.net;

import com.syvotix.english.children.app.AppUserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP clients of the app.
 * <p>
 * Server setting: when the Java system property "syvotix.server" holds a URL such as
 * "http://127.0.0.1:8765", every request goes to that scheme, host and port instead of the host
 * the code names (path and query kept); unset, requests go where the code says. It is read on each
 * request.
 * <p>
 * The flag of getSyvotixClient asks for the signed-in user: with true, each request carries
 * AppUserInfo.getUID() as the query parameter "UID" (unless the request names a UID itself, and
 * only while someone is signed in), which is how calls such as Child_UserInfoCheck that send only
 * their Action tell the server which user is meant.
 */
public class OkHttpClientInfo {
    private static final String SERVER_PROPERTY = "syvotix.server";

    private static OkHttpClient sClient;
    private static OkHttpClient sUserClient;

    private OkHttpClientInfo() {
    }

    public static synchronized OkHttpClient getSyvotixClient(boolean withUser) {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(OkHttpClientInfo::toServer)
                    .build();
            // Shares the connection pool and threads of the plain client.
            sUserClient = sClient.newBuilder()
                    .addInterceptor(OkHttpClientInfo::addUser)
                    .build();
        }
        return withUser ? sUserClient : sClient;
    }

    private static Response toServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            throw new IOException("Bad " + SERVER_PROPERTY + " setting: " + server);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static Response addUser(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int uid = AppUserInfo.getUID();
        if (uid == 0 || request.url().queryParameter("UID") != null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("UID", String.valueOf(uid)).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
