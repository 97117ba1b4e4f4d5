/*
 * From the main menu, a tap on the more-games button must start MoreGames and remove the banner
 * from activityLayout. The test then builds MoreGames from that intent, checks the page URL and
 * leaves with back. Resuming the game must put the banner back and show the menu again.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.LandeTo.API.MoreGames;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Main-menu button 1: the banner comes off, MoreGames shows its page; back returns to the menu. */
public class MoreGamesTest extends LaunchedGame {
	@Test
	public void opensMoreGamesAndComesBackToTheMenu() {
		tap(MENU_MORE_GAMES);
		Intent[] started = {null};
		waitFor("MoreGames", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(MoreGames.class.getName(), started[0].getComponent().getClassName());
		// indexOfChild gives -1 once the banner is out of the layout.
		assertEquals(-1, activity.activityLayout.indexOfChild(DoodleDash.adView));
		// Pauses the game as Android would when another activity comes in front.
		controller.pause();

		ActivityController<MoreGames> moreGames = Robolectric.buildActivity(MoreGames.class, started[0]).setup();
		ViewGroup content = moreGames.get().findViewById(android.R.id.content);
		WebView web = (WebView) content.getChildAt(0);
		// The page is the games URL with the game's package name as the pd value.
		assertEquals("http://ads.example/w/BasCount/moregames?pd=com.veldario.DoodleDash",
				shadowOf(web).getLastLoadedUrl());
		moreGames.get().onBackPressed();
		assertTrue(moreGames.get().isFinishing());

		// Resuming must add the banner again, and the menu must come back with its buttons.
		controller.resume();
		assertSame(activity.activityLayout, DoodleDash.adView.getParent());
		waitForBackground(R.drawable.scr_menu_main);
		waitFor("the menu's buttons", () -> shows(R.drawable.act_mainmenu0b));
	}
}
