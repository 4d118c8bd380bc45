/*
 * Starts the Application activity with a status listener on AppCtrl and checks three things:
 * AppCtrl.context is the activity, start and pause each reach the listener once, and the
 * enabled-permission count follows the grant results. The second test starts with no requested
 * permissions at all.
 */
package com.jalrorel.sdk.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(GameRunner.class)
public class ApplicationTest {

	@Test
	public void startsThroughAppCtrl() {
		final int[] events = new int[2];
		AppCtrl.ApplicationStatusListener l = new AppCtrl.ApplicationStatusListener() {
			public void onStart() { events[0]++; }
			public void onStop() { events[1]++; }
		};
		AppCtrl.addApplicationStatusListener(l);
		ActivityController<Application> c = Robolectric.buildActivity(Application.class).setup();
		Application app = c.get();
		assertSame(app, AppCtrl.context);
		assertEquals(1, events[0]);
		// manifest order, runtime permissions only
		assertEquals(Arrays.asList("android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"),
				Arrays.asList(app.getPermissionsList()));
		assertEquals(2, app.PermissionsEnabled());
		// These are Android's grant codes: 0 is granted and -1 denied, so the count of enabled
		// permissions drops from 2 to 1.
		app.onRequestPermissionsResult(99, app.getPermissionsList(), new int[] {0, -1});
		assertEquals(1, app.PermissionsEnabled());
		c.pause();
		assertEquals(1, events[1]);
		AppCtrl.removeApplicationStatusListener(l);
		c.stop().destroy();
	}

	@Test
	public void startsWithoutManifestPermissions() {
		Context ctx = RuntimeEnvironment.getApplication();
		// A null requestedPermissions is what a package requesting no permissions gives; the
		// activity must still start, with 0 enabled.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).requestedPermissions = null;
		ActivityController<Application> c = Robolectric.buildActivity(Application.class).setup();
		assertEquals(0, c.get().PermissionsEnabled());
		c.pause().stop().destroy();
	}
}
