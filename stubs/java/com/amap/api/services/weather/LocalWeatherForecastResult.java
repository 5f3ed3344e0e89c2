/* Stand-in for the AMap search SDK's forecast result (the AMap SDK is not served here); the app never asks for one. */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
