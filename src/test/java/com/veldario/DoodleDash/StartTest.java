package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;

import java.io.File;

import oms.GameEngine.GameView;

/** Starting the game; also the README's start command: it brings the game to its main menu. */
public class StartTest extends LaunchedGame {
	@Test
	public void startsFullScreenAndPassesTheSplashToTheMainMenu() {
		int flags = activity.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(activity.activityLayout.getChildAt(0) instanceof GameView);
		// The ad banner is the layout's second child, after the game view.
		assertSame(DoodleDash.adView, activity.activityLayout.getChildAt(1));
		assertEquals(K_Media.Music_TBL[4], lib().getMediaManager().getMediaPlaying());
		waitFor("the counter ping", () -> server.count("/w/BasCount/inlineflow") == 1);
		// the server's flag 0: no home ad
		waitFor("the ad check", () -> server.count("/w/BasCount/adcheck") == 1);
		waitFrames(10);
		// The wait gives the game time to act on the server's answer; with flag 0, no activity is
		// started.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// no record yet: the defaults are saved
		assertEquals(11, new File(activity.getFilesDir(), "Second001Pro.ini").length());
		// This is printed so that whoever runs the start command sees the game reach its menu.
		System.out.println("DoodleDash is at its main menu");
	}
}
