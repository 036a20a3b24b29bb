package com.syvotix.english.children.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

/**
 * Turns any failure of a request into a ResponseException with a code and a message a user can
 * read. HTTP failures keep their status code; server failures (a reply whose code is not 0) keep
 * the server's code and message; the other kinds get the codes below.
 */
public class ExceptionHandle {
    /**
     * Codes for failures that carry no HTTP or server code.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseException handleException(Throwable e) {
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            return new ResponseException(e, se.code, se.message == null ? "服务器返回错误" : se.message);
        }
        if (e instanceof retrofit2.HttpException) {
            return new ResponseException(e, ((retrofit2.HttpException) e).code(), "网络错误");
        }
        if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            return new ResponseException(e, ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e).code(), "网络错误");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            return new ResponseException(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseException(e, NETWORK_ERROR, "连接失败");
        }
        if (e instanceof SSLException) {
            return new ResponseException(e, SSL_ERROR, "证书验证失败");
        }
        // SocketTimeoutException is an InterruptedIOException, as is OkHttp's call timeout.
        if (e instanceof InterruptedIOException) {
            return new ResponseException(e, TIMEOUT_ERROR, "连接超时");
        }
        return new ResponseException(e, UNKNOWN, "未知错误");
    }

    /**
     * What observers receive: the code and the readable message, with the original failure as the
     * cause.
     */
    public static class ResponseException extends Exception {
        public final int code;
        public final String message;

        public ResponseException(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Thrown when the server answers with a code other than 0.
     */
    public static class ServerException extends RuntimeException {
        public final int code;
        public final String message;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
