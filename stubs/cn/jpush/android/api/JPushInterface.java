package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the push service's SDK, which can't be had here: it only keeps the alias
 * (no push server) and answers the callback on the main thread.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static String alias = "";

	/**
	 * Always reports 0 without a server; the real SDK registers the alias remotely and may report
	 * failure.
	 */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		alias = newAlias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(0, newAlias, null);
			}
		});
	}

	public static String getAlias() {
		return alias;
	}
}
