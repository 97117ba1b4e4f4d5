/*
 * Plays one run of the launched game through to its result screen and checks what that screen
 * shows, then each way to leave it. The run is paused so the map's level field can be set before
 * resuming, after which the run ends on the result background. The counts shown are compared with
 * KWM_Result's totals, and the new record is read back from the file.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The result screen: counts, stars, a new record saved; retry, menu and back. */
public class ResultTest extends LaunchedGame {
	/**
	 * The style is checked to be non-negative before it is used as an index into stytleInf.
	 */
	private void waitForTheEndOfTheRun() {
		waitFor("the run", () -> map().getStyle() >= 0
				&& lib().getGameCanvas().getBackground() == KWM_Inf_Stage.stytleInf[map().getStyle()][0]);
		waitForBackground(R.drawable.scr_menu_result);
	}

	@Test
	public void countsTheRunNotesTheRecordAndLeadsOn() throws Exception {
		startRun(MENU_PLAY);
		passTutorial();
		tap(PAUSE);
		waitForPauseMenu();
		setMapField("level", 2);
		tap(PAUSE_RESUME);
		waitForBackground(R.drawable.scr_menu_result);
		int run = KWM_Result.playRunTotal, kills = KWM_Result.playKillTotal;
		assertTrue(run > 2000 && run < 3000);

		waitFor("three stars", () -> count(R.drawable.act_resmenu25) == 3);
		assertEquals(run, shownNumber(KWM_Menu.res_RunNumACT));
		assertEquals(kills, shownNumber(KWM_Menu.res_KillNumACT));
		File record = new File(activity.getFilesDir(), "Second001Pro.ini");
		// The file is polled rather than read once, because the save happens on the game thread.
		waitFor("the new record saved", () -> record.length() == 11 && readFarthest(record) == run);
		assertEquals(run, KWM_Result.playRunTotal_Farthest);
		// The star count is checked again after 20 more frames to show that it stays at 3.
		waitFrames(20);
		assertEquals(3, count(R.drawable.act_resmenu25));

		tapUntil("a new run", RESULT_RETRY, () -> C_OPhoneApp.mTouchType);
		waitForTheEndOfTheRun();
		tapUntil("the main menu", RESULT_MENU, () -> lib().getGameCanvas().getBackground() == R.drawable.scr_menu_main);

		startRun(MENU_PLAY);
		waitForTheEndOfTheRun();
		pressKey(KeyEvent.KEYCODE_BACK);
		waitForBackground(R.drawable.scr_menu_main);
	}

	private static int readFarthest(File record) {
		try {
			byte[] data = Files.readAllBytes(record.toPath());
			// Bytes 3 to 6 hold the normal-mode best, low byte first; masking with 0xff stops
			// bytes of 0x80 or more from sign-extending. For example, 2345 is stored as 29 09 00
			// 00.
			return (data[3] & 0xff) | (data[4] & 0xff) << 8 | (data[5] & 0xff) << 16 | (data[6] & 0xff) << 24;
		} catch (Exception e) {
			// A missing or short file gives -1, so waitFor keeps polling instead of failing.
			return -1;
		}
	}
}
