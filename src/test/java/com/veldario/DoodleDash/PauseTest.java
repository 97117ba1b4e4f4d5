/*
 * Starts a run, passes the tutorial, then opens the pause menu in each way a player can: the pause
 * button, the back key, and the activity pausing. In the menu it checks that the distance stays
 * frozen, that the sound and music toggles work, and that resume, restart and quit to the menu
 * each do their part.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

import oms.GameEngine.C_MediaManager;

/** The pause menu, opened by a tap, the back key or the activity pausing. */
public class PauseTest extends LaunchedGame {
	/**
	 * Resuming counts only once the stop flag is 0 and the distance grows again.
	 */
	private void resume() {
		tap(PAUSE_RESUME);
		int distance = map().getDistanceTotal();
		waitFor("the run to go on", () -> KWM_PUB.gameStopFlag == 0 && map().getDistanceTotal() > distance);
	}

	@Test
	public void pausesFreezesResumesRestartsAndQuitsToTheMenu() {
		C_MediaManager media = lib().getMediaManager();
		startRun(MENU_PLAY);
		passTutorial();
		tap(PAUSE);
		waitForPauseMenu();
		int distance = map().getDistanceTotal();
		// Ten frames pass while paused and the distance must stay the same.
		waitFrames(10);
		assertEquals(distance, map().getDistanceTotal());

		tap(PAUSE_SOUND);
		waitFor("sound off", () -> !media.GetSoundStatus());
		tap(PAUSE_MUSIC);
		waitFor("music off", () -> !media.GetMediaStatus());
		// With music off, no track plays: the value is 0.
		assertEquals(0, media.getMediaPlaying());
		tap(PAUSE_MUSIC);
		waitFor("music on", () -> media.GetMediaStatus());
		// Music on restarts the current style's track, taken from column 5 of its row in
		// stytleInf.
		assertEquals(KWM_Inf_Stage.stytleInf[map().getStyle()][5], media.getMediaPlaying());
		tap(PAUSE_SOUND);
		waitFor("sound on", () -> media.GetSoundStatus());
		resume();

		pressKey(KeyEvent.KEYCODE_BACK);
		waitForPauseMenu();
		resume();

		// Pausing the activity itself must open the pause menu; resuming it leaves the menu up.
		controller.pause();
		waitForPauseMenu();
		controller.resume();
		assertFalse(DoodleDash.isPause);
		tap(PAUSE_RESTART);
		waitFor("a new run", () -> KWM_PUB.gameStopFlag == 0 && map().getDistanceTotal() == 0);
		waitFor("the new run to go on", () -> map().getDistanceTotal() > 0);

		tap(PAUSE);
		waitForPauseMenu();
		tap(PAUSE_MENU);
		waitForBackground(R.drawable.scr_menu_main);

		startRun(MENU_PLAY);
		// Back during a run opens the pause menu; a second back quits to the main menu.
		pressKey(KeyEvent.KEYCODE_BACK);
		waitForPauseMenu();
		pressKey(KeyEvent.KEYCODE_BACK);
		waitForBackground(R.drawable.scr_menu_main);
		// Quitting this way must leave the game unpaused.
		assertTrue(KWM_PUB.gameStopFlag == 0);
	}
}
