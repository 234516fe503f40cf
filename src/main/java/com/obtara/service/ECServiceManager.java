/*
 * An Android Service with no binding interface: onBind returns null, so clients cannot bind to it.
 */
package com.obtara.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ECServiceManager extends Service  {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
