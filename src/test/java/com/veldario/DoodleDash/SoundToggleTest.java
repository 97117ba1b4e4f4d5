/*
 * Taps the main menu's sound and music switches in turn and checks both the media manager's flags
 * and the switch sprite shown. Music_TBL[4] is the menu music: switching music off leaves 0
 * playing, and switching it back on restarts the same track.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oms.GameEngine.C_MediaManager;

/** The main menu's sound and music switches. */
public class SoundToggleTest extends LaunchedGame {
	@Test
	public void switchesSoundAndMusicOffAndOn() {
		C_MediaManager media = lib().getMediaManager();
		assertEquals(K_Media.Music_TBL[4], media.getMediaPlaying());
		tap(MENU_SOUND);
		waitFor("sound off", () -> !media.GetSoundStatus() && shows(R.drawable.act_mainmenu0e));
		tap(MENU_MUSIC);
		waitFor("music off", () -> !media.GetMediaStatus() && shows(R.drawable.act_mainmenu11));
		assertEquals(0, media.getMediaPlaying());
		tap(MENU_MUSIC);
		waitFor("music on", () -> media.GetMediaStatus() && shows(R.drawable.act_mainmenu10));
		assertEquals(K_Media.Music_TBL[4], media.getMediaPlaying());
		tap(MENU_SOUND);
		waitFor("sound on", () -> media.GetSoundStatus() && shows(R.drawable.act_mainmenu0d));
		// Turning sound off and on again has left the music switch as it was.
		assertTrue(media.GetMediaStatus());
	}
}
