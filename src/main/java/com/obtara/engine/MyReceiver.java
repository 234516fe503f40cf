/*
 * Handles JPush broadcasts and acts only when the user opens a pushed notification, launching
 * BusinessAllActivity. Registration, custom-message and notification-arrival broadcasts pass
 * through with no effect.
 */
package com.obtara.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lanvitra.changxingxiuche.BusinessAllActivity;

public class MyReceiver extends BroadcastReceiver {

	private String activity;

	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Intent i = new Intent(context, BusinessAllActivity.class);
			// The start comes from a receiver's context rather than an activity, and Android
			// requires FLAG_ACTIVITY_NEW_TASK for that.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} 
	}
}
