package com.amap.api.services.route;

/** Stand-in for the map SDK's bus route result; the app asks for none. */
public class BusRouteResult {
}
