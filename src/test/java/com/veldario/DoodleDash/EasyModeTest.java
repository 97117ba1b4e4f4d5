package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Easy mode: five lives, a death with lives left respawns the hero, the last one ends the run. */
public class EasyModeTest extends LaunchedGame {
	@Test
	public void respawnsTheHeroUntilTheLastLifeIsLost() {
		startRun(MENU_EASY);
		assertEquals(KWM_PUB._GameEasyMode, KWM_PUB.gameMode);
		KWM_Man man = map().manPtr;
		assertEquals(5, man.getLife());
		passTutorial();
		// The respawn flag is seen before the last life goes, so between 1 and 4 lives remain.
		waitFor("a respawn", () -> man.isResetManSit() == 1);
		int lives = man.getLife();
		assertTrue("lives left: " + lives, lives > 0 && lives < 5);
		// After a respawn the stage's background stays: the run has not ended.
		assertEquals(KWM_Inf_Stage.stytleInf[map().getStyle()][0], lib().getGameCanvas().getBackground());
		waitForBackground(R.drawable.scr_menu_result);
		// The result screen comes only when all five lives are gone.
		assertEquals(0, man.getLife());
	}
}
