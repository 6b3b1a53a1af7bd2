/*
 * Checks under Robolectric that the configured application is a ChannelApplication, and that a
 * ChannelSplashActivity subclass reaches onSplashStop only after the main looper has run for
 * WanSplashActivity.SPLASH_MILLIS.
 */
package com.dralevex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.sum.lihuo.WanSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel's Android entry points: the application and the splash. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSplashActivityTest {

	/**
	 * A minimal launcher that records the stop hook in a flag instead of starting a game, and that
	 * supplies a background color.
	 */
	public static class GameLauncher extends ChannelSplashActivity {
		boolean stopped;

		@Override
		public void onSplashStop() {
			stopped = true;
		}

		@Override
		public int getBackgroundColor() {
			return Color.BLACK;
		}
	}

	@Test
	public void splashCallsOnSplashStopWhenItEnds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
		GameLauncher launcher = Robolectric.setupActivity(GameLauncher.class);
		assertFalse(launcher.stopped);
		// Moves the paused main looper's clock forward by the splash length, which runs the
		// delayed stop; until then the flag stays false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WanSplashActivity.SPLASH_MILLIS));
		assertTrue(launcher.stopped);
	}
}
