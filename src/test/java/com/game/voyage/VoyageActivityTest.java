/*
 * Launches VoyageActivity under Robolectric and checks what it sets up and how it answers the
 * engine and the user. Covered are the game view and screen settings, the session and SDK start,
 * and the no-network dialog. Also covered are pause, resume and touches reaching the engine, the
 * web view over the game, the back dialog, the engine's queries and a configuration change. Engine
 * calls are read from ShadowVoyageLib, and service calls from log lines by tag.
 */
package com.game.voyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoyageActivityTest {

	@Before
	public void clearEngineCalls() {
		ShadowVoyageLib.calls.clear();
	}

	/**
	 * Gives the message of each log line under tag, in logged order, so tests can check for exact
	 * lines.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Runs what is posted to the main looper, such as dialog button clicks and web view changes.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGameViewAndStartsTheServices() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 536870912 bytes is 512 × 1024 × 1024, which GetRealMemoryAvailable is expected to report
		// as 512.0.
		memory.availMem = 536870912L;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setMemoryInfo(memory);
		ActivityController<VoyageActivity> controller = Robolectric.buildActivity(VoyageActivity.class).setup();
		VoyageActivity activity = controller.get();

		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The content view holds a frame whose first child is the game view.
		FrameLayout frame = (FrameLayout) content.getChildAt(0);
		assertSame(activity.mView, frame.getChildAt(0));
		assertTrue(activity.mView.getKeepScreenOn());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(512.0, VoyageLib.GetInstance().GetRealMemoryAvailable(), 0);
		// The session start is expected to be the only line under that tag.
		assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY"), logs("FlurryAgent"));
		assertTrue(logs("UCGameSDK").contains("initSDK"));

		controller.stop();
		// Stopping adds the session end as the second line.
		assertEquals("onEndSession", logs("FlurryAgent").get(1));
	}

	@Test
	public void withNoNetworkTheDialogOffersSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity is expected to show a dialog instead of starting the
		// SDK.
		shadowOf(cm).setActiveNetworkInfo(null);
		VoyageActivity activity = Robolectric.setupActivity(VoyageActivity.class);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		assertFalse(logs("UCGameSDK").contains("initSDK"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's click handler runs through the main looper, so idle is needed before the
		// started intent exists.
		idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pauseResumeAndTouchesReachTheEngine() throws InterruptedException {
		ActivityController<VoyageActivity> controller = Robolectric.buildActivity(VoyageActivity.class).setup();
		controller.pause();
		Engine.await("appPause");
		// setup already resumed once and queued an appResume, so clearing makes the one awaited
		// next come from this resume.
		ShadowVoyageLib.calls.clear();
		controller.resume();
		Engine.await("appResume");

		VoyageView view = controller.get().mView;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 10, 20, 0));
		// Both events use pointer 0 at (10, 20); the index check shows the down reached the engine
		// before the up.
		String up = Engine.await("appTouchUp 0 10.0 20.0");
		assertTrue(ShadowVoyageLib.calls.indexOf(Engine.await("appTouchDown 0 10.0 20.0"))
				< ShadowVoyageLib.calls.indexOf(up));
	}

	@Test
	@Config(qualifiers = "w2048dp-h1536dp-mdpi")
	public void webViewOpensOverTheGameAndCloses() {
		VoyageActivity activity = Robolectric.setupActivity(VoyageActivity.class);
		// Closing with no web view open is expected to leave just the game view.
		VoyageLib.GetInstance().CloseWebView();
		idle();
		assertEquals(1, activity.FLayout.getChildCount());

		VoyageLib.GetInstance().CreateWebView(1024, 768, 100, 50, 200, 100, "http://localhost/notice");
		idle();
		assertSame(activity.webView, activity.FLayout.getChildAt(1));
		assertEquals("http://localhost/notice", shadowOf(activity.webView).getLastLoadedUrl());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.webView.getLayoutParams();
		// The margins fit a 1024x768 layout scaled by 2 onto the 2048x1536 screen: left 100×2=200,
		// top 50×2=100, right 2048−200−200×2=1448, bottom 1536−100−100×2=1236.
		assertEquals(List.of(200, 100, 1448, 1236),
				List.of(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));

		VoyageLib.GetInstance().CloseWebView();
		idle();
		assertEquals(1, activity.FLayout.getChildCount());
	}

	@Test
	public void backAsksBeforeLeaving() {
		VoyageActivity activity = Robolectric.setupActivity(VoyageActivity.class);
		// Back is expected to return false and open the leave dialog rather than finish.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出\"大海贼\"吗?", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void engineQueriesAndRequests() {
		VoyageActivity activity = Robolectric.setupActivity(VoyageActivity.class);
		VoyageLib lib = VoyageLib.GetInstance();

		lib.CallFlurryAgent("42");
		// The expected line is exact, including the two spaces before the map.
		assertTrue(logs("FlurryAgent").contains("logEvent Channel info  {Game Channel ID=42}"));
		assertEquals("1.0", lib.getAppVersionName());
		assertEquals(Build.MODEL, lib.DeviceDescribeName());

		lib.OpenURL("http://localhost/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted the path is the external directory plus a slash; unmounted, it is
		// just a slash.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", VoyageLib.getContentDownloadPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("/", VoyageLib.getContentDownloadPath());
	}

	@Test
	public void configurationChangeKeepsLandscapeAndShowsTheFloatButton() {
		ActivityController<VoyageActivity> controller = Robolectric.buildActivity(VoyageActivity.class).setup();
		VoyageActivity activity = controller.get();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);

		// The same instance means the activity took the change itself instead of being recreated.
		assertSame(activity, controller.get());
		// The portrait request is expected to be turned back to landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(logs("UCGameSDK").contains("showFloatButton 100.0,50.0,true"));
	}
}
