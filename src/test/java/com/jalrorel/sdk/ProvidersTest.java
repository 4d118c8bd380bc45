/*
 * The first test starts the game's Activity, waits for the active profile and purchaser slot 2,
 * and then makes each of five providers start product 0 while Game.bWaitForMarket is raised. It
 * ends by driving three HCExtAct actions through app.act. The second test feeds three broadcasts
 * to CommonReceiver. Both tests let time pass through idle, which runs the main looper alongside
 * real time.
 */
package com.jalrorel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalrorel.sdk.android.Application;
import com.jalrorel.sdk.android.CommonReceiver;
import com.jalrorel.sdk.android.GameRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each provider that its stand-in lets start: a purchase the store refuses reaches the game's
 * profile through PurchaseReporter (the game's wait for the store ends, nothing is granted).
 * Application.act through AppCtrl to HCExtAct, and CommonReceiver handing broadcasts on.
 */
@RunWith(GameRunner.class)
public class ProvidersTest {

	@Test
	public void refusedPurchasesReachTheProfileAndActsWork() throws Exception {
		ActivityController<Application> c = Robolectric.buildActivity(Application.class).setup();
		Application app = c.get();
		// Game sits in the unnamed package, which a named package cannot import, so its flag is
		// reached by reflection.
		Field wait = Class.forName("Game").getField("bWaitForMarket");
		long end = System.currentTimeMillis() + 60000;
		// Waits up to 60 s of real time; if the profile never appears the assertion below fails,
		// while a null slot 2 would throw at the first start.
		while ((ProfileManager.getActiveProfile() == null || PurchaseReporter.purchasers[2] == null) && System.currentTimeMillis() < end)
			idle(50);
		YourCraftProfile profile = ProfileManager.getActiveProfile();
		assertNotNull(profile);
		Field charges = profile.getClass().getField("num_bought_charges_");

		// stores configured as a build would: product 0 of each
		String[][] props = { { "OIABSTOREID", "store" }, { "OIABPRDCTS", "action5" }, { "AMAZONPRDCTS", "action5" },
				{ "SAMSAPPSID", "group" }, { "SAPRDCTS", "action5" }, { "SPPAYEID", "app" }, { "SPPAYESTOK", "token" } };
		for (int i = 0; i < props.length; i++)
			Strings.setRawProperty(props[i][0], props[i][1]);
		MonetizationProvider[] providers = { PurchaseReporter.purchasers[2], new OpeniabPurchaser(), new AmazonPurchaser(),
				new SamsungPurchaser(), new Provider100Purchaser() };
		for (int i = 0; i < providers.length; i++) {
			// The slot-2 purchaser is used as startup left it; only the new ones get init.
			if (i > 0)
				providers[i].init();
			// Raised before each start so the wait below measures only this provider's answer; the
			// null receiver is for a static field.
			wait.setBoolean(null, true);
			assertTrue(providers[i].getClass().getName(), providers[i].start(0, profile, null));
			end = System.currentTimeMillis() + 5000;
			// Polls in 50 ms steps for up to 5 s, letting the main looper run answers posted to
			// it.
			while (wait.getBoolean(null) && System.currentTimeMillis() < end)
				idle(50);
			assertFalse(providers[i].getClass().getName(), wait.getBoolean(null));
			assertEquals(0, charges.getInt(profile));
		}

		// HCExtAct through the Activity
		Hashtable h = new Hashtable();
		h.put("what", "level");
		h.put("params", "1");
		assertNull(app.act(HCExtAct.TRACK, h));
		h.put("text", "Loading");
		Runnable close = (Runnable) app.act(HCExtAct.SHOW_PROGRESS_DIALOG, h);
		assertTrue(HCLib.isScreenBlocked());
		close.run();
		assertFalse(HCLib.isScreenBlocked());
		// A one-element array is used because the anonymous callbacks can only change what a final
		// local points to; -1 means no button yet.
		final int[] pressed = { -1 };
		h.put("title", "Question");
		h.put("buttons", new String[] { "Yes", "No" });
		h.put("button_callbacks", new Runnable[] { new Runnable() {
			public void run() {
				pressed[0] = 0;
			}
		}, new Runnable() {
			public void run() {
				pressed[0] = 1;
			}
		} });
		assertNotNull(app.act(HCExtAct.SHOW_MESSAGE_BOX, h));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_RIGHT));	// the last button
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_RIGHT));
		// Lets the looper run the chosen callback: the second button's sets 1, and the screen must
		// be unblocked again.
		idle(200);
		assertEquals(1, pressed[0]);
		assertFalse(HCLib.isScreenBlocked());
		c.pause().stop().destroy();
		idle(200);
	}

	@Test
	public void commonReceiverHandsOn() {
		Context ctx = RuntimeEnvironment.getApplication();
		CommonReceiver r = new CommonReceiver();
		r.onReceive(ctx, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		assertEquals("utm_source=test", ctx.getSharedPreferences("referrer", Context.MODE_PRIVATE).getString("referrer", null));
		r.onReceive(ctx, new Intent("com.android.vending.billing.IN_APP_NOTIFY"));
		r.onReceive(ctx, new Intent("mp.info.PAYMENT_STATUS_CHANGED"));
		assertEquals(1, ShadowLog.getLogsForTag("BillingReceiver").size());
		assertEquals(1, ShadowLog.getLogsForTag("FortumoR").size());
	}

	private static void idle(long ms) throws InterruptedException {
		// Loops at least once, so idle(0) still makes one pass; each pass moves the looper's clock
		// 10 ms and sleeps 10 ms, so idle(50) gives about five passes and about 50 ms on both
		// clocks.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
