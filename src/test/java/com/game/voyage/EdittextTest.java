/*
 * Drives the name-input screen opened by the engine's OpenInputIME. Checks that a confirmed name
 * reaches the engine, that typing is limited to 14 characters and that back closes the screen
 * without sending.
 */
package com.game.voyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdittextTest {
	private Edittext screen;
	private ViewGroup box;

	/** Opens the name screen the way the engine does, from the game screen. */
	@Before
	public void openNameInput() {
		ShadowVoyageLib.calls.clear();
		VoyageActivity game = Robolectric.setupActivity(VoyageActivity.class);
		VoyageLib.GetInstance().OpenInputIME();
		// OpenInputIME starts the screen through an intent; the test takes that intent and builds
		// the screen from it, as Android would.
		Intent started = shadowOf(game).getNextStartedActivity();
		screen = Robolectric.buildActivity(Edittext.class, started).setup().get();
		// The tests take child 1 of this box as the name field and child 2 as the confirm button.
		box = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private EditText name() {
		return (EditText) box.getChildAt(1);
	}

	@Test
	public void confirmedNameReachesTheEngine() throws InterruptedException {
		assertSame(screen, Edittext.GetInstance());
		name().setText("Captain");
		box.getChildAt(2).performClick();
		// The name is expected to arrive whole, after the call name and one space.
		assertEquals("appInputSucceed Captain", Engine.await("appInputSucceed"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void longNameIsCutTo14() {
		name().setText("ABCDEFGHIJKLMNOPQRST");
		assertEquals("ABCDEFGHIJKLMN", name().getText().toString());
	}

	@Test
	public void backClosesWithoutSending() throws InterruptedException {
		name().setText("Captain");
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		// The pause gives any queued engine call time to run, so the check below can't pass just
		// by looking too early.
		Thread.sleep(100);
		assertFalse(ShadowVoyageLib.calls.toString().contains("appInputSucceed"));
	}
}
