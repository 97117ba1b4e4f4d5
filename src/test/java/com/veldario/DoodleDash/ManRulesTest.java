/*
 * Tests pickups directly against the engine, with no launch. Each test resets the map, puts the
 * hero on the ground, lays a box or a life box under him and triggers the matching pickup, then
 * checks through C_MediaManager that only the expected sound is playing.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import oms.GameEngine.C_MediaManager;

/** What the hero picks up: a box's gun with its own sound, a heart with another. */
public class ManRulesTest extends WithEngine {
	private KWM_Map map;
	private KWM_Man man;

	@Before
	public void stage() {
		map = KWM_Main.map;
		map.init_Beg();
		man = map.manPtr;
		// The ground top is scrYMax minus the terrain height under the hero, converted to fixed
		// point.
		man.setY_FP(KWM_PUB.ToFPINT(KWM_PUB.scrYMax - map.getHeight(man.getX_FP())));
	}

	@Test
	public void aBoxGivesAGunWithTheGunSound() {
		C_MediaManager media = lib.getMediaManager();
		// The box is placed at the hero's x, and fitY sets its height before the pickup is tried.
		map.getBox().init(man.getX_Int(), 0);
		map.getBox().fitY();
		man.getNewBullet();
		assertTrue(media.isSoundPlaying(R.raw.a_get_gun));
		assertFalse(media.isSoundPlaying(R.raw.a_get_heart));
	}

	@Test
	public void aLifeBoxGivesAHeartWithTheHeartSound() {
		C_MediaManager media = lib.getMediaManager();
		int lives = man.getLife();
		map.getLifeBox().init(man.getX_Int(), man.getY_Int(), 1);
		// The life box is marked as present before getLifeBox, which should add one life.
		map.getLifeBox().setFlag(1);
		man.getLifeBox();
		assertEquals(lives + 1, man.getLife());
		assertTrue(media.isSoundPlaying(R.raw.a_get_heart));
		assertFalse(media.isSoundPlaying(R.raw.a_get_gun));
	}
}
