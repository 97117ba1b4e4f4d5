/*
 * Runs the UFO and rocket-blast logic on a map that init_Beg resets before each test, stepping
 * ticks by hand and reading the drawn sprite ids through frame(). The UFO test maps each id back
 * to its index in actUFOPtr. The blast test fills the pool and then tries to add more. The pit
 * test puts a rocket bullet above a zero-height terrain cell and steps it once.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The UFO's animation, the rocket's blasts and its drop into a pit. */
public class WeaponRulesTest extends WithEngine {
	private KWM_Map map;

	@Before
	public void stage() {
		map = KWM_Main.map;
		map.init_Beg();
	}

	@Test
	public void theUfoShowsEachOfItsEightFramesForSixTicks() {
		KWM_UFO ufo = new KWM_UFO(map);
		ufo.setActive();
		List<Integer> shown = new ArrayList<>();
		// 48 ticks cover eight frames of six ticks each.
		for (int tick = 0; tick < 8 * 6; tick++) {
			ufo.doUFO();
			ufo.showUFO();
			for (int id : frame())
				for (int f = 0; f < ufo.actUFOPtr.length; f++)
					if (id == ufo.actUFOPtr[f]) shown.add(f);
		}
		// starting from frame 0: five ticks, then six of each, then frame 0 again
		assertEquals(48, shown.size());
		// The expected frame is (tick + 1) / 6 % 8: tick 0 gives 0, tick 5 gives 1, and tick 47
		// gives 48 / 6 = 8, which wraps to 0.
		for (int tick = 0; tick < 48; tick++) assertEquals((int) shown.get(tick), (tick + 1) / 6 % 8);
	}

	@Test
	public void aFullPoolOfBlastsTakesNoMore() {
		KWM_RocketBoom boom = new KWM_RocketBoom(map);
		boom.init();
		// on the flat ground of the first stage, where each blast chains on
		int ground = KWM_PUB.scrYMax - map.getHeight(KWM_PUB.ToFPINT(100));
		for (int i = 0; i < KWM_RocketBoom._BoomNumMax; i++)
			boom.addElement(100 + 10 * i, ground, KWM_Inf_Man.bullet_RocketBoomACT, 1, 3, 7);
		// Both of these calls come after the pool is full, so neither may raise the sum of actF
		// above _BoomNumMax.
		boom.addElement(100, ground, KWM_Inf_Man.bullet_RocketBoomACT, 1, 3, 7);
		boom.addElementSingle(100, ground, KWM_Inf_Man.bullet_RocketBoomACT, 1, 3, 7);
		for (int tick = 0; tick < 4; tick++) boom.doAndShowBoom();
		int active = 0;
		for (int f : boom.actF) active += f;
		assertEquals(KWM_RocketBoom._BoomNumMax, active);
	}

	@Test
	public void aRocketThatFallsIntoAPitIsDroppedAtTheBottomEdge() {
		KWM_Terrain terrain = map.getTerrain();
		terrain.Init(0, 82);
		map.pullMap_extra(KWM_PUB.ToFPINT(300));
		int pit = -1;
		// The 13 cells are scanned, and the last one with height 0 is kept as the pit.
		for (int i = 0; i < 13; i++) if (terrain.getHeight(i) == 0) pit = i;
		KWM_Bullet bullet = map.manPtr.getBullet();
		bullet.setType(KWM_Bullet.TYPE_bullet_Rocket);
		bullet.x[0] = KWM_PUB.ToFPINT(terrain.getX(pit) + 20);
		// The bullet starts 10 px above scrYMax and falls 20 per tick, so one doBullet carries it
		// past the bottom edge over the pit.
		bullet.y[0] = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - 10);
		bullet.xInc[0] = 0;
		bullet.yInc[0] = KWM_PUB.ToFPINT(20);
		bullet.doBullet();
		// An x of -1 shows the bullet was dropped, and every actF entry being 0 shows no blast was
		// started.
		assertEquals(-1, bullet.x[0]);
		for (int f : bullet.rocketBoom.actF) assertEquals("a blast in mid-air", 0, f);
	}
}
