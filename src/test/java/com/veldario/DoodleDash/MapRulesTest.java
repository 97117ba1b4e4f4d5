/*
 * Checks KWM_Map against numbers. Gap width follows the speed, and the speed is capped; platform
 * cells stay between 60 and 170 high, and a thorn's span lies on the ground under it; getNewStyle
 * picks every style once before any repeats. Each test starts from init_Beg on the shared
 * KWM_Main.map.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** KWM_Map and its terrain: gaps, platform heights, thorns, and the choice of the next style. */
public class MapRulesTest extends WithEngine {
	private KWM_Map map;
	private KWM_Terrain terrain;

	@Before
	public void stage() {
		map = KWM_Main.map;
		map.init_Beg();
		terrain = map.getTerrain();
	}

	@Test
	public void gapsFollowTheSpeedAndAreNeverNarrowerThan50() {
		map.setIncX(KWM_PUB.ToFPINT(8));
		// At speed 8 the gap is 82 wide; a speed of 100 is capped at 60, which gives 550.
		assertEquals(82, map.setRmptyCellWidth());
		map.setIncX(KWM_PUB.ToFPINT(100));
		assertEquals(KWM_PUB.ToFPINT(60), map.getIncX());
		assertEquals(550, map.setRmptyCellWidth());

		terrain.Init(0, 30);
		// Setting produceC to 0 makes the next cell produced a gap, and that first gap is 50 wide.
		terrain.produceC = 0;
		terrain.produceTerrain();
		KWM_TerrainCell gap = terrain.cell[0];
		assertEquals(0, gap.getHeight());
		assertEquals(50, gap.getWidth());
	}

	/**
	 * The thorn's arrays are private, so reflection reads the live arrays; values seen later
	 * follow the game's updates.
	 */
	private static int[] thornField(KWM_Thorn thorn, String name) throws Exception {
		Field field = KWM_Thorn.class.getDeclaredField(name);
		field.setAccessible(true);
		return (int[]) field.get(thorn);
	}

	@Test
	public void platformsStayBetween60And170AndThornsLieOnTheirGround() throws Exception {
		map.InitTerrain(1, 0);
		terrain.Init(1, map.setRmptyCellWidth());
		KWM_Thorn thorn = terrain.getThorn();
		int[] flag = thornField(thorn, "flag"), x = thornField(thorn, "xFP"), y = thornField(thorn, "yFP"),
				width = thornField(thorn, "width");
		Set<Integer> heights = new HashSet<>();
		int thorns = 0;
		// 3000 pulls move the map far enough to produce many cells and thorns.
		for (int frame = 0; frame < 3000; frame++) {
			map.pullMap();
			for (KWM_TerrainCell cell : terrain.cell) {
				if (cell.getHeight() != 0) {
					assertTrue("height " + cell.getHeight(), cell.getHeight() >= 60 && cell.getHeight() <= 170);
					heights.add(cell.getHeight());
				}
			}
			// Three thorn slots; a flag of 0 means the slot is free.
			for (int i = 0; i < 3; i++) {
				if (flag[i] == 0) continue;
				int left = KWM_PUB.getFP_Int(x[i]), top = KWM_PUB.getFP_Int(y[i]);
				// one piece at least, 15 times the speed at most
				assertTrue(width[i] >= KWM_Inf_Terrain.getStyleBaseW(1));
				assertTrue(width[i] <= KWM_PUB.getFP_Int(map.getIncX()) * 15);
				// where the ring holds cells under it (-1: not made yet, or gone)
				for (int px = left + 1; px < left + width[i]; px += 7) {
					int height = map.getHeight(KWM_PUB.ToFPINT(px));
					if (height < 0) continue;
					// The thorn's top must equal the ground height at that point: scrYMax minus
					// top.
					assertEquals(KWM_PUB.scrYMax - top, height);
					thorns++;
				}
			}
		}
		assertTrue(heights.size() > 3);
		assertTrue(thorns > 0);
	}

	@Test
	public void aNewStyleIsNeverTheCurrentOneAndAllArePlayedBeforeAnyAgain() {
		// Twenty seeds, with starting styles cycling through 0 to 5.
		for (long seed = 0; seed < 20; seed++) {
			KWM_PUB.m_random.setSeed(seed);
			map.InitTerrain((int) (seed % 6), 0);
			// Clearing the flags and marking only the current style starts a fresh round of six.
			map.clrStylePlayFlag();
			map.setStylePlayFlag(map.getStyle());
			Set<Integer> played = new HashSet<>();
			played.add(map.getStyle());
			for (int i = 0; i < 5; i++) {
				int style = map.getNewStyle();
				assertTrue("style " + style + " again", played.add(style));
			}
			// all six played: the table starts again, without the current style
			int style = map.getNewStyle();
			assertNotEquals(map.getStyle(), style);
			int marked = 0;
			// After the sixth pick the flags are reset, so only the new style is marked.
			for (int flag : KWM_Map.stylePlayFlag) marked += flag;
			assertEquals(1, marked);
			assertEquals(1, KWM_Map.stylePlayFlag[style]);
		}
	}
}
