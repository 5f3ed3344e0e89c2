/* Stand-in for the AMap navigation SDK's page type (the AMap SDK is not served here). */
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
