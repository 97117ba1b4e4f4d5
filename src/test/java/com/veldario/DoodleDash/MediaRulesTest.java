/*
 * Checks K_Media's two modes: with 1 the first value is an index into its sound table, with 0 it
 * is the resource itself. Stopping a sound, and disabling sound before a play, leave it not
 * playing.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oms.GameEngine.C_MediaManager;

/** K_Media: sounds by table index or by resource. */
public class MediaRulesTest extends WithEngine {
	@Test
	public void soundsAreLookedUpByIndexInMode1AndTakenAsResourcesOtherwise() {
		C_MediaManager media = lib.getMediaManager();
		K_Media.soundPlay(K_Media.Man_Welter_Audio, 1);
		assertTrue(media.isSoundPlaying(R.raw.a_welter));
		K_Media.soundPlay(K_Media.Get_Gun_Audio, 1);
		assertTrue(media.isSoundPlaying(R.raw.a_get_gun));
		K_Media.soundPlay(R.raw.a_soundbtn, 0);
		assertTrue(media.isSoundPlaying(R.raw.a_soundbtn));
		// Walking is started and stopped at once, so it must no longer play.
		K_Media.soundPlay(K_Media.WALK_Audio, 1);
		K_Media.soundStop(K_Media.WALK_Audio);
		assertFalse(media.isSoundPlaying(R.raw.a_manwalk));

		// With sound disabled a play call must not start anything.
		media.SetSoundEnable(false);
		K_Media.soundPlay(K_Media.JUMP_Audio, 1);
		assertFalse(media.isSoundPlaying(R.raw.a_jump));
	}
}
