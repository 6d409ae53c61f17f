package com.game.voyage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric, its Android host here: launches the activity that the
 * manifest names as launcher, as Android would, and lets it run for a moment. Run it with the
 * README's start command, which prints the app's log. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(activity, launcher).setup();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
