package cn.smssdk.utils;

import android.util.Log;

/** Stand-in for the SMS verification SDK's logger. */
public class SMSLog {
	private static final SMSLog instance = new SMSLog();

	public static SMSLog getInstance() {
		return instance;
	}

	public void w(Throwable t) {
		Log.w("SMSSDK", t);
	}
}
