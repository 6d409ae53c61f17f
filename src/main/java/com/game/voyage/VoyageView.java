/*
 * Hosts the game engine in an OpenGL surface and hands everything the engine must hear to the
 * renderer's thread. Touches, pause and resume, and login, payment and text-input results arrive
 * on the UI thread. Each is wrapped in a Runnable for queueEvent, so they reach VoyageLib in the
 * order they were queued. The nested renderer starts the engine at the first surface size, passing
 * the activity's asset manager, memory figure and version name. It resizes the engine on later
 * size changes and steps it each frame.
 */
package com.game.voyage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's drawing view. The engine runs on the renderer's thread, so every call into it goes
 * through queueEvent.
 */
public class VoyageView extends GLSurfaceView {

	public VoyageView(Context context) {
		super(context);
		setRenderer(new VoyageRenderer());
	}

	/**
	 * Passes each pointer's id, position, size and pressure on to the engine.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event's values are copied into arrays here because the framework may recycle the
		// MotionEvent after this method returns, before the queued Runnable runs.
		final int action = event.getActionMasked();
		final int count = event.getPointerCount();
		// For POINTER_DOWN and POINTER_UP this is the pointer that changed; for DOWN and UP it is
		// 0.
		final int index = event.getActionIndex();
		final int[] ids = new int[count];
		final float[] xs = new float[count], ys = new float[count];
		final float[] sizes = new float[count], pressures = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
			sizes[i] = event.getSize(i);
			pressures[i] = event.getPressure(i);
		}
		queueEvent(new Runnable() {
			@Override
			public void run() {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					VoyageLib.appTouchDown(ids[index], xs[index], ys[index], sizes[index], pressures[index]);
					break;
				case MotionEvent.ACTION_MOVE:
					// A move event carries every pointer's new position, so all of them are sent.
					for (int i = 0; i < count; i++)
						VoyageLib.appTouchMove(ids[i], xs[i], ys[i], sizes[i], pressures[i]);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				// A cancelled gesture ends in a touch-up for the action's pointer.
				case MotionEvent.ACTION_CANCEL:
					VoyageLib.appTouchUp(ids[index], xs[index], ys[index], sizes[index], pressures[index]);
					break;
				}
			}
		});
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}

	@Override
	public void onPause() {
		// Queued before super.onPause pauses the renderer's thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appPause();
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		// The renderer's thread is resumed before appResume is queued.
		super.onResume();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appResume();
			}
		});
	}

	public void appLoginSucceed(final String sid, final String name) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appLoginSucceed(sid, name);
			}
		});
	}

	public void appLoginFailed() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appLoginFailed();
			}
		});
	}

	public void appPaySucceed(final String productId, final String productNum) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appPaySucceed(productId, productNum);
			}
		});
	}

	public void appPayFailed(final int act) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appPayFailed(act);
			}
		});
	}

	public void appInputSucceed(final String text) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				VoyageLib.appInputSucceed(text);
			}
		});
	}

	/**
	 * Starts the engine when the surface first gets its size, resizes it after that, and steps it
	 * once a frame.
	 */
	private static class VoyageRenderer implements GLSurfaceView.Renderer {
		private boolean started = false;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// After the first size, a change only resizes the engine; started is read and set only
			// here, on the renderer's thread.
			if (started) {
				VoyageLib.resizeView(width, height);
				return;
			}
			started = true;
			VoyageActivity activity = VoyageActivity.GetInstance();
			VoyageLib.initView(VoyageLib.GetInstance(), VoyageActivity.mAssetManager, width, height,
					(long) activity.GetRealMemoryAvailable(), activity.getAppVersionName());
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			VoyageLib.step();
		}
	}
}
