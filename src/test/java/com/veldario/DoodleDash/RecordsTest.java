package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The record file kept from an earlier start is loaded and shown on the main menu. */
public class RecordsTest extends LaunchedGame {
	@Override
	protected void beforeLaunch() throws Exception {
		// This is written before launch, so the game finds it when it loads the record at start.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("Second001Pro.ini", 0)) {
			// version, music off, sound on, farthest 1234 (normal) and 567 (easy), low byte first
			out.write(new byte[] {(byte) 0xff, 0, 1, (byte) 0xd2, 0x04, 0, 0, 0x37, 0x02, 0, 0});
		}
	}

	@Test
	public void loadsTheRecordAndShowsItOnTheMainMenu() {
		assertFalse(lib().getMediaManager().GetMediaStatus());
		assertTrue(lib().getMediaManager().GetSoundStatus());
		// With music off, the menu music never starts, so nothing is playing.
		assertEquals(0, lib().getMediaManager().getMediaPlaying());
		assertTrue(shows(R.drawable.act_mainmenu11));	// music switched off
		assertTrue(shows(R.drawable.act_mainmenu0d));	// sound on
		// The menu shows one mode's best at a time, so each wait matches one label shown alone
		// with its number.
		waitFor("the normal mode's best", () -> shows(R.drawable.act_mainmenu0f) && !shows(R.drawable.act_mainmenu300)
				&& shownNumber(KWM_Menu.actMainMenuRanNum) == 1234);
		waitFor("the easy mode's best", () -> shows(R.drawable.act_mainmenu300) && !shows(R.drawable.act_mainmenu0f)
				&& shownNumber(KWM_Menu.actMainMenuRanNum) == 567);
	}
}
