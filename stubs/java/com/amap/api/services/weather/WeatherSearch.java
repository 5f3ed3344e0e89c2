/*
 * Stand-in for the AMap search SDK's weather search (the AMap SDK and its service are not to be
 * had here). It asks the app's replacement backend (system property app.host) for the city's
 * live weather, GET stub/weather?city=..., which answers {"weather": "..."}, and reports rCode
 * 1000 with the result on the main thread, or 1802 when the backend cannot tell.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILURE = 1802;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Thread(() -> {
            String weather = asked == null ? null : fetch(asked.getCity());
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                // A forecast query always gets CODE_FAILURE and an empty result in this stub,
                // unlike the AMap SDK, which returns the forecast; no request is sent for it.
                if (asked != null && asked.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_FAILURE);
                } else if (weather == null) {
                    listener.onWeatherLiveSearched(null, CODE_FAILURE);
                } else {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(asked,
                            new LocalWeatherLive(asked.getCity(), weather)), CODE_SUCCESS);
                }
            });
        }, "weather-search").start();
    }

    private static String fetch(String city) {
        HttpUrl base = HttpUrl.parse(System.getProperty("app.host", "http://127.0.0.1:8080/"));
        if (base == null || city == null) {
            return null;
        }
        HttpUrl url = base.newBuilder().addPathSegments("stub/weather").addQueryParameter("city", city).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return body.has("weather") ? body.get("weather").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
