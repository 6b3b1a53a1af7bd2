/*
 * Drives FloatWindow's icon with synthetic touches and checks its layout params. During a move,
 * the icon centres on the raw point. On release it snaps sideways so that half of it hides past
 * the nearer screen edge, and its y is clamped inside the screen. A press and release without
 * movement opens a FloatPanel. instance is cleared first because getInstance returns a kept
 * window.
 */
package com.rallabex.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The float icon: placeholder art, drag, snap to the nearer edge half hidden, click, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

	private static void touch(FloatWindow window, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// The window follows the finger, so the touch stays over the icon while raw x and y move.
		event.setLocation(1, 1);
		window.icon.dispatchTouchEvent(event);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragSnapsHalfHiddenToTheNearerEdgeAndClickOpensThePanel() {
		FloatWindow.instance = null;
		Activity activity = Robolectric.setupActivity(Activity.class);
		FloatWindow window = FloatWindow.getInstance(activity);
		assertNotNull(window.icon.getDrawable());
		int size = window.icon.getMeasuredWidth();
		assertTrue(size > 0);
		// Lays the icon out at the origin so that the local point (1, 1) set in touch falls inside
		// it.
		window.icon.layout(0, 0, size, size);

		touch(window, MotionEvent.ACTION_DOWN, 10, 10);
		touch(window, MotionEvent.ACTION_MOVE, 100, 200);
		// The icon centres on the finger: with a size of 100, raw (100, 200) gives x 50 and y 150.
		assertEquals(100 - size / 2, window.params.x);
		assertEquals(200 - size / 2, window.params.y);
		touch(window, MotionEvent.ACTION_UP, 100, 200);
		// A release at x 100 is nearer the left edge, so x becomes minus half the size; because
		// the finger moved, no panel opens.
		assertEquals(-size / 2, window.params.x);
		assertNull(ShadowDialog.getLatestDialog());

		touch(window, MotionEvent.ACTION_MOVE, window.screenWidth - 20, window.screenHeight + 300);
		touch(window, MotionEvent.ACTION_UP, window.screenWidth - 20, window.screenHeight + 300);
		assertEquals(window.screenWidth - size / 2, window.params.x);
		// A point below the screen clamps y so that the whole icon stays visible, while the right
		// edge puts x at screenWidth minus half the size.
		assertEquals(window.screenHeight - size, window.params.y);

		touch(window, MotionEvent.ACTION_DOWN, 20, 20);
		touch(window, MotionEvent.ACTION_UP, 20, 20);
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel instanceof FloatPanel && panel.isShowing());

		window.dismiss();
		assertNotSame(window, FloatWindow.getInstance(activity));
	}
}
