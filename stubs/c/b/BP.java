package c.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the payment service, which can't be had here. A payment answers unpaid (fail),
 * unless a test has called payNextSucceeds() just before: then that one payment succeeds.
 */
public class BP {
	private static boolean nextSucceeds;

	public static void init(Context context, String appId) {
	}

	public static void payNextSucceeds() {
		nextSucceeds = true;
	}

	/**
	 * No charge is made; payNextSucceeds alone decides the outcome.
	 */
	public static void pay(String title, String describe, double price, boolean useAlipay, final PListener listener) {
		final boolean paid = nextSucceeds;
		nextSucceeds = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					listener.succeed();
				} else {
					listener.fail(6001, "未支付");
				}
			}
		});
	}
}
