// Stand-in for the native game engine (libvoyage), which draws through OpenGL and is not rebuilt
// here: a Robolectric shadow of VoyageLib's native methods. Each logs its call with its arguments
// and keeps it in calls, which tests read.
package com.game.voyage;

import android.content.res.AssetManager;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(VoyageLib.class)
public class ShadowVoyageLib {
	/** Each call as its name and arguments, for example "appTouchDown 0 10.0 20.0 1.0 1.0". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void called(String name, Object... args) {
		StringBuilder call = new StringBuilder(name);
		for (Object arg : args)
			call.append(' ').append(arg);
		Log.i("libvoyage", call.toString());
		calls.add(call.toString());
	}

	@Implementation
	protected static void initView(VoyageLib me, AssetManager asset, int width, int height, long mem, String version) {
		called("initView", width, height, mem, version);
	}

	@Implementation
	protected static void step() {
	}

	@Implementation
	protected static void resizeView(int width, int height) {
		called("resizeView", width, height);
	}

	@Implementation
	protected static void appTouchDown(int touchId, float x, float y, float size, float pressure) {
		called("appTouchDown", touchId, x, y, size, pressure);
	}

	@Implementation
	protected static void appTouchMove(int touchId, float x, float y, float size, float pressure) {
		called("appTouchMove", touchId, x, y, size, pressure);
	}

	@Implementation
	protected static void appTouchUp(int touchId, float x, float y, float size, float pressure) {
		called("appTouchUp", touchId, x, y, size, pressure);
	}

	@Implementation
	protected static void appPause() {
		called("appPause");
	}

	@Implementation
	protected static void appResume() {
		called("appResume");
	}

	@Implementation
	protected static void appLoginSucceed(String sid, String name) {
		called("appLoginSucceed", sid, name);
	}

	@Implementation
	protected static void appLoginFailed() {
		called("appLoginFailed");
	}

	@Implementation
	protected static void appPaySucceed(String productId, String productNum) {
		called("appPaySucceed", productId, productNum);
	}

	@Implementation
	protected static void appPayFailed(int act) {
		called("appPayFailed", act);
	}

	@Implementation
	protected static void appInputSucceed(String text) {
		called("appInputSucceed", text);
	}
}
