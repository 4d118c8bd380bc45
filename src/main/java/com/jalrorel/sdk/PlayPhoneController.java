/*
 * Holds one shared PSGN handler that sets up the PlayPhone SDK once and keeps its activity count
 * balanced. initialize stores the secret key and the market public key, starts PSGN with this
 * handler and registers for activity events. onActivityEvent then decrements the count on event 2
 * and increments it on event 3, and onFail decrements it. The activityCounted flag allows at most
 * one outstanding increment.
 */
package com.jalrorel.sdk;

import android.app.Activity;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;
import com.playphone.psgn.PSGNHandler;

import java.util.HashMap;

import javax.microedition.lcdui.AndroidUtils;

class PlayPhoneController extends PSGNHandler implements
		AndroidUtils.ActivityEventListener
{
	private static PlayPhoneController instance;
	private static final String lock = new String(new byte[] {});

	private Activity activity;
	private boolean activityCounted;
	private boolean initialized;

	private PlayPhoneController()
	{
		super();

		activity = null;
		activityCounted = false;
		initialized = false;
	}

	public static final PlayPhoneController getInstance()
	{
		// Creation is guarded by the static lock, so concurrent first calls still yield a single
		// instance.
		synchronized (lock) {
			if (instance == null) {
				instance = new PlayPhoneController();
			}
			return instance;
		}
	}

	public final synchronized void updateActivity(final Activity activity,
			final boolean increment)
	{
		// Before initialize succeeds, or with a null activity, calls have no effect.
		if (!initialized || activity == null)
			return;

		// Two resume events in a row increment only once; a decrement is sent only after a counted
		// increment.
		if (increment && !activityCounted) {
			PSGN.incrementActivity(activity);
			activityCounted = true;
		} else if (!increment && activityCounted) {
			PSGN.decrementActivity(activity);
			activityCounted = false;
		}
	}

	public final synchronized boolean initialize(final Activity activity)
	{
		boolean result = initialized;

		if (!initialized) {
			try {
				// the lock string also serves as the property key
				final String key = Strings.getProperty(lock);
				// A missing or empty key leaves initialized false, so a later call tries again; a
				// thrown exception is printed and has the same result.
				if (key != null && key.length() > 0) {
					PSGN.setProperty(PSGNConst.PROPERTY_SECRET_KEY, key, activity);
					PSGN.setProperty(PSGNConst.PROPERTY_PLAY_MARKET_PUB_KEY,
							AndroidUtils.getAM_BASE64_PUBLIC_KEY(), activity);
					PSGN.init(activity, this);
					updateActivity(activity, true);
					this.activity = activity;
					AndroidUtils.addActivityStatusListener(this);
					result = this.initialized = true;
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	@Override
	public void onActivityEvent(int type)
	{
		if (activity == null)
			return;

		// event 2 stops counting the activity, event 3 resumes it
		switch (type) {
		case 2:
			updateActivity(activity, false);
			break;
		case 3:
			updateActivity(activity, true);
			break;
		}
	}

	@Override
	public void onComplete(HashMap<String, Object> data)
	{
		PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
	}

	@Override
	public void onFail(HashMap<String, Object> data)
	{
		updateActivity(activity, false);
	}

}
