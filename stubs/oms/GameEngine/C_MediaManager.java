/*
 * Stand-in for the oms.GameEngine engine's media manager. It plays no audio but keeps the state
 * that the game reads: the music and sound switches, the registered sounds, the music playing,
 * the sounds and channel sounds started; the volume keys move the music stream's volume.
 */
package oms.GameEngine;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class C_MediaManager {
	private final Context context;
	private boolean mediaEnable = true, soundEnable = true, soundStopEn, released;
	private int channels, cacheSize;
	private int musicPlaying;
	private final Set<Integer> sounds = new HashSet<>();
	private final Set<Integer> soundsPlaying = new HashSet<>();
	private final Map<Integer, Integer> channelSounds = new HashMap<>();

	C_MediaManager(Context context) { this.context = context; }

	public synchronized void Init(int channels, int cacheSize) {
		this.channels = channels;
		this.cacheSize = cacheSize;
		released = false;
	}

	public synchronized void SetSoundStopEn(boolean enable) { soundStopEn = enable; }

	public synchronized void release() {
		musicPlaying = 0;
		soundsPlaying.clear();
		channelSounds.clear();
		released = true;
	}

	public synchronized boolean isReleased() { return released; }

	public synchronized void SetMediaEnable(boolean enable) { mediaEnable = enable; }
	public synchronized boolean GetMediaStatus() { return mediaEnable; }
	public synchronized void SetSoundEnable(boolean enable) { soundEnable = enable; }
	public synchronized boolean GetSoundStatus() { return soundEnable; }

	public synchronized void addSound(int res) { sounds.add(res); }

	/** Starts the music, only while music is on. */
	public synchronized void mediaPlay(int res, boolean loop) {
		if (mediaEnable) musicPlaying = res;
	}

	public synchronized boolean isMediaPlaying(int res) { return musicPlaying == res; }

	/** The music playing, 0 for none. */
	public synchronized int getMediaPlaying() { return musicPlaying; }

	public synchronized void mediaStop(int res) {
		if (musicPlaying == res) musicPlaying = 0;
	}

	public synchronized void CH_MediaPlay(int channel, int res, boolean loop) {
		if (soundEnable) channelSounds.put(channel, res);
	}

	public synchronized boolean CH_MediaIsPlaying(int channel) { return channelSounds.containsKey(channel); }

	public synchronized void soundPlay(int res) {
		if (soundEnable) soundsPlaying.add(res);
	}

	public synchronized void soundStop(int res) {
		if (soundEnable) soundsPlaying.remove(res);
	}

	/** Whether the sound was started and not stopped. */
	public synchronized boolean isSoundPlaying(int res) { return soundsPlaying.contains(res); }

	/** 0 raises and 1 lowers the music stream's volume. */
	public void SetSystemVolume(int direction) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				direction == 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
	}
}
