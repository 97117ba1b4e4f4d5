package com.veldario.DoodleDash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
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
		// The 5000 becomes the home ad's show time, which HomeAdTest checks.
		server = new AdServer(serverShowsAd(), 5000);
		// Set before the launch so the game's first requests already reach this server.
		server.useAsProxy();
		beforeLaunch();
		controller = start();
		activity = controller.get();
		waitForBackground(R.drawable.scr_menu_main);
		// The menu background shows before its buttons are drawn; taps need both.
		waitFor("the menu's buttons", () -> shows(R.drawable.act_mainmenu0b));
	}

	/** Starts the activity as the launcher does: the game thread starts when it resumes. */
	protected ActivityController<DoodleDash> start() {
		// setup runs create, start and resume, and the resume starts the game thread.
		return Robolectric.buildActivity(DoodleDash.class).setup();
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
		// A 60 s wall-clock limit, since the game thread runs in real time, not on the looper's
		// clock.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			// Runs the posted tasks without moving the looper's clock.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + "; background " + lib().getGameCanvas().getBackground()
						+ ", distance " + map().getDistanceTotal() + ", stop " + KWM_PUB.gameStopFlag);
			try {
				// Gives the game thread time to draw between polls.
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
		// One-element arrays, because lambdas only capture effectively final locals.
		long[] seen = {0};
		Object[] last = {lib().getGameCanvas().getShownSprites()};
		waitFor(frames + " frames", () -> {
			Object now = lib().getGameCanvas().getShownSprites();
			// A frame counts when the canvas hands out a new list object; identical frames still
			// count.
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
		// s[0] is the sprite id; shownNumber reads s[2] as its x.
		for (int[] s : lib().getGameCanvas().getShownSprites())
			if (s[0] == sprite) n++;
		return n;
	}

	/** Sends a touch at the game point (gx, gy): the raw touch is (320 - gy, gx). */
	protected void touch(int action, int gx, int gy) {
		long now = SystemClock.uptimeMillis();
		// Example: JUMP (100, 240) is sent as raw (80, 100).
		MotionEvent event = MotionEvent.obtain(now, now, action, 320 - gy, gx, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(int gx, int gy) {
		touch(MotionEvent.ACTION_DOWN, gx, gy);
		touch(MotionEvent.ACTION_UP, gx, gy);
	}

	/** Presses and releases a key, as the activity receives it. */
	protected void pressKey(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	// where the game's buttons are, in game points
	static final int[] MENU_PLAY = {116, 100}, MENU_MORE_GAMES = {140, 226}, MENU_EASY = {115, 163},
			MENU_SOUND = {28, 293}, MENU_MUSIC = {101, 289}, JUMP = {100, 240}, FIRE = {380, 240},
			PAUSE = {50, 80}, PAUSE_RESUME = {234, 66}, PAUSE_RESTART = {235, 132}, PAUSE_MENU = {235, 200},
			PAUSE_SOUND = {193, 273}, PAUSE_MUSIC = {269, 277}, NEXT_LEVEL = {400, 270},
			RESULT_RETRY = {412, 240}, RESULT_MENU = {416, 289};

	protected void tap(int[] point) {
		tap(point[0], point[1]);
	}

	/** Taps the point every few frames until the condition holds. */
	protected void tapUntil(String what, int[] point, BooleanSupplier condition) {
		long[] frame = {0};
		waitFor(what, () -> {
			// Taps on the first poll and on every 100th after it, not on each poll.
			if (frame[0]++ % 100 == 0) tap(point);
			return condition.getAsBoolean();
		});
	}

	/** The number that the last frame shows with the given digit sprites. */
	static int shownNumber(int[] digits) {
		List<int[]> shown = new ArrayList<>();
		for (int[] s : lib().getGameCanvas().getShownSprites())
			for (int d = 0; d < digits.length; d++)
				if (s[0] == digits[d]) shown.add(new int[] {s[2], d});
		// Left to right by x: a 7 at x 10 and a 4 at x 20 read 74.
		shown.sort((a, b) -> a[0] - b[0]);
		int number = 0;
		for (int[] digit : shown) number = number * 10 + digit[1];
		return number;
	}

	/**
	 * Sets a declared int field of the live map by name; setAccessible reaches non-public ones.
	 */
	static void setMapField(String name, int value) throws Exception {
		Field field = KWM_Map.class.getDeclaredField(name);
		field.setAccessible(true);
		field.setInt(map(), value);
	}

	static KWM_Map map() {
		return KWM_Main.map;
	}

	/** Starts a run from the main menu with the given button and waits for its doors to open. */
	protected void startRun(int[] button) {
		tap(button);
		// The stage is up once touches are taken, a style is set, its background shows and its
		// doors are drawn.
		waitFor("the stage's doors", () -> C_OPhoneApp.mTouchType && map().getStyle() >= 0
				&& lib().getGameCanvas().getBackground() == KWM_Inf_Stage.stytleInf[map().getStyle()][0]
				&& shows(KWM_Inf_Terrain.styleAll_Door[map().getStyle()][0]));
		waitFor("the doors to open", () -> !shows(KWM_Inf_Terrain.styleAll_Door[map().getStyle()][0]));
	}

	protected static void waitForPauseMenu() {
		// Both the flag and the drawn menu, since either one can come before the other.
		waitFor("the pause menu", () -> KWM_PUB.gameStopFlag == 1 && shows(R.drawable.act_pausemenu13));
	}

	/** Passes the first run's tutorial: jump, then fire. */
	protected void passTutorial() {
		waitFor("the tutorial", () -> shows(R.drawable.act_helpchar00));
		tap(JUMP);
		waitFor("the jump taken", () -> !shows(R.drawable.act_helpchar00));
		tap(FIRE);
		// The map starts scrolling only after the tutorial, and PlayTest checks it stays at 0
		// until fire.
		waitFor("the normal run", () -> map().getMapBegX_Int() > 0);
	}
}
