/*
 * Creates, shows and returns a non-cancellable progress dialog, which the caller must keep and
 * dismiss itself.
 */
package com.obtara.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载时的进度框
 */
public class CityLocalUtil {
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(message);
		progress.setCancelable(false);
		progress.show();
		return progress;
	}
}
