/* Stand-in for the AMap navigation SDK's AMapServiceAreaInfo (the AMap SDK is not served here): data the navigator may pass; the stand-in navigator sends none. */
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
