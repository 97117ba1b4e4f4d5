package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The back key on the main menu quits: GameMain ends, saves the record and releases the media.
 * GameMain runs on a thread of the test's own, since the game thread ends the process after it.
 */
public class QuitTest extends LaunchedGame {
	private Thread gameMain;

	@Override
	protected ActivityController<DoodleDash> start() {
		ActivityController<DoodleDash> created = Robolectric.buildActivity(DoodleDash.class).create();
		gameMain = new Thread(() -> new KWM_Main(KWM_Main.c_lib).GameMain());
		gameMain.start();
		return created;
	}

	@Test
	public void backOnTheMainMenuEndsTheGameAndSavesTheRecord() throws Exception {
		// Sound is turned off first, so byte 2 being 0 proves the record was written on quitting
		// and not left at its default.
		tap(MENU_SOUND);
		waitFor("sound off", () -> !lib().getMediaManager().GetSoundStatus());
		pressKey(KeyEvent.KEYCODE_BACK);
		// The join is bounded, so a GameMain that never ends fails the next check instead of
		// hanging the test.
		gameMain.join(10000);
		assertTrue(!gameMain.isAlive());
		assertTrue(lib().getMediaManager().isReleased());
		byte[] record = Files.readAllBytes(new File(activity.getFilesDir(), "Second001Pro.ini").toPath());
		assertEquals(11, record.length);
		assertEquals(1, record[1]);	// music on
		assertEquals(0, record[2]);	// sound off
	}
}
