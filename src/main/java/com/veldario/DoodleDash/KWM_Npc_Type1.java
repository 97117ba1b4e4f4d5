/*
 * Drives one enemy that drops from the top of the screen and then walks, using a per-frame state
 * machine kept in npcFlag. setNpcAppear waits out a random restT countdown, then drops the enemy
 * at a random spot ahead of the camera, or parks it in Wait when that spot lies past the right
 * screen edge. doNpc advances the current state and showNpc draws it, and both do nothing while
 * the flag is None. Positions and speeds are fixed point in world coordinates, and drawing
 * subtracts the map's begin x to get screen x. A hit switches to HitDead, which lasts until the
 * death chips report they are all over.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type1 extends KWM_Npc {
	/**
	 * Feet sit this many pixels below yFP, so ground snapping subtracts it from the ground y.
	 */
	private final int Type1_foorOY = 20;// distance from the character's origin to its feet

	/**
	 * Added to yAppear on each Appear frame, so the drop speeds up by this much per frame.
	 */
	private final int downSPInc_FP = KWM_PUB.ToFPINT((float) 0.8);// in fp

	/**
	 * Death debris, sized once to the number of chip animations in npc1Dead_Chip; setDeadChip
	 * fills one slot per chip.
	 */
	KWM_Chip deadChip;

	KWM_Npc_Type1() {
		// Only index 0 of these frame, timer and counter arrays is used by this class.
		actF = new int[2];
		actT = new int[2];
		actN = new int[2];
		deadChip = new KWM_Chip(mapPtr, KWM_Inf_Npc.npc1Dead_Chip.length);

		init();
	}

	void init() {
		int i;
		for (i = 0; i < 2; i++) {
			actF[i] = 0;
			actT[i] = 0;
			actN[i] = 0;
		}
		setType(Type_1);

		npcFlag = NpcFlag_None;
		xAppear = 0;
		yAppear = 0;

		xFP = 0; // in the world map
		yFP = 0;

		yIncFP = 0;
		xIncFP = 0;

		deadChip.clrAll();

		// Random delay before the first spawn; setNpcAppear counts it down by one per call.
		restT = KWM_PUB.Random(15);
		return;
	}

	/**
	 * The argument is not used; Type_1 is set regardless.
	 */
	void setType(int type) {
		setType1();
		return;
	}

	/**
	 * An appearing enemy can already be hit, but isCanHurtMan leaves Appear out, so it only hurts
	 * the player once it has landed or while it is falling.
	 */
	int isCanHit() {
		if (npcFlag == NpcFlag_Appear || npcFlag == NpcFlag_Normal || npcFlag == NpcFlag_Fall)
			return 1;
		else
			return 0;
	}

	int isCanHurtMan() {
		if (npcFlag == NpcFlag_Normal || npcFlag == NpcFlag_Fall)
			return 1;
		else
			return 0;
	}

	void clrNpc() {
		npcFlag = NpcFlag_None;

		return;
	}

	/**
	 * Called repeatedly by the owner; spawns only when restT has reached 0, then rearms restT to 5
	 * plus KWM_PUB.Random(15), so spawns are at least 5 calls apart.
	 */
	void setNpcAppear() {
		if (restT != 0) {
			restT--;
		}

		else {
			npcFlag = NpcFlag_Appear;
			this.setAppear_Type1();

			restT = KWM_PUB.Random(15) + 5;
		}

		return;
	}

	void setNpcHitDead() {
		this.setHitDead_Type1();
		return;
	}

	void doNpc() {
		if (npcFlag != NpcFlag_None) {
			this.doNpc_Type1();
		}
		return;
	}

	void showNpc() {
		if (npcFlag != NpcFlag_None) {
			this.showNpc_Type1();
		}
		return;
	}

	void setType1() {
		npcType = Type_1;

		width = 8;
		height = 8;

		return;
	}

	/**
	 * Cases match npcFlag by number; the case marked wait (5) has no drawing case in
	 * showNpc_Type1, so a waiting enemy draws nothing.
	 */
	void doNpc_Type1() {
		switch (npcFlag) {

		case 1: /* appear */
			this.doAppear_Type1();
			break;

		case 2: /* normal*/
			this.doNormal_Type1();
			break;

		case 3: /* fall */
			this.doFall_Type1();

			break;

		case 4: /* hit dead */
			this.doHitDead_Type1();

			break;

		case 5: /* wait */
			this.doWait_Type1();

			break;

		default:
			break;
		}
		return;
	}

	void showNpc_Type1() {
		switch (npcFlag) {

		case 1: /* appear */
			this.showAppear_Type1();
			break;

		case 2: /* normal */
			this.showNormal_Type1();
			break;

		case 3: /* fall */
			this.showFall_Type1();
			break;

		case 4: /* hit dead */
			this.showHitDead_Type1();
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * Moves xAppear off a gap onto the next terrain cell and rewinds the Appear animation. The
	 * height probe reads xAppear before the assignment, which is the same value because both
	 * callers pass xAppear itself. Cell indices of 13 or more wrap to 0, and reaching the map's
	 * end index removes the enemy; otherwise the new x is the cell's x plus 50 plus
	 * KWM_PUB.Random(60).
	 */
	void setAppear_Type1(int xApper_Buf) {
		int yTemp;
		int index, endSit;

		yTemp = mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));
		endSit = mapPtr.getMapEndXInt();

		actPtr = KWM_Inf_Npc.npc1Appear;
		actF[0] = 0;
		actT[0] = 0;
		actN[0] = 0;

		xAppear = xApper_Buf;

		if ((yTemp == 0) && (xAppear < endSit)) // npc can not be placed where
												// there is no ground
		{
			index = mapPtr.getSitCellFromX(KWM_PUB.ToFPINT(xAppear));
			if (index != mapPtr.getMapEndIndex()) {
				index++;
			}
			mapPtr.getTerrain();

			if (index >= 13) {
				index = 0;
			}

			if (index == mapPtr.getMapEndIndex()) {
				this.clrNpc();
			} else {
				xAppear = (mapPtr.getTerrain()).getX(index)
						+ KWM_PUB.Random(60)
						+ 50;
			}
		}

		return;
	}

	/**
	 * The random x is at least 300 px right of the camera's left edge and before the map end.
	 * Cases 0 and 1 move left at the map's scroll speed minus up to 9, and cases 2 and 3 move
	 * right at the scroll speed plus up to 4 or 9. goHead records 0 for left and 1 for right for
	 * setNormal_Type1.
	 */
	void setAppear_Type1() {
		npcFlag = NpcFlag_Appear;

		xAppear = mapPtr.getMapBegX_Int()
				+ 300
				+ KWM_PUB.Random(mapPtr.getMapEndXInt()
						- mapPtr.getMapBegX_Int() - 300);

		// Past the right screen edge: park in Wait, and doWait_Type1 stands it on the ground on
		// its next update.
		if (xAppear > (KWM_PUB.scrXMax + mapPtr.getMapBegX_Int())) {
			this.setWait_Type1();
			this.setAppear_Type1(xAppear);

		}
		// in screen
		else {
			this.setAppear_Type1(xAppear);

			xFP = KWM_PUB.ToFPINT(xAppear);
			yFP = 0;
			xIncFP = 0;

			switch (KWM_PUB.Random(4)) {
			case 0: // right to left
				xIncFP -= KWM_PUB.Random(KWM_PUB.ToFPINT(9));
				xIncFP += mapPtr.getIncX();
				goHead = 0;

				break;

			case 1: // right to left
				xIncFP -= KWM_PUB.Random(KWM_PUB.ToFPINT(9));
				xIncFP += mapPtr.getIncX();

				goHead = 0;
				break;
			case 2: // left to right
				xIncFP += mapPtr.getIncX()
						+ KWM_PUB.Random(KWM_PUB.ToFPINT(4));

				goHead = 1;
				break;
			case 3: // left to right
				xIncFP += mapPtr.getIncX()
						+ KWM_PUB.Random(KWM_PUB.ToFPINT(9));

				goHead = 1;
				break;
			default:
				break;
			}

			// yAppear doubles as the vertical drop speed during Appear, so it starts from 0.
			yAppear = 0;
		}

		return;
	}

	/**
	 * The animation steps on every call and loops. The enemy moves sideways by xIncFP while
	 * yAppear grows and is added to yFP. It lands when the ground y from fitY lies at or above its
	 * feet (yFP + 20) and inside the screen; e.g. yFP 100 gives feet at 120, and ground at 115
	 * snaps yFP to 95 and switches to Normal. Dropping past the screen bottom removes it.
	 */
	void doAppear_Type1() {
		int yTemp;
		int temp;
		if (npcFlag == NpcFlag_Appear) {
			if ((++actT[0]) > 0) {
				actT[0] = 0;
				actN[0]++;
			}

			if (actN[0] > (actPtr.length - 1)) // finish
			{
				actN[0] = 0;
			}

			// /////////////////find down position////////////////////
			xFP += xIncFP;

			yAppear += downSPInc_FP;
			yFP += yAppear;

			yTemp = KWM_PUB.getFP_Int(yFP) + Type1_foorOY;
			temp = KWM_PUB.getFP_Int(mapPtr.fitY(xFP));

			// reach ground?
			if ((temp <= yTemp) && temp > 0 && temp < KWM_PUB.scrYMax) {
				yFP = KWM_PUB.ToFPINT(temp - Type1_foorOY);

				this.setNormal_Type1();
			}

			if (KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax) {
				this.clrNpc();
			}
		}
		return;
	}

	void showAppear_Type1() {
		KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP)
				- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
				5);
		return;
	}

	void setNormal_Type1() {
		npcFlag = NpcFlag_Normal;
		// Walking speed is 2 plus KWM_PUB.Random(3) in fixed point and replaces the drop's
		// sideways speed; it is negated when goHead is 0.
		xIncFP = KWM_PUB.ToFPINT(2) + KWM_PUB.Random(KWM_PUB.ToFPINT(3)); // in
																			// fpint

		if (goHead == 0) {
			actPtr = KWM_Inf_Npc.npc1Walk_L;
			xIncFP = -xIncFP;
		} else {
			actPtr = KWM_Inf_Npc.npc1Walk_R;
		}

		actF[0] = 0;
		actT[0] = 0;
		actN[0] = 0;

		return;
	}

	void doNormal_Type1() {
		int temp;

		temp = KWM_PUB.getFP_Int(xFP + 30);

		if (temp >= mapPtr.getMapBegX_Int() - KWM_PUB.scrXOffest)
			;
		{
			if (temp <= mapPtr.getMapBegX_Int() + KWM_PUB.scrXMax) {
				;
			}
		}
		// The frame index advances on every second call.
		if ((++actT[0]) > 1) {
			actT[0] = 0;
			actN[0]++;
		}
		if (actN[0] > (actPtr.length - 1)) // finish
		{
			actN[0] = 0;
		}

		xFP = xFP + xIncFP;
		// get the enemy's y on the ground

		temp = mapPtr.getHeight(xFP);
		// in ground
		if (temp > 0) {
			// getHeight counts up from the screen bottom, so a height of 0 means a gap; scrYMax
			// minus height minus 20 keeps the feet on the surface.
			yFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - temp
					- Type1_foorOY);
		}
		// in mid air
		else {
			this.setFall_Type1();
		}

		// Removed once its x plus 30 falls more than scrXOffest behind the camera's left edge;
		// there is no right-side cutoff.
		if (KWM_PUB.getFP_Int(xFP) + 30 < mapPtr
				.getMapBegX_Int()
				- KWM_PUB.scrXOffest) {
			this.clrNpc();
		}

		return;
	}

	void showNormal_Type1() {
		KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP)
				- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
				5);

		return;
	}

	void setFall_Type1() {
		npcFlag = NpcFlag_Fall;

		// The fall starts at one gravity step of speed, and doFall gains dowmIncFP each frame
		// while xIncFP keeps carrying it sideways.
		yIncFP = KWM_PUB.dowmIncFP;

		return;
	}

	void doFall_Type1() {
		if ((++actT[0]) > 1) {
			actT[0] = 0;
			actN[0]++;
		}
		if (actN[0] > (actPtr.length - 1)) // finish
		{
			actN[0] = 0;
		}

		xFP += xIncFP;

		yFP += yIncFP;
		yIncFP += KWM_PUB.dowmIncFP;

		if (KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax) {
			this.clrNpc();
		}

		return;
	}

	void showFall_Type1() {
		int xTemp;

		xTemp = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();

		// Drawn only up to 30 px past the right screen edge.
		if (xTemp <= (KWM_PUB.scrXMax + 30)) {
			KWM_PUB.WriteACT(actPtr[actN[0]], xTemp, KWM_PUB.getFP_Int(yFP),
					5);
		}

		return;
	}

	void setHitDead_Type1() {
		npcFlag = NpcFlag_HitDead;
		this.setDeadChip();// the dead smoke

		K_Media.soundPlay(K_Media.Npc1_Dead, 1);// dead sound

		return;
	}

	void doHitDead_Type1() {
		// isAllOver is checked here while doAndShow is called only from showHitDead_Type1, so
		// leaving HitDead depends on the draw pass running.
		if (deadChip.isAllOver() == 1) {
			this.clrNpc();
		}

		return;
	}

	void showHitDead_Type1() {
		deadChip.doAndShow();

		return;
	}

	void setWait_Type1() {
		npcFlag = NpcFlag_Wait;
		return;
	}

	/**
	 * Runs every frame while waiting: it reruns the gap check, which may remove the enemy, then
	 * stands it with its feet on the ground at xAppear and starts walking at once, skipping the
	 * drop.
	 */
	void doWait_Type1() {
		int endSit;
		endSit = mapPtr.getMapEndXInt();
		this.setAppear_Type1(xAppear);
		if (npcFlag != NpcFlag_None && xAppear < endSit) {
			yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB
					.ToFPINT(xAppear));
			xFP = KWM_PUB.ToFPINT(xAppear);
			yFP = KWM_PUB.ToFPINT(yAppear - Type1_foorOY);

			this.setNormal_Type1();
		}

		return;
	}

	void setDeadChip() {
		int i;
		int x, y, xSP, ySP, yASP;

		// Chip and smoke positions are in screen space: world x minus the map's begin x.
		x = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
		y = KWM_PUB.getFP_Int(yFP);
		yASP = KWM_PUB.ToFPINT(1.3f);

		for (i = 0; i < deadChip.getSize(); i++) {
			// Each chip gets a sideways speed up to 3 in either direction, an upward speed up to
			// 15 and a downward pull of 1.3, all in fixed point.
			xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
			if (KWM_PUB.Random(2) == 0) {
				xSP = -xSP;
			}

			ySP = -KWM_PUB.Random(KWM_PUB.ToFPINT(15));

			deadChip.addElement(x, y, KWM_Inf_Npc.npc1Dead_Chip[i],
					6, KWM_Inf_Npc.npc1Dead_Chip[i].length
							- 1, 5, 0, xSP,
					ySP, yASP);
		}

		// The smoke goes into the map's shared simpleACT list rather than deadChip, 30 px left of
		// the enemy.
		mapPtr.simpleACT.addElement(x - 30, y, KWM_Inf_Npc.npc1Dead_Smoke, 1,
				KWM_Inf_Npc.npc1Dead_Smoke.length - 1,
				5, 0);

		return;
	}

}
