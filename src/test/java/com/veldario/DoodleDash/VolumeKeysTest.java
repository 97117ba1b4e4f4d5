/*
 * Builds the activity on its own, without LaunchedGame, and sends it key events through
 * dispatchKeyEvent. Each volume key must return true and move STREAM_MUSIC by one step: from 7 up
 * to 8, then down twice to 6. The system keys must return false on both down and up, and after
 * ReadKeyBoard none of them may show as released to the game.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The volume keys move the music volume and are consumed; the system's keys are left to it. */
@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest {
	@Test
	public void volumeKeysChangeTheMusicVolumeAndSystemKeysAreLeft() {
		DoodleDash activity = Robolectric.buildActivity(DoodleDash.class).create().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = 7;
		// Starting from a known 7 makes each key's effect show up as a change of exactly one.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		int[] systemKeys = {KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_CALL, KeyEvent.KEYCODE_ENDCALL,
				KeyEvent.KEYCODE_CAMERA, KeyEvent.KEYCODE_MENU};
		for (int key : systemKeys) {
			assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
		}
		// ReadKeyBoard moves the pending releases into the set that CHKUpKey reads, so any up
		// event that reached C_Input would show here.
		KWM_Main.c_lib.getInput().ReadKeyBoard();
		for (int key : systemKeys) assertFalse(KWM_Main.c_lib.getInput().CHKUpKey(key));
		// The system keys left the volume where the volume keys put it, at 6.
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
