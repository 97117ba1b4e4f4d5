package com.veldario.DoodleDash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import adserver.AdServer;
import oms.GameEngine.C_Lib;

/**
 * Launches DoodleDash as a user starts it, with the ad server stand-in as the proxy, and waits
 * for the main menu. Each test class launches once: the game thread and its static state stay.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
	protected AdServer server;
	protected ActivityController<DoodleDash> controller;
	protected DoodleDash activity;

	/** Whether the ad server offers its home ad. */
	protected boolean serverShowsAd() { return false; }

	/** Runs before the launch, with the application already made. */
	protected void beforeLaunch() throws Exception {}

	@Before
	public void launch() throws Exception {
		server = new AdServer(serverShowsAd(), 5000);
		server.useAsProxy();
		beforeLaunch();
		controller = Robolectric.buildActivity(DoodleDash.class).setup();
		activity = controller.get();
		waitForBackground(R.drawable.scr_menu_main);
		waitFor("the menu's buttons", () -> shows(R.drawable.act_mainmenu0b));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static C_Lib lib() {
		return KWM_Main.c_lib;
	}

	/** Runs what the main looper was handed, until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForBackground(int background) {
		waitFor("background " + background, () -> lib().getGameCanvas().getBackground() == background);
	}

	/** Waits for the given number of frames to pass. */
	protected static void waitFrames(int frames) {
		long[] seen = {0};
		Object[] last = {lib().getGameCanvas().getShownSprites()};
		waitFor(frames + " frames", () -> {
			Object now = lib().getGameCanvas().getShownSprites();
			if (now != last[0]) {
				last[0] = now;
				seen[0]++;
			}
			return seen[0] >= frames;
		});
	}

	/** Whether the last frame shown holds the sprite. */
	protected static boolean shows(int sprite) {
		return count(sprite) > 0;
	}

	protected static int count(int sprite) {
		int n = 0;
		for (int[] s : lib().getGameCanvas().getShownSprites())
			if (s[0] == sprite) n++;
		return n;
	}

	/** Sends a touch at the game point (gx, gy): the raw touch is (320 - gy, gx). */
	protected void touch(int action, int gx, int gy) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 320 - gy, gx, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(int gx, int gy) {
		touch(MotionEvent.ACTION_DOWN, gx, gy);
		touch(MotionEvent.ACTION_UP, gx, gy);
	}
}
