/*
 * Runs one ground-walking enemy through a flag-driven life cycle: setNpcAppear counts restT down
 * and then spawns it at a random map x, a short appear animation plays, it walks along the terrain
 * height, drops through gaps, and breaks into chips when setNpcHitDead is called. doNpc advances
 * the state by one tick and showNpc draws it; both dispatch on npcFlag and do nothing once it is
 * NpcFlag_None. Positions and speeds are fixed-point values made with KWM_PUB.ToFPINT and read
 * back with getFP_Int, in map x, and each draw subtracts the map's begin x to get screen x. A
 * spawn point past the right screen edge parks the enemy in a wait state that retries placement
 * each tick.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type5 extends  KWM_Npc{
	
	private final int  		Type5_foorOY	 					= 0;//脚的OY

	//---------------------------------------------------------------------------------------
	private final int           Type5_MidOY                     	=-23;//mid的OY
	//---------------------------------------------------------------------------------------


	KWM_Chip deadChip;

	private final int downSPInc_FP=KWM_PUB.ToFPINT(0.8f);
	//=======================================================================================
	KWM_Npc_Type5()
	//=======================================================================================
	{
	    // Only index 0 of these animation arrays is used by the state code; index 1 is touched
	    // only by init.
	    actF	    = new int[2];
	    actT	    = new int[2];
	    actN	    = new int[2];
	    // One chip slot per entry in npc5Dead_Chip, so setDeadChip can give every slot its own
	    // frame list.
	    deadChip    = new KWM_Chip(mapPtr , KWM_Inf_Npc.npc5Dead_Chip.length);

	    init();
	}	
	//=======================================================================================
	void init()
	//=======================================================================================   
	{			
		for (int i = 0; i < 2; i++)
		{
		    this.actF[i] = 0;
		    this.actT[i] = 0;
		    this.actN[i] = 0;
		}

	    this.setType(Type_5);


	    this.npcFlag  	   	= NpcFlag_None;			
	    this.xAppear  	   	= 0;	this.yAppear	    = 0;
	    this.xFP	  	    = 0;	this.yFP 	        = 0;
	    this.yIncFP   	    = 0;	this.xIncFP 		= 0;
	    this.deadChip.clrAll();
	    // Random start delay, counted in setNpcAppear calls, so several enemies do not all spawn
	    // on the same call.
	    this.restT 	        = KWM_PUB.Random(15);
	}
	//=======================================================================================
	void setType(int npcType)
	//=======================================================================================     	   	   	     	    
	{
		// The argument is ignored; every call applies the type-5 size.
		setType5();//TYPE5
	}		
	void clrNpc()       {this.npcFlag = NpcFlag_None;}   
	/**
	 * Returns 1 in Appear, Normal and Fall and 0 while dead, waiting or cleared, so a dying enemy
	 * cannot be hit a second time.
	 */
	int  isCanHit()  {return ((this.npcFlag == NpcFlag_Appear) || (this.npcFlag == NpcFlag_Normal) || (this.npcFlag == NpcFlag_Fall)? 1:0);}
	/**
	 * Appear is left out, so during its appear animation the enemy can be struck but cannot hurt
	 * yet.
	 */
	int  isCanHurtMan()          {return ((this.npcFlag == NpcFlag_Normal) ||  (this.npcFlag == NpcFlag_Fall)?  1:0);}      
	void setNpcAppear()
	{	    
		// Countdown example: with restT 3, three calls only decrement it and the fourth spawns,
		// then restT is rearmed to 5 plus a random amount.
		if ( this.restT != 0 )
		    this.restT--;
		else 
		{
			// setAppear_Type5 may overwrite this with NpcFlag_Wait, or with NpcFlag_None through
			// the snap step.
			this.npcFlag = NpcFlag_Appear;
		     setAppear_Type5();	     
		     this.restT   = 5 + KWM_PUB.Random(15);
		}
	}  
	//-----------------------------------------------------------------------------
	void setNpcHitDead() 
	//-----------------------------------------------------------------------------
	{
		
	     setHitDead_Type5(); 
	}
	//=======================================================================================
	void doNpc()
	//=======================================================================================
	{
		if (this.npcFlag != NpcFlag_None)   doNpc_Type5();
	}
	//=======================================================================================
	void showNpc()
	//=======================================================================================
	{
		if (this.npcFlag != NpcFlag_None)   showNpc_Type5();
	}
	//=======================================================================================
	
	//=======================================================================================
	//================================================
	void setType5()
	{
		this.npcType = Type_5;

		this.width   = 8;
		this.height  = 8;
	}	    
	//================================================
	//================================================
	void doNpc_Type5()
	{
		// Cases are numeric flag values; a value with no case does nothing this tick.
		switch(this.npcFlag)
		{
			case 1: 	 doAppear_Type5();      break;
			case 2: 	 doNormal_Type5();      break;
			case 3: 	 doFall_Type5();        break;
			case 4: 	 doHitDead_Type5();     break;
			case 5: 	 doWait_Type5();        break;
		}
	}
//    --------------------------------------------------------------------
//    ................................................................................
	void showNpc_Type5()
	{
		// There is no case 5 here, so a waiting enemy is updated but never drawn.
		switch (this.npcFlag)
		{
			case 1: showAppear_Type5(); break;
			case 2: showNormal_Type5(); break;
			case 3: showFall_Type5();   break;
			case 4: showHitDead_Type5();break;
		}
	}
	//---------------------------------------------------------------------------------------
	void setAppear_Type5(int xApper_Buf)
	//--------------------------------------------------------------------------------------- 	     
	{
	    int       sit;
	    // Ground height is read at the stored xAppear before it is replaced; every caller here
	    // passes xAppear itself, so both refer to the same x.
	    int       yTemp= mapPtr.getHeight( KWM_PUB.ToFPINT(this.xAppear) ); 	
	    
	    int endSit= mapPtr.getMapEndXInt();
	    
	    this.xAppear  = xApper_Buf;
	    
	    // Zero height means no ground under the spawn point, so the spawn moves to a random x
	    // inside the next terrain cell.
	    if ((yTemp == 0) && (this.xAppear <  endSit))
	    {
	        sit= mapPtr.getSitCellFromX( KWM_PUB.ToFPINT(this.xAppear));
	        // The step is skipped on the map-end cell so the test below clears the enemy rather
	        // than placing it beyond the end.
	        if (sit != mapPtr.getMapEndIndex()) 
	            sit++;
	        
	        // Cell indexes of 13 or more wrap to 0.
	        if (sit>=13)
	            sit=0;
	        
	        // Landing on the end cell clears the enemy; otherwise x becomes the cell's left x plus
	        // a random offset within its width, plus 30.
	        if (sit == mapPtr.getMapEndIndex()) 
	            clrNpc();
	        else 
	            this.xAppear = (mapPtr.getTerrain().getX(sit) + KWM_PUB.Random(mapPtr.getTerrain().getWidth(sit))) + 30;
	    }
	}
	//---------------------------------------------------------------------------------------
	void setAppear_Type5()
	//---------------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Appear;     	     	    
	    this.actF[0] = 0;  this.actT[0] = 0;  this.actN[0] = 0;			    
	     
	    //*****************************************************************
	    //定位
	    this.xAppear=  mapPtr.getMapBegX_Int()+300 + KWM_PUB.Random(  mapPtr.getMapEndXInt() -mapPtr.getMapBegX_Int()-300);
	    
	    // Example: with begin x 1000 and end x 3000, xAppear is 1300 + Random(1700); a result past
	    // 1000 + scrXMax is off-screen right and waits instead of being placed now.
	    if (this.xAppear > KWM_PUB.scrXMax+mapPtr.getMapBegX_Int())//出屏 
	 	setWait_Type5();   
	    else 
	    {
		setAppear_Type5(this.xAppear);			    
		// Screen y of the ground: terrain height is measured up from the bottom edge, so it is
		// subtracted from scrYMax.
		this.yAppear  = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(this.xAppear));
		
		//--------------------------------
		this.xFP      = KWM_PUB.ToFPINT(this.xAppear);
		this.yFP      = KWM_PUB.ToFPINT(this.yAppear+Type5_foorOY);	//脚的位置
		//--------------------------------
		this.goHead   = KWM_PUB.Random(2);	//向左还是向右
		// goHead also picks the walking direction and speed range in setNormal_Type5.
		if (this.goHead == 0) 	this.actPtr = KWM_Inf_Npc.npc5AppearL;   
		else					this.actPtr = KWM_Inf_Npc.npc5AppearR; 
	    }
	}     
	//.................................................................................
	void doAppear_Type5()
	//.................................................................................
	{
	    if ( this.npcFlag == NpcFlag_Appear)
	    {
		this.actT[0]++;
		// The frame advances every second tick: actT goes 0, 1, then reaching 2 resets it and
		// bumps actN.
		if ( this.actT[0]>1) {this.actT[0] = 0;	this.actN[0]++;}
		// With a 4-frame list, actN reaches 4 on the eighth tick, is clamped back to 3 and the
		// enemy starts walking.
		if ( this.actN[0]>this.actPtr.length-1) 
		{
		    this.actN[0] = this.actPtr.length-1;
		    this.setNormal_Type5();
		}				
	    }
	}
	//.................................................................................
	void showAppear_Type5()
	//.................................................................................
	{
	    KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(this.yFP),5);
	}	
	//---------------------------------------------------------------------------------------
	void setNormal_Type5()
	//--------------------------------------------------------------------------------------- 	     
	{
	    this.npcFlag = NpcFlag_Normal;
	    if (this.goHead == 0) 
	    { 
		// Leftward speed is 0.5 plus Random of 1.5, all fixed point, then negated so x decreases
		// each tick.
		this.xIncFP = KWM_PUB.ToFPINT(0.5f) + KWM_PUB.Random(KWM_PUB.ToFPINT(1.5f)); 
		this.actPtr = KWM_Inf_Npc.npc5Walk_L;
		this.xIncFP = - this.xIncFP;
	    }
	    else 
	    { 
		// Rightward speed uses a larger range, 1.5 plus Random of 2.5, and stays positive.
		this.xIncFP = KWM_PUB.ToFPINT(1.5) +   KWM_PUB.Random(KWM_PUB.ToFPINT(2.5)); 
		this.actPtr = KWM_Inf_Npc.npc5Walk_R;
	    }
	    this.actF[0] = 0; this.actT[0] = 0; this.actN[0] = 0;
	}
	//.................................................................................
	void doNormal_Type5()
	//.................................................................................
	{
	    int     yTemp;
	     
	    this.actT[0]++; 
	    // Walk frames advance every fourth tick and loop to frame 0 after the last.
	    if(this.actT[0]>3){this.actT[0] = 0; this.actN[0]++;}
	    if(this.actN[0]>this.actPtr.length-1) this.actN[0] = 0;
	    this.xFP  += this.xIncFP;		    	     
	    
	    
	    // Height is sampled at the new x, so the enemy reaches a ledge or gap in the same tick it
	    // moves there.
	    yTemp =  mapPtr.getHeight(this.xFP );
	    if(yTemp > 0)
	    {
		// Feet snap to the ground: with scrYMax 320 and height 40 the feet sit at screen y 280.
		this.yFP  = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - yTemp+Type5_foorOY);
	    }
	    else {  
		  // No ground here: the enemy starts falling but keeps xIncFP, and the off-screen test
		  // below still runs this tick.
		  setFall_Type5();  		
	    } 
	    // Cleared once x+30 is further left than scrXOffest past the view's left edge.
	    if (KWM_PUB.getFP_Int(this.xFP)+30  < mapPtr.getMapBegX_Int()- KWM_PUB.scrXOffest) //作废
		clrNpc();		
	}
	//................................................................................
	void showNormal_Type5()
	//................................................................................
	{
	    KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int() ,KWM_PUB.getFP_Int(this.yFP),5);
	    
	}
	//----------------------------------------------------------------------------------
	void setFall_Type5()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Fall; 	     	    	    	    
	    // Fall speed starts at one gravity step.
	    this.yIncFP  = KWM_PUB.dowmIncFP;
	}
	//................................................................................
	void doFall_Type5()
	{   
	     this.actT[0]++; 
	     if(this.actT[0]>3){this.actT[0] = 0; this.actN[0]++;}
	     if(this.actN[0]>this.actPtr.length-1) this.actN[0] = 0;
	     // yIncFP grows by dowmIncFP every tick, so after n ticks the fall speed is (n+1) times
	     // dowmIncFP; x keeps moving at walking speed.
	     this.xFP  += this.xIncFP; this.yFP  += this.yIncFP; this.yIncFP  += KWM_PUB.dowmIncFP;
	     // Cleared once the feet reach the bottom screen edge.
	     if (KWM_PUB.getFP_Int(this.yFP) >= KWM_PUB.scrYMax )  clrNpc();
	}
	void showFall_Type5()
	{   
	    int xTemp= KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int();
	    
	    // Drawing is skipped while more than 30 pixels past the right screen edge.
	    if (xTemp<= KWM_PUB.scrXMax+30)
		KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,xTemp,KWM_PUB.getFP_Int(this.yFP),5);
	}
	//----------------------------------------------------------------------------------
	void setHitDead_Type5()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_HitDead; 	     	    
	    // Chips start from the current xFP and yFP, so they appear where the enemy was struck.
	    setDeadChip();
	    K_Media.soundPlay(K_Media.Npc1_Dead, 1);
	}
	//.................................................................................
	void doHitDead_Type5()
	//...................................................................................
	{
	    // The enemy stays in HitDead until every chip reports finished; the chips are advanced
	    // only from showHitDead_Type5.
	    if (this.deadChip.isAllOver()==1) 
		clrNpc();	    
	}
	//................................................................................
	void showHitDead_Type5()
	//................................................................................
	{  
	    this.deadChip.doAndShow();
	}
	//----------------------------------------------------------------------------------
	void setWait_Type5()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Wait;
	}
	//.................................................................................
	void doWait_Type5()
	//...................................................................................
	{
	    int    endSit= mapPtr.getMapEndXInt();
	    
	    // Each tick reruns the snap step on the stored xAppear, which may move it to the next cell
	    // or clear the enemy.
	    this.setAppear_Type5(this.xAppear);
	    // Proceeds only if not cleared and still before the map end, then goes straight to
	    // walking, skipping the appear animation and keeping whatever goHead already holds.
	    if (this.npcFlag != NpcFlag_None && this.xAppear <  endSit)
	    {
		this.yAppear= KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(this.xAppear));		
		//--------------------------------
		this.xFP    = KWM_PUB.ToFPINT(this.xAppear);
		this.yFP    = KWM_PUB.ToFPINT(this.yAppear);
		//--------------------------------
		this.setNormal_Type5();
	    }	    
	}
//................................................................................ 
//chip----------------------------------------------------------------------------------------------------
void setDeadChip()
//chip----------------------------------------------------------------------------------------------------
{
	int x=0,y=0;
    int  xSP=0,ySP=0,yASP=0;

    // Chip origin is in screen x, and y is 23 pixels above the feet.
    x = KWM_PUB.getFP_Int (this.xFP)-mapPtr.getMapBegX_Int();  y = KWM_PUB.getFP_Int (this.yFP)+Type5_MidOY;
    
    
    yASP= KWM_PUB.ToFPINT(1.3f);
    for (int i = 0; i < this.deadChip.getSize(); i++)
    {
        // Horizontal chip speed: Random of 3 in fixed point, with a random sign.
        xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
        if (KWM_PUB.Random(2) == 0) xSP=-xSP;
        // A negative y speed launches each chip upward; yASP of 1.3 is passed with it.
        ySP =-KWM_PUB.Random(KWM_PUB.ToFPINT(15));
        // Chip i uses frame list i, which the constructor's slot count keeps in range.
        this.deadChip.addElement(x,y,KWM_Inf_Npc.npc5Dead_Chip[i],18,KWM_Inf_Npc.npc5Dead_Chip[i].length-1,5,0,xSP,ySP,yASP);
    }
    // Smoke starts 30 pixels left of the chip origin and goes to the map's simpleACT, not
    // deadChip, so it does not hold up clrNpc.
    mapPtr.simpleACT.addElement(x-30 ,y ,  KWM_Inf_Npc.npc5Dead_Smoke , 1, KWM_Inf_Npc.npc5Dead_Smoke.length-1, 5,0);
}
//    --------------------------------------------------------------------
    int getY_Int()
    {return KWM_PUB.getFP_Int(this.yFP)+Type5_MidOY ;}
}
