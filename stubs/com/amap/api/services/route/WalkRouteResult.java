package com.amap.api.services.route;

/** Stand-in for the map SDK's walk route result; the app asks for none. */
public class WalkRouteResult {
}
