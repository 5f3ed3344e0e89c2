/*
 * Maps a failed request's exception to a user message, testing the narrower exception types first.
 */
package com.norronor.app.base.framework;

import android.content.Context;

import com.peugeotmotor.app.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The message shown for a request that failed before the backend answered.
 */
public final class NetworkError {
    private NetworkError() {
    }

    public static String errorMsg(Context context, Exception e) {
        // SocketTimeoutException is itself an IOException, so this check must stay ahead of the
        // IOException branch.
        if (e instanceof SocketTimeoutException) {
            return context.getString(R.string.network_error_timeout);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return context.getString(R.string.network_error_unreachable);
        }
        if (e instanceof HttpException) {
            // The message is formatted with the HTTP status code, for example 500.
            return context.getString(R.string.network_error_http, ((HttpException) e).code());
        }
        // Reached only by I/O failures not matched above, which share the unreachable message.
        if (e instanceof IOException) {
            return context.getString(R.string.network_error_unreachable);
        }
        return context.getString(R.string.network_error_data);
    }
}
