package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the map SDK's location client (a device). The position and address come from the
 * system properties location.longitude, location.latitude, location.province, location.city,
 * location.district, location.street and location.streetnum, and reach the listener on the main
 * thread after startLocation.
 */
public class AMapLocationClient {
	private AMapLocationListener listener;
	private boolean started;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * One fix per call, from system properties; the real client locates the device and keeps
	 * reporting unless set to locate once.
	 */
	public void startLocation() {
		started = true;
		final AMapLocation location = new AMapLocation(
				Double.parseDouble(System.getProperty("location.longitude", "119.910")),
				Double.parseDouble(System.getProperty("location.latitude", "31.027")),
				System.getProperty("location.province", "浙江省"),
				System.getProperty("location.city", "湖州市"),
				System.getProperty("location.district", "长兴县"),
				System.getProperty("location.street", "人民路"),
				System.getProperty("location.streetnum", "1号"));
		handler.post(new Runnable() {
			public void run() {
				if (started && listener != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		started = false;
		listener = null;
	}
}
