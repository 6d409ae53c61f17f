/*
 * Tests the shop calls the engine makes on VoyageLib: login, logout, the user centre and payment.
 * Results are checked in the engine calls ShadowVoyageLib records and in counted UCGameSDK log
 * lines. One test swaps in ShadowPaidSDK so payment succeeds, while the unpaid case runs without
 * it.
 */
package com.game.voyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private final VoyageLib lib = VoyageLib.GetInstance();

	/** The paid answer, which the stand-in never gives. */
	@Implements(UCGameSDK.class)
	public static class ShadowPaidSDK {
		@Implementation
		protected void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
			// Answers every pay call at once with code 0 and a new OrderInfo.
			listener.callback(0, new OrderInfo());
		}
	}

	@Before
	public void clearEngineCalls() {
		// Each test starts with no recorded engine calls, so await can't match one left over from
		// an earlier test.
		ShadowVoyageLib.calls.clear();
	}

	private static int logged(String message) {
		// Counts exact matches, so a second createFloatButton or showFloatButton line would show
		// up as 2.
		return Collections.frequency(VoyageActivityTest.logs("UCGameSDK"), message);
	}

	@Test
	public void loginReachesTheEngineAndShowsTheFloatButtonOnce() throws InterruptedException {
		Robolectric.setupActivity(VoyageActivity.class);
		lib.ShopLogin();
		// The expected name after the sid is empty, hence the trailing space.
		assertEquals("appLoginSucceed " + UCGameSDK.defaultSDK().getSid() + " ", Engine.await("appLoginSucceed"));
		// A second login must not create or show the float button again.
		lib.ShopLogin();
		assertEquals(1, logged("createFloatButton"));
		assertEquals(1, logged("showFloatButton 100.0,50.0,true"));
	}

	@Test
	public void loginBeforeInitFails() throws InterruptedException {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity is expected to skip init, so login fails and no
		// float button is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.setupActivity(VoyageActivity.class);
		lib.ShopLogin();
		Engine.await("appLoginFailed");
		assertEquals(0, logged("createFloatButton"));
	}

	@Test
	public void logoutEndsTheSession() {
		Robolectric.setupActivity(VoyageActivity.class);
		lib.ShopLogin();
		lib.ShopLogout();
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void userCenterLogsInAgainOnlyWhenLoggedOut() throws InterruptedException {
		Robolectric.setupActivity(VoyageActivity.class);
		lib.ShopLogin();
		String sid = UCGameSDK.defaultSDK().getSid();
		lib.OpenUCCenter();
		// Runs whatever the user centre posted to the main looper before the sid is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sid, UCGameSDK.defaultSDK().getSid());

		lib.ShopLogout();
		// Cleared so the await below matches only a login made by the user centre.
		ShadowVoyageLib.calls.clear();
		lib.OpenUCCenter();
		shadowOf(Looper.getMainLooper()).idle();
		Engine.await("appLoginSucceed " + UCGameSDK.defaultSDK().getSid());
		assertFalse(sid.equals(UCGameSDK.defaultSDK().getSid()));
	}

	@Test
	public void unpaidPaymentFails() throws InterruptedException {
		Robolectric.setupActivity(VoyageActivity.class);
		lib.Pay("gold", 6.0, 1, "serial-7", "");
		// The prefix matches both appPaySucceed and appPayFailed, so whichever arrives is checked.
		assertEquals("appPayFailed 1", Engine.await("appPay"));
	}

	@Test
	@Config(shadows = ShadowPaidSDK.class, instrumentedPackages = "cn.uc.gamesdk")
	public void paidPaymentReachesTheEngine() throws InterruptedException {
		Robolectric.setupActivity(VoyageActivity.class);
		lib.Pay("gold", 6.0, 1, "serial-7", "");
		assertEquals("appPaySucceed gold serial-7", Engine.await("appPay"));
	}

	@Test
	public void leavingDestroysTheFloatButton() {
		ActivityController<VoyageActivity> controller = Robolectric.buildActivity(VoyageActivity.class).setup();
		controller.pause().stop().destroy();
		assertTrue(VoyageActivityTest.logs("UCGameSDK").contains("destoryFloatButton"));
	}
}
