/*
 * Runs one ground-walking enemy as a per-frame state machine keyed on npcFlag. setNpcAppear starts
 * it after a countdown, doNpc updates it and showNpc draws it each frame, and setNpcHitDead starts
 * its death burst. It plays an appear animation in place, then walks along the terrain at a random
 * speed. It falls when the ground height under it is zero, and is cleared when it drops below the
 * screen or scrolls off the left. A spawn point right of the screen parks it in the wait state
 * until doWait places it, and positions and speeds are kept in the FP form made by ToFPINT and
 * read back with getFP_Int.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type3 extends KWM_Npc
{
    /**
     * Added to the ground line when placing the body, so its drawing y sits 23 pixels above
     * scrYMax minus the ground height.
     */
    private final int Type3_foorOY = -23;
    private final int downSPInc_FP = KWM_PUB.ToFPINT(0.8f);
    /**
     * Debris for the death burst, sized from npc3Dead_Chip so that setDeadChip fills one slot per
     * piece.
     */
    KWM_Chip deadChip;
    /**
     * The animation arrays must exist before init zeroes them; the state code only ever uses slot
     * 0.
     */
    KWM_Npc_Type3()
    {
        actF = new int[2];
        actT = new int[2];
        actN = new int[2];
        deadChip = new KWM_Chip(mapPtr,KWM_Inf_Npc.npc3Dead_Chip.length);
        init();
    }
    void init()
    {
        for (int i = 0; i < 2; i++) {
            actF[i] = 0;
            actT[i] = 0;
            actN[i] = 0;
        }
        setType(Type_3);
        npcFlag = NpcFlag_None;
        xAppear = 0;
        yAppear = 0;
        xFP = 0;
        yFP = 0;
        yIncFP = 0;
        xIncFP = 0;

        deadChip.clrAll();

        // This is the initial spawn delay: setNpcAppear skips this many calls before the first
        // appearance.
        restT = KWM_PUB.Random(15);
    }
    void setType(int type)
    {
        setType3();
    }
    int isCanHit()
    {
        if (npcFlag == NpcFlag_Appear || npcFlag == NpcFlag_Normal||npcFlag==NpcFlag_Fall) {
            return 1;
        }
        return 0;
    }
    int isCanHurtMan()
    {
        // Unlike isCanHit, the appear state is left out, so the player can shoot it during its
        // appear animation without being hurt by it.
        if (npcFlag == NpcFlag_Normal||npcFlag==NpcFlag_Fall) {
            return 1;
        }
        return 0;
    }
    void clrNpc()
    {
        npcFlag = NpcFlag_None;
    }
    /**
     * Counts restT down once per call and spawns only at zero. For example, with restT at 3, three
     * calls only decrement and the fourth spawns, after which the delay is rerolled to
     * Random(15)+5.
     */
    void setNpcAppear()
    {
        if (restT != 0) {
            restT--;
            return;
        }
        npcFlag=NpcFlag_Appear;
        
        setAppear_Type3();
        restT = KWM_PUB.Random(15)+5;
    }
    void setNpcHitDead()
    {
        setHitDead_Type3();
    }
    void doNpc() {
        if (npcFlag == NpcFlag_None) {
            return;
        }
        doNpc_Type3();
    }
    void showNpc() {
        if (npcFlag == NpcFlag_None) {
            return;
        }
        showNpc_Type3();
    }

    void setType3()
    {
        npcType = Type_3;
        width = 8;
        height = 8;
    }
    void doNpc_Type3()
    {
        // Dispatches on the numeric flag: 1 appear, 2 walk, 3 fall, 4 dying, 5 waiting for a spawn
        // point.
        switch (npcFlag) {
            case 1:
                doAppear_Type3();
                break;
            case 2:
                doNormal_Type3();
                break;
            case 3:
                doFall_Type3();
                break;
            case 4:
                doHitDead_Type3();
                break;
            case 5:
                doWait_Type3();
                break;
        }
    }

    void showNpc_Type3( ) {
        // There is no case 5, so an enemy in the wait state is never drawn.
        switch (npcFlag) {
            case 1:
                showAppear_Type3();
                break;
            case 2:
                showNormal_Type3();
                break;
            case 3:
                showFall_Type3();
                break;
            case 4:
                showHitDead_Type3();
                break;
        }
    }

    /**
     * Callers pass the current xAppear. If the ground height there is nonzero, or the point is at
     * or past the map end, the point is kept. Otherwise the next cell index is taken, wrapping 13
     * or more to 0. If that is the map's end cell the enemy is cleared; if not, xAppear becomes
     * that cell's x plus Random(its width) plus 30.
     */
    void setAppear_Type3(int xApper_Buf)
    {
        int yTemp,endSit,index;
        yTemp = mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));
        endSit = mapPtr.getMapEndXInt();
        
        xAppear = xApper_Buf;
        if (yTemp!=0) {
            return;
        }
        if (xAppear >= endSit) {
            return;
        }
        // no ground here: move the spawn point onto the next terrain cell
        index = mapPtr.getSitCellFromX(KWM_PUB.ToFPINT(xAppear));
        if (index != mapPtr.getMapEndIndex()) {
            index = index + 1;
        }
        if (index >= 13) {
            index = 0;
        }
        if (index == mapPtr.getMapEndIndex()) {
            clrNpc();
            return;
        }
        xAppear = mapPtr.getTerrain().getX(index) + KWM_PUB.Random(mapPtr.getTerrain().getWidth(index))+30;

    }
    void setAppear_Type3() {
        npcFlag = NpcFlag_Appear;
        actF[0] = 0;
        actT[0] = 0;
        actN[0] = 0;

        int MapEndXInt;
        int t;
        MapEndXInt = mapPtr.getMapEndXInt();
        // Spawn x starts 300 right of the map begin x; for example, begin 100 and end 900 gives
        // 400 + Random(500).
        xAppear=mapPtr.getMapBegX_Int()+300 + KWM_PUB.Random(MapEndXInt - mapPtr.getMapBegX_Int()-300);
        t = KWM_PUB.scrXMax + mapPtr.getMapBegX_Int();
        // Points past the right screen edge wait. If the snap below clears the enemy, position and
        // animation are still set, but the flag stays None.
        if (xAppear>t) {
            setWait_Type3();
        }
        else
        {
            setAppear_Type3( xAppear);

            // Screen y is scrYMax minus the ground height, so higher ground gives a smaller y.
            yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));

            xFP = KWM_PUB.ToFPINT(xAppear);
            yFP = KWM_PUB.ToFPINT(yAppear + Type3_foorOY);

            goHead = KWM_PUB.Random(2);
            
            if (goHead == 0) {
                actPtr = KWM_Inf_Npc.npc3AppearL;
            }
            else
            {
                actPtr = KWM_Inf_Npc.npc3AppearR;
            }
        }
    }
    /**
     * Advances one frame every second call. Once past the last frame it clamps there and starts
     * walking, so an n-frame animation lasts about 2n calls.
     */
    void doAppear_Type3() {
        if (npcFlag != NpcFlag_Appear) {
            return;
        }
        actT[0]++;
        if (actT[0] > 1) {
            actT[0] = 0;
            actN[0]++;
        }
        if (actN[0] > actPtr.length - 1) {
            actN[0] = actPtr.length - 1;
            setNormal_Type3();
        }

    }
    void showAppear_Type3()
    {
        KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),5);
    }
    /**
     * Leftward speed is ToFPINT(0.5) plus Random(ToFPINT(1.5)), then negated. Rightward speed
     * starts from a higher base of 1.5. Animation restarts at the first walk frame.
     */
    void setNormal_Type3() {

        npcFlag = NpcFlag_Normal;
        if (goHead == 0) {
            xIncFP = KWM_PUB.ToFPINT(0.5f) + KWM_PUB.Random(KWM_PUB.ToFPINT(1.5f));
            actPtr = KWM_Inf_Npc.npc3Walk_L;
            xIncFP = -xIncFP;
        }
        else {
            xIncFP = KWM_PUB.ToFPINT(1.5) + KWM_PUB.Random(KWM_PUB.ToFPINT(2.5));
            actPtr = KWM_Inf_Npc.npc3Walk_R;
        }

        
        actF[0] = 0;
        actT[0] = 0;
        actN[0] = 0;
    }
    void doNormal_Type3() {
        int yTemp;
        int xTemp = KWM_PUB.getFP_Int(xFP+30);

        int mapBegYInt = mapPtr.getMapBegX_Int(),
        mapEndYInt = mapBegYInt + KWM_PUB.scrXMax;

        // The frame advances every fourth call and loops.
        actT[0]++;
        if (actT[0] > 3) {
            actT[0] = 0;
            actN[0]++;
        }
        if (actN[0] > actPtr.length - 1) {
            actN[0] = 0;
        }
        xFP += xIncFP;
        // Ground height is read at the new x. A zero height starts the fall while the current x
        // speed is kept.
        yTemp = mapPtr.getHeight(xFP);

        if (yTemp > 0) {
            yFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - yTemp + Type3_foorOY);
        }
        else
        {
            setFall_Type3();
        }

        xTemp=KWM_PUB.getFP_Int(xFP)+30;
        // Cleared once x+30 lies left of the map begin x minus scrXOffest.
        if (xTemp < mapBegYInt-KWM_PUB.scrXOffest) {
            clrNpc();
        }
    }
    
    void showNormal_Type3()
    {
        KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP), 5);
    }
    void setFall_Type3() {
        npcFlag = NpcFlag_Fall;
        yIncFP = KWM_PUB.dowmIncFP;
    }
    /**
     * Gravity accumulates: with step d, y moves d, 2d, 3d on successive calls while x keeps its
     * walking speed.
     */
    void doFall_Type3() {
        actT[0]++;
        if (actT[0] > 3) {
            actT[0] = 0;
            actN[0]++;
        }
        if (actN[0] > actPtr.length - 1) {
            actN[0] = 0;
        }
        xFP += xIncFP;
        yFP += yIncFP;
        yIncFP += KWM_PUB.dowmIncFP;

        if (KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax) {
            clrNpc();
        }
    }

    void showFall_Type3() {
        int xTemp;
        xTemp=KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
        // Drawing is skipped once the enemy is more than 30 past the right screen edge.
        if (xTemp <= KWM_PUB.scrXMax+30) {
            KWM_PUB.WriteACT(actPtr[actN[0]], xTemp, KWM_PUB.getFP_Int(yFP), 5);
        }
    }

    void setHitDead_Type3() {
        npcFlag = NpcFlag_HitDead;
        setDeadChip();
        K_Media.soundPlay(K_Media.Npc1_Dead,1);
    }
    /**
     * Chips are moved and drawn in showHitDead through doAndShow; this method only polls isAllOver
     * and clears the enemy once every chip is done.
     */
    void doHitDead_Type3() {
        if (deadChip.isAllOver() == 1) {
            clrNpc();
        }
    }
    void showHitDead_Type3() {
        deadChip.doAndShow();
    }

    void setWait_Type3()
    {
        npcFlag = NpcFlag_Wait;
    }
    void doWait_Type3()
    {
        // Re-runs the ground snap each update. If it clears the enemy, or the point is still at or
        // past the map end, nothing more happens this call.
        setAppear_Type3(xAppear);

        if (npcFlag == NpcFlag_None || xAppear >= mapPtr.getMapEndXInt()) {
            return;
        }

        yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));

        xFP = KWM_PUB.ToFPINT(xAppear);
        yFP = KWM_PUB.ToFPINT(yAppear + Type3_foorOY);

        // Goes straight to walking, skipping the appear animation.
        setNormal_Type3();
    }
    void setDeadChip() {
        // Chips start at the screen x, which is the world x minus the map begin x.
        int x = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
        int y = KWM_PUB.getFP_Int(yFP);
        int ySP = KWM_PUB.ToFPINT(1.3f);
        int xSP;
        for (int i = 0,num=deadChip.getSize(); i < num; i++)
        {
            // Each chip gets a horizontal value from Random(ToFPINT(3)) with a random sign, a
            // negated Random(ToFPINT(15)) and the fixed ySP.
            xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
            if (KWM_PUB.Random(2) == 0) {
                xSP = -xSP;
            }
            deadChip.addElement(x, y, KWM_Inf_Npc.npc3Dead_Chip[i],18,
                    KWM_Inf_Npc.npc3Dead_Chip[i].length - 1, 5, 0,
                    xSP, -KWM_PUB.Random(KWM_PUB.ToFPINT(15)), ySP);
        }
        mapPtr.simpleACT.addElement(x-30, y,KWM_Inf_Npc. npc3Dead_Smoke, 1, KWM_Inf_Npc.npc3Dead_Smoke.length - 1, 5, 0);
    }
}
