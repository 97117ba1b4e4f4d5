package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

/** Play in normal mode: tutorial, run, jump, shot, and the end of the run. */
public class PlayTest extends LaunchedGame {
	@Test
	public void playsTheTutorialThenTheRunUntilTheResultScreen() {
		startRun(MENU_PLAY);
		assertEquals(KWM_PUB._GameNormalMode, KWM_PUB.gameMode);
		waitFor("the tutorial", () -> shows(R.drawable.act_helpchar00) && shows(R.drawable.act_helpchar01));
		tap(JUMP);
		waitFor("the jump taken", () -> !shows(R.drawable.act_helpchar00));
		// Ten frames after the jump, fire is still untaught.
		waitFrames(10);
		// fire is still to be pressed: the tutorial goes on
		assertTrue(shows(R.drawable.act_helpchar01));
		assertEquals(0, map().getMapBegX_Int());
		tap(FIRE);
		waitFor("the distance to grow", () -> map().getDistanceTotal() > 3);

		KWM_Man man = map().manPtr;
		int ground = man.getY_Int();
		touch(MotionEvent.ACTION_DOWN, JUMP[0], JUMP[1]);
		// y grows downward, so 30 px above the ground counts as a jump.
		waitFor("the jump", () -> man.getY_Int() < ground - 30);
		touch(MotionEvent.ACTION_UP, JUMP[0], JUMP[1]);

		int background = lib().getGameCanvas().getBackground();
		waitFor("a kill", () -> {
			if (enemyInFront()) tap(FIRE);
			// Also stops when the background changes at the run's end, so a missing kill fails the
			// assert rather than timing out.
			return KWM_Result.playKillTotal > 0 || lib().getGameCanvas().getBackground() != background;
		});
		assertTrue(KWM_Result.playKillTotal > 0);
		waitForBackground(R.drawable.scr_menu_result);
	}

	/** Whether an enemy stands where a shot of the normal gun hits. */
	private static boolean enemyInFront() {
		KWM_Map map = map();
		KWM_Man man = map.manPtr;
		for (KWM_Npc npc : map.getNpcGroup()) {
			int dx = npc.getX_Int() - man.getX_Int(), dy = npc.getY_Int() - man.getY_Int();
			// Normal enemies 10 to 100 px ahead and up to 40 px above the hero's y.
			if (npc.getNpcFlag() == KWM_Npc.NpcFlag_Normal && dx > 10 && dx < 100 && dy > -40 && dy < 0)
				return true;
		}
		return false;
	}
}
