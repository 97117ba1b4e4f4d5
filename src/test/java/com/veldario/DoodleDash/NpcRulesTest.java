package com.veldario.DoodleDash;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** An enemy of the first kind that drops in on screen drifts at the map's speed give or take 9. */
public class NpcRulesTest extends WithEngine {
	@Test
	public void eachDropInStartsItsDriftAfresh() {
		KWM_Map map = KWM_Main.map;
		map.init_Beg();
		map.InitTerrain(0, 0);
		KWM_Npc_Type1 npc = KWM_Map.npcType1_Array[0];
		int onScreen = 0;
		// setAppear places the enemy at random; 200 tries give many on-screen drop-ins.
		for (int i = 0; i < 200; i++) {
			npc.setAppear_Type1();
			// Only drop-ins that appear at the top (y 0) are checked.
			if (npc.getNpcFlag() != KWM_Npc.NpcFlag_Appear || npc.getY_Int() != 0) continue;
			onScreen++;
			// Fixed-point difference between the enemy's speed and the map's.
			int drift = npc.xIncFP - map.getIncX();
			assertTrue("drift " + drift, Math.abs(drift) < KWM_PUB.ToFPINT(9));
		}
		// More than 10 drop-ins checked, so the drift check really ran.
		assertTrue(onScreen > 10);
	}
}
