/*
 * With the server offering its ad, launching the game must start CCHomeAdsActivity, after the
 * picture was saved to disk and fetched exactly once. From that one intent three ads are then
 * shown in turn: the first is closed by a tap, the second links out to the free URL and counts an
 * outflow, the third closes by itself when its time runs out.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.LandeTo.API.CCHomeAds;
import com.LandeTo.API.CCHomeAdsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

import adserver.AdServer;

/** With the server's flag 1 the home ad is downloaded and shown; it closes, links out or times out. */
public class HomeAdTest extends LaunchedGame {
	@Override
	protected boolean serverShowsAd() {
		return true;
	}

	private Intent adIntent;

	/**
	 * Each call builds a new activity from the captured intent, so each case starts from a fresh
	 * ad.
	 */
	private CCHomeAdsActivity showAd() {
		return Robolectric.buildActivity(CCHomeAdsActivity.class, adIntent).setup().get();
	}

	/** A tap at a point of the ad picture (320x480), scaled to the screen. */
	private static void tapPicture(CCHomeAdsActivity ad, int x, int y) {
		View view = ad.getWindow().getDecorView();
		// The inverse of the activity's own scaling: in a 640 wide window, picture x 293 becomes
		// 586.
		float sx = x * view.getWidth() / 320f, sy = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
			ad.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void downloadsAndShowsTheAdWhichClosesLinksOutOrTimesOut() {
		// The assignment inside the condition keeps the intent found, so it can be reused after
		// the wait.
		waitFor("the home ad", () -> (adIntent = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(CCHomeAdsActivity.class.getName(), adIntent.getComponent().getClassName());
		String folder = CCHomeAds.mFileFolderPath != null ? CCHomeAds.mFileFolderPath
				: activity.getFilesDir().getAbsolutePath();
		assertTrue(new File(folder, CCHomeAds.mFileName).length() > 0);
		assertEquals(1, server.count(AdServer.AD_PICTURE_PATH));

		CCHomeAdsActivity ad = showAd();
		waitFor("the ad's impression", () -> server.count("/w/BasCount/adinflow") == 1);
		// The middle of the picture lies in neither rectangle, so the ad must stay open.
		tapPicture(ad, 160, 240);
		assertFalse(ad.isFinishing());
		// Near the top right corner: the close area.
		tapPicture(ad, 293, 24);
		assertTrue(ad.isFinishing());

		ad = showAd();
		// Near the bottom left corner: the free area, which also opens the link.
		tapPicture(ad, 59, 447);
		assertTrue(ad.isFinishing());
		Intent link = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(AdServer.FREE_URL, link.getDataString());
		waitFor("the ad's outflow", () -> server.count("/w/BasCount/adoutflow") == 1);

		ad = showAd();
		// 4900 and then 100 more milliseconds bracket the 5000 ms show time that LaunchedGame
		// gives the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ad.isFinishing());
	}
}
