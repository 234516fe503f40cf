package com.amap.api.services.route;

import java.util.List;

/** Stand-in for the map SDK's drive route result: its paths. */
public class DriveRouteResult {
	private List<DrivePath> paths;

	public DriveRouteResult(List<DrivePath> paths) {
		this.paths = paths;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
