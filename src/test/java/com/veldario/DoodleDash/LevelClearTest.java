package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.MotionEvent;

import org.junit.Test;

/** Level clear at distance 1000: the doors close, the next button shows, a tap starts the next level. */
public class LevelClearTest extends LaunchedGame {
	@Test
	public void clearsTheLevelOnlyOnATapOnTheNextButton() throws Exception {
		startRun(MENU_PLAY);
		passTutorial();
		tap(PAUSE);
		waitForPauseMenu();
		// one step short of 1000, the next pull of the map reaches it
		setMapField("distance", 999);
		// With distanceCount at one full DistanceScale step in fixed point, the next pull adds the
		// last 1.
		setMapField("distanceCount", KWM_PUB.ToFPINT(KWM_Map.DistanceScale));
		int style = map().getStyle();
		// slow frames: the press below surely comes before the last frame of play reads touches
		lib().setFrameReflashTime(200);
		tap(PAUSE_RESUME);
		waitFor("the run to go on", () -> KWM_PUB.gameStopFlag == 0);
		// fire pressed in the last frame of play and held
		touch(MotionEvent.ACTION_DOWN, FIRE[0], FIRE[1]);
		waitFor("the level cleared", () -> shows(R.drawable.act_levelcleared00));
		// Back to normal frames once the clear is shown.
		lib().setFrameReflashTime(33);
		// The total stops at exactly 1000, not beyond.
		assertEquals(1000, map().getDistanceTotal());
		// Also stops on a level change, so the next line fails with its message rather than a
		// timeout.
		waitFor("the next button", () -> shows(R.drawable.act_doornextbtn06) || map().getLevel() != 0);
		assertEquals("the level went on without a tap", 0, map().getLevel());
		// Ten frames with fire still held: a held press must not count as the tap on next.
		waitFrames(10);
		assertEquals(0, map().getLevel());
		// Released before the tap, so the tap on next is a fresh press.
		touch(MotionEvent.ACTION_UP, FIRE[0], FIRE[1]);

		tap(NEXT_LEVEL);
		waitFor("the next level", () -> map().getLevel() == 1);
		// The next level always takes a different style.
		assertNotEquals(style, map().getStyle());
		assertEquals(KWM_Inf_Stage.stytleInf[map().getStyle()][0], lib().getGameCanvas().getBackground());
		waitFor("the doors to open", () -> !shows(KWM_Inf_Terrain.styleAll_Door[map().getStyle()][0]));
		waitFor("the run of the next level", () -> map().getDistanceTotal() > 1000);
	}
}
