package com.amap.api.services.route;

/** Stand-in for the map SDK's drive path: its length in metres. */
public class DrivePath {
	private float distance;

	public DrivePath(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}
}
