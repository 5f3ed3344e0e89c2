/* Stand-in for the AMap search SDK's live weather (the AMap SDK is not served here). */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city;
    private final String weather;

    public LocalWeatherLive(String city, String weather) {
        this.city = city;
        this.weather = weather;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }
}
