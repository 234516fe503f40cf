/*
 * Sends the notification-opened broadcast of the push library, scoped to this package, and checks
 * which screen starts. A shop login is saved first. The dashboard is then started from the exact
 * intent the receiver produced, and it must show the saved shop's name.
 */
package com.obtara.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanvitra.changxingxiuche.AppTest;
import com.lanvitra.changxingxiuche.BusinessAllActivity;
import com.lanvitra.changxingxiuche.R;
import com.obtara.tools.BusinessAutomaticLogin;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** S2: a tapped push notification, broadcast to the app as the push service does, opens the shop's dashboard. */
public class MyReceiverTest extends AppTest {

	@Test
	public void openedNotificationOpensTheDashboard() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BusinessAutomaticLogin.setSharedPreference(app, "13800000001", "shop123", 1, "畅行汽修朝阳店");
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName());
		// Fails early if the manifest registers no receiver matching this action, category and
		// package, rather than sending the broadcast to nobody.
		assertTrue(Shadows.shadowOf(app).hasReceiverForIntent(push));
		app.sendBroadcast(push);
		// Draining the main looper lets the broadcast be delivered before the started activity is
		// read.
		ShadowLooper.idleMainLooper();
		Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(BusinessAllActivity.class.getName(), opened.getComponent().getClassName());
		TextView name = start(BusinessAllActivity.class, opened).findViewById(R.id.business_tv_name);
		assertEquals("畅行汽修朝阳店", name.getText().toString());
	}
}
