/*
 * Runs one enemy that drops in from the top of the screen, lands on the terrain, pauses, then
 * walks, as a per-frame state machine keyed on npcFlag. setNpcAppear starts it after a countdown,
 * doNpc updates it and showNpc draws it each frame, and setNpcHitDead starts its death burst.
 * While it drops, yAppear is reused as the fall speed, and appearRestT holds the landing pause
 * that doNormal_Type4 counts down. Spawn points past the right screen edge park it in the wait
 * state, from which doWait_Type4 places it on the ground already walking. Positions and speeds are
 * kept in the FP form made by ToFPINT and read back with getFP_Int.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type4 extends KWM_Npc
{
    /**
     * Subtracted when placing the body, so its y sits 20 above scrYMax minus the ground height;
     * this matches the 20 used by the landing test in doAppear_Type4.
     */
    private final int Type4_foorOY=20;
    // gravity added each frame while dropping in
    private final int downSPInc_FP = KWM_PUB.ToFPINT(0.8f);
    // frames to stand still after landing
    private int appearRestT;
    KWM_Chip deadChip;
    KWM_Npc_Type4()
    {
        appearRestT = 0;
        // The arrays must exist before init zeroes them; only slot 0 is used.
        actF = new int[2];
        actT = new int[2];
        actN = new int[2];
        deadChip = new KWM_Chip(mapPtr, KWM_Inf_Npc.npc4Dead_Chip.length);
        init();
    }
    void init()
    {
        
        for (int i = 0; i < 2; i++) {
            actF[i] = 0;
            actT[i] = 0;
            actN[i] = 0;
        }
        setType(Type_4);
        npcFlag = NpcFlag_None;
        xAppear = 0;
        yAppear = 0;
        xFP = 0;
        yFP = 0;
        yIncFP = 0;
        xIncFP = 0;

        deadChip.clrAll();

        restT = KWM_PUB.Random(15);
    }
    void setType(int type)
    {
        setType4();
    }
    int isCanHit()
    {
        if (npcFlag == NpcFlag_Appear || npcFlag == NpcFlag_Normal||npcFlag==NpcFlag_Fall) {
            return 1;
        }
        return 0;
    }
    /**
     * Matches isCanHit, so it can hurt the player while still dropping in.
     */
    int isCanHurtMan()
    {
        if (npcFlag == NpcFlag_Appear || npcFlag == NpcFlag_Normal||npcFlag==NpcFlag_Fall) {
            return 1;
        }
        return 0;
    }
    void clrNpc()
    {
        npcFlag = NpcFlag_None;
    }
    void setNpcAppear()
    {
        // Spawns only once restT reaches zero, then rerolls the delay to Random(15)+5.
        if (restT != 0) {
            restT--;
            return;
        }

        npcFlag = NpcFlag_Appear;
        setAppear_Type4();
        restT = KWM_PUB.Random(15)+5;
    }
    void setNpcHitDead()
    {
        setHitDead_Type4();
    }
    void doNpc() {
        if (npcFlag == NpcFlag_None) {
            return;
        }
        doNpc_Type4();
    }
    void showNpc() {
        if (npcFlag == NpcFlag_None) {
            return;
        }
        showNpc_Type4();
    }

    void setType4()
    {
        npcType = Type_4;
        width = 8;
        height = 8;
    }
    void doNpc_Type4()
    {
        // Dispatches on the numeric flag: 1 drop-in, 2 walk, 3 fall, 4 dying, 5 waiting.
        switch (npcFlag) {
            case 1:
                doAppear_Type4();
                break;
            case 2:
                doNormal_Type4();
                break;
            case 3:
                doFall_Type4();
                break;
            case 4:
                doHitDead_Type4();
                break;
            case 5:
                doWait_Type4();
                break;
        }
    }
    void showNpc_Type4( ) {
        // There is no case 5, so a waiting enemy is not drawn.
        switch (npcFlag) {
            case 1:
                showAppear_Type4();
                break;
            case 2:
                showNormal_Type4();
                break;
            case 3:
                showFall_Type4();
                break;
            case 4:
                showHitDead_Type4();
                break;
        }
    }

    /**
     * Resets the animation counters, then keeps the passed point if there is ground under it or it
     * is at or past the map end. Otherwise it moves to the next cell index, wrapping 13 or more to
     * 0, and clears the enemy if that is the end cell. The new x is the cell's x plus Random(60)
     * plus 50.
     */
    void setAppear_Type4(int xApper_Buf)
    {
        int yTemp,endSit,index;
        yTemp = mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));
        endSit = mapPtr.getMapEndXInt();

        actF[0] = 0;
        actT[0] = 0;
        actN[0] = 0;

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
        xAppear = mapPtr.getTerrain().getX(index) + KWM_PUB.Random(60)+50;

    }
    void setAppear_Type4()
    {
        int MapEndXInt,xAppear_Buf;
        MapEndXInt=mapPtr.getMapEndXInt();
        npcFlag=NpcFlag_Appear;
        // The x range is the map begin x + 300 + Random(end - begin - 300). Points beyond begin x
        // + scrXMax are snapped and then parked in wait.
        xAppear=mapPtr.getMapBegX_Int()+300+KWM_PUB.Random(MapEndXInt-mapPtr.getMapBegX_Int()-300);
        xAppear_Buf=xAppear;
        if(xAppear>KWM_PUB.scrXMax+mapPtr.getMapBegX_Int())
        {
            setAppear_Type4(xAppear_Buf);
            setWait_Type4();
        }
        else
        {
            // Arms the 15-call landing pause that doNormal_Type4 counts down.
            appearRestT = 15;
            
            setAppear_Type4(xAppear_Buf);

            xFP=KWM_PUB.ToFPINT(xAppear);
            // Starts at the top of the screen with no x speed and, through yAppear below, zero
            // fall speed.
            yFP=0;
            xIncFP=0;

            switch (KWM_PUB.Random(2)) {
                case 0:
                    goHead = 0;
                    break;
                case 1:
                    goHead = 1;
                    break;
            }
            if (goHead == 0) {
                actPtr = KWM_Inf_Npc.npc4AppearL;
            }
            else
            {
                actPtr = KWM_Inf_Npc.npc4AppearR;
            }
            yAppear=0;
        }
    }
    void doAppear_Type4() {
        if (npcFlag != NpcFlag_Appear) {
            return;
        }
        actT[0]++;
        if (actT[0] > 0) {
            actT[0] = 0;
            actN[0]++;
        }
        if (actN[0] > actPtr.length - 1) {
            actN[0] =0;
        }
        // yAppear holds the fall speed while dropping in
        yAppear+=downSPInc_FP;
        yFP+=yAppear;

        int yTemp,temp;
        // The foot sits 20 below the drawing y. Landing needs a positive ground y from fitY at or
        // above the foot.
        yTemp=KWM_PUB.getFP_Int(yFP)+20;

        temp = KWM_PUB.getFP_Int(mapPtr.fitY(xFP));
        if(temp<=yTemp&&temp>0)
        {
            // Snaps exactly onto the ground and adds landing smoke only when the ground y is
            // inside the screen, then starts walking.
            yFP = KWM_PUB.ToFPINT(temp-20);
            if(temp>0&&temp<KWM_PUB.scrYMax)
            {
                mapPtr.simpleACT.addElement(KWM_PUB.getFP_Int(xFP)+KWM_PUB.getFP_Int(mapPtr.getIncX()), temp-8, KWM_Inf_Npc.npc4AppearSmoke,3, KWM_Inf_Npc.npc4AppearSmoke.length - 1, 5, 1);
            }
            setNormal_Type4();
        }
        else
        {
            // While still airborne, x is shifted by mapPtr.getIncX() each call.
            xFP+=mapPtr.getIncX();
        }
        // The enemy is cleared if it reaches the bottom without landing.
        if (KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax) {
            clrNpc();
        }
    }
    void showAppear_Type4()
    {
        KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),5);
    }
    void setNormal_Type4() {

        // Leftward speed is 1.5 plus Random(ToFPINT(1.5)), negated; rightward speed is 1.5 plus
        // Random(ToFPINT(2.5)). appearRestT is left untouched.
        npcFlag = NpcFlag_Normal;
        if (goHead == 0) {
            xIncFP = KWM_PUB.ToFPINT(1.5f) + KWM_PUB.Random(KWM_PUB.ToFPINT(1.5f));
            actPtr = KWM_Inf_Npc.npc4Walk_L;
            xIncFP = -xIncFP;
        }
        else {
            xIncFP = KWM_PUB.ToFPINT(1.5) + KWM_PUB.Random(KWM_PUB.ToFPINT(2.5));
            actPtr = KWM_Inf_Npc.npc4Walk_R;
        }


        actF[0] = 0;
        actT[0] = 0;
        actN[0] = 0;
    }
    void doNormal_Type4() {
        int yTemp;
        int xTemp = KWM_PUB.getFP_Int(xFP+30);

        int mapBegYInt = mapPtr.getMapBegX_Int(),
        mapEndYInt = mapBegYInt + KWM_PUB.scrXMax;

        // While appearRestT is positive, neither animation nor x changes, but y is still snapped
        // and the fall test still runs. With the 15 armed at spawn, 14 calls stand still and the
        // 15th decrements to 0 and moves.
        if(appearRestT>0)
        {
            appearRestT--;
        }
        if(appearRestT<=0)
        {
            // After the pause, the frame advances every second call.
            actT[0]++;
            if (actT[0] > 1) {
                actT[0] = 0;
                actN[0]++;
            }
            if (actN[0] > actPtr.length - 1) {
                actN[0] = 0;
            }
            xFP += xIncFP;
        }

        yTemp = mapPtr.getHeight(xFP);

        if (yTemp > 0) {
            yFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - yTemp-Type4_foorOY);
        }
        else
        {
            setFall_Type4();
        }

        xTemp=KWM_PUB.getFP_Int(xFP)+30;
        // Cleared once x+30 lies left of the map begin x minus scrXOffest.
        if (xTemp < mapBegYInt-KWM_PUB.scrXOffest) {
            clrNpc();
        }
    }
    void showNormal_Type4()
    {
        KWM_PUB.WriteACT(actPtr[actN[0]], KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP), 5);
    }
    void setFall_Type4() {
        npcFlag = NpcFlag_Fall;
        yIncFP = KWM_PUB.dowmIncFP;
    }
    void doFall_Type4() {
        actT[0]++;
        if (actT[0] > 1) {
            actT[0] = 0;
            actN[0]++;
        }
        if (actN[0] > actPtr.length - 1) {
            actN[0] = 0;
        }
        xFP += xIncFP;
        yFP += yIncFP;
        // Gravity adds to the speed each call, so the drop per call grows by dowmIncFP.
        yIncFP += KWM_PUB.dowmIncFP;

        if (KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax) {
            clrNpc();
        }
    }
    void showFall_Type4() {
        int xTemp;
        xTemp=KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
        // Drawing is skipped beyond 30 past the right screen edge.
        if (xTemp <= KWM_PUB.scrXMax+30) {
            KWM_PUB.WriteACT(actPtr[actN[0]], xTemp, KWM_PUB.getFP_Int(yFP), 5);
        }
    }
    void setHitDead_Type4() {
        npcFlag = NpcFlag_HitDead;
        // Spawns chips at the current position and plays the death sound.
        setDeadChip();
        K_Media.soundPlay(K_Media.Npc1_Dead,1);
    }
    void doHitDead_Type4() {
        // Chips advance in showHitDead_Type4; this method only waits for isAllOver.
        if (deadChip.isAllOver() == 1) {
            clrNpc();
        }
    }
    void showHitDead_Type4() {
        deadChip.doAndShow();
    }
    
    void setWait_Type4()
    {
        npcFlag = NpcFlag_Wait;
    }
    void doWait_Type4()
    {
        // Re-snaps the parked point each update. It stops if that clears the enemy, and keeps
        // waiting while the point is at or past the map end.
        setAppear_Type4( xAppear);

        if (npcFlag == NpcFlag_None || xAppear >= mapPtr.getMapEndXInt()) {
            return;
        }

        yAppear = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(xAppear));

        xFP = KWM_PUB.ToFPINT(xAppear);
        // Placed 20 above the ground line and walking at once, with no drop-in.
        yFP = KWM_PUB.ToFPINT(yAppear-Type4_foorOY);
        
        setNormal_Type4();

        // setNormal_Type4 does not reset appearRestT, so a pause left over from an earlier life
        // would otherwise hold it in place.
        appearRestT = 0;
    }
    void setDeadChip() {
        // Chips start at the screen position. Each gets a random-signed horizontal value, a
        // negated Random(ToFPINT(15)) and ySP, and smoke is placed 30 to the left.
        int x = KWM_PUB.getFP_Int(xFP) - mapPtr.getMapBegX_Int();
        int y = KWM_PUB.getFP_Int(yFP);
        int ySP = KWM_PUB.ToFPINT(1.3f);
        int xSP;
        for (int i = 0,num=deadChip.getSize(); i < num; i++)
        {
            xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
            if (KWM_PUB.Random(2) == 0) {
                xSP = -xSP;
            }
            deadChip.addElement(x, y, KWM_Inf_Npc.npc4Dead_Chip[i],18,
                    KWM_Inf_Npc.npc4Dead_Chip[i].length - 1, 5, 0,
                    xSP, -KWM_PUB.Random(KWM_PUB.ToFPINT(15)), ySP);
        }
        mapPtr.simpleACT.addElement(x-30, y,KWM_Inf_Npc. npc1Dead_Smoke, 1, KWM_Inf_Npc.npc4Dead_Smoke.length - 1, 5, 0);
    }
}
