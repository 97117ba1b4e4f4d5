/*
 * Drives one enemy that rises out of the ground where it spawns. After a random restT countdown,
 * setNpcAppear stands it on the terrain at a random x ahead of the camera, plays a left- or
 * right-facing appear animation, then sets it walking. doNpc advances the state in npcFlag and
 * showNpc draws it; a spawn past the right screen edge sits in Wait and is placed and set walking
 * on its next update. Walking onto a gap switches to Fall, and a hit plays death chips and smoke
 * until the chips finish. Unlike Type1, yFP here marks the feet line, and getY_Int reports the
 * point 20 px above it.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type2 extends KWM_Npc {
	/**
	 * Used only by getY_Int in this class, since yFP already sits on the ground line.
	 */
	private final int Type1_foorOY = 20;// distance from the character's origin to its feet

	private final int downSPInc_FP = KWM_PUB.ToFPINT((float) 0.8);// in fp

	KWM_Chip deadChip;

	KWM_Npc_Type2() {
		actF = new int[2];
		actT = new int[2];
		actN = new int[2];
		// One slot per chip animation in npc2Dead_Chip.
		deadChip = new KWM_Chip(mapPtr, KWM_Inf_Npc.npc2Dead_Chip.length);

		init();
	}

	void init() {
		int i;
		for (i = 0; i < 2; i++) {
			actF[i] = 0;
			actT[i] = 0;
			actN[i] = 0;
		}
		setType(Type_2);

		npcFlag = NpcFlag_None;
		xAppear = 0;
		yAppear = 0;

		xFP = 0; // in the world map
		yFP = 0;

		yIncFP = 0;
		xIncFP = 0;

		deadChip.clrAll();

		restT = KWM_PUB.Random(15);

		return;
	}

	void setType(int type) {
		setType2();
		return;
	}

	/**
	 * Same hit rules as Type1: appearing enemies can be hit, but only walking or falling ones hurt
	 * the player.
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
	 * Spawns only once restT reaches 0, then rearms it to 5 plus KWM_PUB.Random(15).
	 */
	void setNpcAppear() {
		if (restT != 0) {
			restT--;
		}

		else {
			npcFlag = NpcFlag_Appear;
			this.setAppear_Type2();

			restT = KWM_PUB.Random(15) + 5;
		}

		return;
	}

	void setNpcHitDead() {
		this.setHitDead_Type2();
		return;
	}

	void doNpc() {
		if (npcFlag != NpcFlag_None) {
			this.doNpc_Type2();
		}
		return;
	}

	void showNpc() {
		if (npcFlag != NpcFlag_None) {
			this.showNpc_Type2();
		}
		return;
	}

	void setType2() {
		npcType = Type_2;

		width = 8;
		height = 8;

		return;
	}

	/**
	 * Wait (case 5) is updated here but has no case in showNpc_Type2, so it draws nothing.
	 */
	void doNpc_Type2() {
		switch (npcFlag) {

		case 1: /* appear */
			this.doAppear_Type2();
			break;

		case 2: /* normal*/
			this.doNormal_Type2();
			break;

		case 3: /* fall */
			this.doFall_Type2();

			break;

		case 4: /* hit dead */
			this.doHitDead_Type2();

			break;

		case 5: /* wait */
			this.doWait_Type2();

			break;

		default:
			break;
		}
		return;
	}

	void showNpc_Type2() {
		switch (npcFlag) {

		case 1: /* appear */
			this.showAppear_Type2();
			break;

		case 2: /* normal */
			this.showNormal_Type2();
			break;

		case 3: /* fall */
			this.showFall_Type2();
			break;

		case 4: /* hit dead */
			this.showHitDead_Type2();
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * Shifts xAppear from a gap to the next terrain cell, at 30 plus KWM_PUB.Random of the cell
	 * width past the cell's x. Indices of 13 and up wrap to 0, and the map's end index removes the
	 * enemy. It leaves the animation alone, because setAppear_Type2 resets it first.
	 */
	void setAppear_Type2(int xApper_Buf) {
		int yTemp;
		int index, endSit;

		yTemp = mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));
		endSit = mapPtr.getMapEndXInt();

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
						+ KWM_PUB.Random((mapPtr.getTerrain()).getWidth(index))
						+ 30;
			}
		}

		return;
	}

	/**
	 * xAppear lands at least 300 px right of the camera and before the map end. Off-screen picks
	 * go straight to Wait without the gap check, which doWait_Type2 then runs.
	 */
	void setAppear_Type2() {
		npcFlag = NpcFlag_Appear;

		actF[0] = 0;
		actT[0] = 0;
		actN[0] = 0;

		xAppear = mapPtr.getMapBegX_Int()
				+ 300
				+ KWM_PUB.Random(mapPtr.getMapEndXInt()
						- mapPtr.getMapBegX_Int() - 300);

		if (xAppear > (KWM_PUB.scrXMax + mapPtr.getMapBegX_Int())) {
			this.setWait_Type2();
		}
		// in screen
		else {
			this.setAppear_Type2(xAppear);

			// yAppear is the ground line from getHeight, so the enemy starts standing on the
			// surface with no drop.
			yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB
					.ToFPINT(xAppear));
			xFP = KWM_PUB.ToFPINT(xAppear);
			yFP = KWM_PUB.ToFPINT(yAppear);

			// goHead 0 faces left and 1 faces right; setNormal_Type2 picks the walking direction
			// from it.
			goHead = KWM_PUB.Random(2);

			if (goHead == 0) {
				actPtr = KWM_Inf_Npc.npc2AppearL;
			} else {
				actPtr = KWM_Inf_Npc.npc2AppearR;
			}

		}

		return;
	}

	/**
	 * There is no movement during Appear. Frames step every fourth call, and after the last frame
	 * the index is held on it and the enemy starts walking; e.g. a 6-frame animation reaches
	 * Normal after 24 calls.
	 */
	void doAppear_Type2() {
		if (npcFlag == NpcFlag_Appear) {
			if ((++actT[0]) > 3) {
				actT[0] = 0;
				actN[0]++;
			}

			if (actN[0] > (actPtr.length - 1)) // finish
			{
				actN[0] = actPtr.length - 1;
				this.setNormal_Type2();

			}
		}

		return;
	}

	void showAppear_Type2() {
		// From the third frame on, the first walking frame in the facing direction is drawn first,
		// so the appear frame overlays it.
		if (actN[0] > 1) // skip the first frames
		{
			// draw the walking pose beneath the appear animation
			if (goHead == 0) {
				KWM_PUB.WriteACT(KWM_Inf_Npc.npc2Walk_L[0], KWM_PUB
						.getFP_Int(xFP)
						- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
						5);
			} else {
				KWM_PUB.WriteACT(KWM_Inf_Npc.npc2Walk_R[0], KWM_PUB
						.getFP_Int(xFP)
						- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
						5);
			}
		}

		KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP)
				- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
				5);

		return;
	}

	void setNormal_Type2() {
		npcFlag = NpcFlag_Normal;

		if (goHead == 0) {
			// Left walkers get 0.5 plus KWM_PUB.Random(1.5) and right walkers 1.5 plus
			// KWM_PUB.Random(2.5), in fixed point, so right-moving enemies start from a higher
			// base speed.
			xIncFP = KWM_PUB.ToFPINT((float) 0.5)
					+ KWM_PUB.Random(KWM_PUB.ToFPINT((float) 1.5)); // in fpint
			actPtr = KWM_Inf_Npc.npc2Walk_L;
			xIncFP = -xIncFP;
		} else {
			xIncFP = KWM_PUB.ToFPINT(1.5)
					+ KWM_PUB.Random(KWM_PUB.ToFPINT(2.5)); // in fpint
			actPtr = KWM_Inf_Npc.npc2Walk_R;
		}

		actF[0] = 0;
		actT[0] = 0;
		actN[0] = 0;

		return;
	}

	void doNormal_Type2() {
		int temp;

		temp = KWM_PUB.getFP_Int(xFP + 30);

		if (temp >= mapPtr.getMapBegX_Int() - KWM_PUB.scrXOffest)
			;
		{
			if (temp <= mapPtr.getMapBegX_Int() + KWM_PUB.scrXMax) {
				;
			}
		}
		// Walking frames also step every fourth call.
		if ((++actT[0]) > 3) {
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
			// No foot offset here: yFP is the ground line itself.
			yFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - temp);
		}
		// in mid air
		else {
			this.setFall_Type2();
		}

		// Removed once x plus 30 falls more than scrXOffest behind the camera's left edge.
		if (KWM_PUB.getFP_Int(xFP) + 30 < mapPtr
				.getMapBegX_Int()
				- KWM_PUB.scrXOffest) {
			this.clrNpc();
		}

		return;
	}

	void showNormal_Type2() {
		KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP)
				- mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),
				5);

		return;
	}

	void setFall_Type2() {
		npcFlag = NpcFlag_Fall;

		// The fall keeps xIncFP and gains dowmIncFP of downward speed each frame until it passes
		// the screen bottom.
		yIncFP = KWM_PUB.dowmIncFP;

		return;
	}

	void doFall_Type2() {
		if ((++actT[0]) > 3) {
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

	void showFall_Type2() {
		int xTemp;

		xTemp = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();

		// Skipped when more than 30 px past the right screen edge.
		if (xTemp <= (KWM_PUB.scrXMax + 30)) {
			KWM_PUB.WriteACT(actPtr[actN[0]], xTemp, KWM_PUB.getFP_Int(yFP),
					5);
		}

		return;
	}

	void setHitDead_Type2() {
		npcFlag = NpcFlag_HitDead;
		this.setDeadChip();// the dead smoke

		K_Media.soundPlay(K_Media.Npc1_Dead, 1);// dead sound

		return;
	}

	void doHitDead_Type2() {
		// Ends HitDead when the chips report all over; doAndShow is called only from
		// showHitDead_Type2.
		if (deadChip.isAllOver() == 1) {
			this.clrNpc();
		}

		return;
	}

	void showHitDead_Type2() {
		deadChip.doAndShow();

		return;
	}

	void setWait_Type2() {
		npcFlag = NpcFlag_Wait;
		return;
	}

	/**
	 * Each frame in Wait reruns the gap check, which may remove the enemy, then stands it on the
	 * ground at xAppear and starts walking with no appear animation. goHead keeps whatever value
	 * it held before.
	 */
	void doWait_Type2() {
		int endSit;
		endSit = mapPtr.getMapEndXInt();
		this.setAppear_Type2(xAppear);
		if (npcFlag != NpcFlag_None && xAppear < endSit) {
			yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB
					.ToFPINT(xAppear));
			xFP = KWM_PUB.ToFPINT(xAppear);
			yFP = KWM_PUB.ToFPINT(yAppear);

			this.setNormal_Type2();
		}

		return;
	}

	void setDeadChip() {
		int i;
		int x, y, xSP, ySP, yASP;

		x = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
		// Debris starts 30 px above yFP, which here is the feet line; x is in screen space.
		y = KWM_PUB.getFP_Int(yFP) - 30;
		yASP = KWM_PUB.ToFPINT((float) 1.3);

		for (i = 0; i < deadChip.getSize(); i++) {
			// Random sideways speed up to 3 either way, upward speed up to 15 and a pull of 1.3,
			// all in fixed point.
			xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
			if (KWM_PUB.Random(2) == 0) {
				xSP = -xSP;
			}

			ySP = -KWM_PUB.Random(KWM_PUB.ToFPINT(15));

			deadChip.addElement(x, y, KWM_Inf_Npc.npc2Dead_Chip[i],
					18, KWM_Inf_Npc.npc2Dead_Chip[i].length
							- 1, 5, 0, xSP,
					ySP, yASP);
		}

		// Smoke goes to the map's shared simpleACT list, 30 px left of the enemy.
		mapPtr.simpleACT.addElement(x - 30, y, KWM_Inf_Npc.npc2Dead_Smoke, 1,
				KWM_Inf_Npc.npc2Dead_Smoke.length - 1,
				5, 0);

		return;
	}

	/**
	 * yFP is the feet line here, so subtracting 20 gives the same origin that Type1 keeps in yFP.
	 */
	int getY_Int() {
		return (KWM_PUB.getFP_Int(yFP) - Type1_foorOY);
	}
}
