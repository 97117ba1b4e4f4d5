/*
 * Controls one enemy that spawns on the ground, walks in a random direction, falls through gaps
 * and shatters into chips when hit, all steered by npcFlag. setNpcAppear decrements restT and, at
 * zero, picks a spawn x; the appear animation then hands off to walking, walking to falling or
 * clearing, and setNpcHitDead to the chip burst. doNpc and showNpc both dispatch on npcFlag and do
 * nothing once it is NpcFlag_None. x and y are kept as fixed-point map coordinates through
 * KWM_PUB.ToFPINT and getFP_Int, and each draw turns map x into screen x by subtracting the map's
 * begin x. An off-screen spawn point waits and is retried every tick.
 */
package com.veldario.DoodleDash;

public class KWM_Npc_Type6 extends  KWM_Npc{		 
	
	private final int  		Type6_foorOY	 					= 0;//脚的OY

	//---------------------------------------------------------------------------------------
	private final int           Type6_MidOY                     	=-23;//mid的OY
	//---------------------------------------------------------------------------------------


	KWM_Chip deadChip;

	private final int downSPInc_FP=KWM_PUB.ToFPINT(0.8f);
	//=======================================================================================
	KWM_Npc_Type6()
	//=======================================================================================
	{
	    // The state code reads and writes slot 0 of these arrays; slot 1 is only zeroed in init.
	    actF	    = new int[2];
	    actT	    = new int[2];
	    actN	    = new int[2];
	    // Slot count equals the npc6Dead_Chip length so each chip in setDeadChip gets its own
	    // frame list.
	    deadChip    = new KWM_Chip(mapPtr , KWM_Inf_Npc.npc6Dead_Chip.length);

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
	    // Random first delay, counted in setNpcAppear calls, so enemies do not all spawn together.
	    this.restT 	        = KWM_PUB.Random(15);
	}
	//=======================================================================================
	void setType(int npcType)
	//=======================================================================================     	   	   	     	    
	{
		// The argument is ignored; the size set by setType6 always applies.
		setType6();
	}		
	void clrNpc()       {this.npcFlag = NpcFlag_None;}   
	/**
	 * 1 in Appear, Normal and Fall; 0 during HitDead, Wait or None, so a dying enemy cannot be hit
	 * again.
	 */
	int  isCanHit()  {return ((this.npcFlag == NpcFlag_Appear) || (this.npcFlag == NpcFlag_Normal) || (this.npcFlag == NpcFlag_Fall)? 1:0);}
	/**
	 * Appear is excluded here, so the enemy is hittable during its appear animation but harmless
	 * until it walks.
	 */
	int  isCanHurtMan()          {return ((this.npcFlag == NpcFlag_Normal) ||  (this.npcFlag == NpcFlag_Fall)?  1:0);}      
	void setNpcAppear()
	{	    
		// Example: restT 2 means two calls just decrement and the third spawns, after which restT
		// becomes 5 plus a random amount.
		if ( this.restT != 0 )
		    this.restT--;
		else 
		{
			// setAppear_Type6 can replace this with NpcFlag_Wait, or with NpcFlag_None through the
			// snap step.
			this.npcFlag = NpcFlag_Appear;
		     setAppear_Type6();	     
		     this.restT   = 5 + KWM_PUB.Random(15);
		}
	}  
	//-----------------------------------------------------------------------------
	void setNpcHitDead() 
	//-----------------------------------------------------------------------------
	{
		
	     setHitDead_Type6(); 
	}
	//=======================================================================================
	void doNpc()
	//=======================================================================================
	{
		if (this.npcFlag != NpcFlag_None)   doNpc_Type6();
	}
	//=======================================================================================
	void showNpc()
	//=======================================================================================
	{
		if (this.npcFlag != NpcFlag_None)   showNpc_Type6();
	}
	//=======================================================================================
	
	//=======================================================================================
	//================================================
	void setType6()
	{
		this.npcType = Type_5;

		this.width   = 8;
		this.height  = 8;
	}	    
	//================================================
	//================================================
	void doNpc_Type6()
	{
		// Cases are numeric flag values; any other value leaves the enemy untouched this tick.
		switch(this.npcFlag)
		{
			case 1: 	 doAppear_Type6();      break;
			case 2: 	 doNormal_Type6();      break;
			case 3: 	 doFall_Type6();        break;
			case 4: 	 doHitDead_Type6();     break;
			case 5: 	 doWait_Type6();        break;
		}
	}
//    --------------------------------------------------------------------
//    ................................................................................
	void showNpc_Type6()
	{
		// No case 5, so a waiting enemy is processed but not drawn.
		switch (this.npcFlag)
		{
			case 1: showAppear_Type6(); break;
			case 2: showNormal_Type6(); break;
			case 3: showFall_Type6();   break;
			case 4: showHitDead_Type6();break;
		}
	}
	//---------------------------------------------------------------------------------------
	void setAppear_Type6(int xApper_Buf)
	//--------------------------------------------------------------------------------------- 	     
	{
	    int       sit;
	    // Height is read at the current xAppear before the assignment below; callers here pass
	    // xAppear itself, so the two match.
	    int       yTemp= mapPtr.getHeight( KWM_PUB.ToFPINT(this.xAppear) ); 	
	    
	    int endSit= mapPtr.getMapEndXInt();
	    
	    this.xAppear  = xApper_Buf;
	    
	    // Zero height means a gap at the spawn point, so the spawn is moved into the next terrain
	    // cell.
	    if ((yTemp == 0) && (this.xAppear <  endSit))
	    {
	        sit= mapPtr.getSitCellFromX( KWM_PUB.ToFPINT(this.xAppear));
	        // On the map-end cell the index is left alone so the check below clears the enemy.
	        if (sit != mapPtr.getMapEndIndex()) 
	            sit++;
	        
	        // Indexes of 13 or more wrap back to 0.
	        if (sit>=13)
	            sit=0;
	        
	        // Reaching the end cell clears the enemy; otherwise x is the cell's left x plus a
	        // random offset within its width, plus 30.
	        if (sit == mapPtr.getMapEndIndex()) 
	            clrNpc();
	        else 
	            this.xAppear = (mapPtr.getTerrain().getX(sit) + KWM_PUB.Random(mapPtr.getTerrain().getWidth(sit))) + 30;
	    }
	}
	//---------------------------------------------------------------------------------------
	void setAppear_Type6()
	//---------------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Appear;     	     	    
	    this.actF[0] = 0;  this.actT[0] = 0;  this.actN[0] = 0;			    
	     
	    //*****************************************************************
	    //定位
	    this.xAppear=  mapPtr.getMapBegX_Int()+300 + KWM_PUB.Random(  mapPtr.getMapEndXInt() -mapPtr.getMapBegX_Int()-300);
	    
	    // Example: begin x 500 and end x 2500 give 800 + Random(1700); anything past 500 + scrXMax
	    // is beyond the right edge and goes to the wait state.
	    if (this.xAppear > KWM_PUB.scrXMax+mapPtr.getMapBegX_Int())//出屏 
	 	setWait_Type6();   
	    else 
	    {
		setAppear_Type6(this.xAppear);			    
		// The ground's screen y is scrYMax minus the terrain height, since height counts up from
		// the bottom.
		this.yAppear  = KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(this.xAppear));
		
		//--------------------------------
		this.xFP      = KWM_PUB.ToFPINT(this.xAppear);
		this.yFP      = KWM_PUB.ToFPINT(this.yAppear+Type6_foorOY);	//脚的位置
		//--------------------------------
		this.goHead   = KWM_PUB.Random(2);	//向左还是向右
		// goHead 0 means leftward; it also decides the walking speed range in setNormal_Type6.
		if (this.goHead == 0) 	this.actPtr = KWM_Inf_Npc.npc6AppearL;   
		else					this.actPtr = KWM_Inf_Npc.npc6AppearR; 
	    }
	}     
	//.................................................................................
	void doAppear_Type6()
	//.................................................................................
	{
	    if ( this.npcFlag == NpcFlag_Appear)
	    {
		this.actT[0]++;
		// A new frame every second tick: actT counts 0, 1, and reaching 2 resets it and advances
		// actN.
		if ( this.actT[0]>1) {this.actT[0] = 0;	this.actN[0]++;}
		// With a 3-frame list, actN hits 3 on the sixth tick, is pulled back to 2, and walking
		// begins.
		if ( this.actN[0]>this.actPtr.length-1) 
		{
		    this.actN[0] = this.actPtr.length-1;
		    this.setNormal_Type6();
		}				
	    }
	}
	//.................................................................................
	void showAppear_Type6()
	//.................................................................................
	{
	    KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(this.yFP),5);
	}	
	//---------------------------------------------------------------------------------------
	void setNormal_Type6()
	//--------------------------------------------------------------------------------------- 	     
	{
	    this.npcFlag = NpcFlag_Normal;
	    if (this.goHead == 0) 
	    { 
		// Leftward speed is 0.5 plus Random of 1.5 in fixed point, negated so x shrinks each tick.
		this.xIncFP = KWM_PUB.ToFPINT(0.5f) + KWM_PUB.Random(KWM_PUB.ToFPINT(1.5f)); 
		this.actPtr = KWM_Inf_Npc.npc6Walk_L;
		this.xIncFP = - this.xIncFP;
	    }
	    else 
	    { 
		// Rightward speed is 1.5 plus Random of 2.5 in fixed point, positive.
		this.xIncFP = KWM_PUB.ToFPINT(1.5) +   KWM_PUB.Random(KWM_PUB.ToFPINT(2.5)); 
		this.actPtr = KWM_Inf_Npc.npc6Walk_R;
	    }
	    this.actF[0] = 0; this.actT[0] = 0; this.actN[0] = 0;
	}
	//.................................................................................
	void doNormal_Type6()
	//.................................................................................
	{
	    int     yTemp;
	     
	    this.actT[0]++; 
	    // Walk frames change every fourth tick and wrap to frame 0.
	    if(this.actT[0]>3){this.actT[0] = 0; this.actN[0]++;}
	    if(this.actN[0]>this.actPtr.length-1) this.actN[0] = 0;
	    this.xFP  += this.xIncFP;		    	     
	    
	    
	    // Height is read after moving, so reaching a gap is detected in the same tick.
	    yTemp =  mapPtr.getHeight(this.xFP );
	    if(yTemp > 0)
	    {
		// Feet rest on the ground: scrYMax 320 and height 60 put the feet at screen y 260.
		this.yFP  = KWM_PUB.ToFPINT(KWM_PUB.scrYMax - yTemp+Type6_foorOY);
	    }
	    else {  
		  // No ground: falling begins with the current xIncFP kept, and the off-screen check still
		  // runs this tick.
		  setFall_Type6();  		
	    } 
	    // The enemy is cleared once x+30 is far enough left of the view.
	    if (KWM_PUB.getFP_Int(this.xFP)+30  < mapPtr.getMapBegX_Int()-KWM_PUB.scrXOffest) //作废
		clrNpc();		
	}
	//................................................................................
	void showNormal_Type6()
	//................................................................................
	{
		KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int() ,KWM_PUB.getFP_Int(this.yFP),5);
	    
	}
	//----------------------------------------------------------------------------------
	void setFall_Type6()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Fall; 	     	    	    	    
	    // Falling starts at one gravity step of vertical speed.
	    this.yIncFP  = KWM_PUB.dowmIncFP;
	}
	//................................................................................
	void doFall_Type6()
	{   
	     this.actT[0]++; 
	     if(this.actT[0]>3){this.actT[0] = 0; this.actN[0]++;}
	     if(this.actN[0]>this.actPtr.length-1) this.actN[0] = 0;
	     // Each tick yIncFP grows by dowmIncFP, so after 3 ticks the fall speed is 4 times
	     // dowmIncFP; x still drifts at walking speed.
	     this.xFP  += this.xIncFP; this.yFP  += this.yIncFP; this.yIncFP  += KWM_PUB.dowmIncFP;
	     // Removed once the feet reach the bottom screen edge.
	     if (KWM_PUB.getFP_Int(this.yFP) >= KWM_PUB.scrYMax )  clrNpc();
	}
	void showFall_Type6()
	{   
	    int xTemp= KWM_PUB.getFP_Int(this.xFP)-mapPtr.getMapBegX_Int();
	    // Not drawn while more than 30 pixels right of the screen's right edge.
	    if (xTemp<= KWM_PUB.scrXMax+30)	
		KWM_PUB.WriteACT(this.actPtr[this.actN[0]] ,xTemp,KWM_PUB.getFP_Int(this.yFP),5);	  
	}
	//----------------------------------------------------------------------------------
	void setHitDead_Type6()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_HitDead; 	     	    
	    // Chips take the current position, so they burst from where the enemy was struck.
	    setDeadChip();
	    K_Media.soundPlay(K_Media.Npc1_Dead, 1);
	}
	//.................................................................................
	void doHitDead_Type6()
	//...................................................................................
	{
	    // Remains in HitDead until all chips are done; the chips advance only through
	    // showHitDead_Type6.
	    if (this.deadChip.isAllOver()==1) 
		clrNpc();	    
	}
	//................................................................................
	void showHitDead_Type6()
	//................................................................................
	{  
	    this.deadChip.doAndShow();
	}
	//----------------------------------------------------------------------------------
	void setWait_Type6()
	//----------------------------------------------------------------------------------
	{
	    this.npcFlag = NpcFlag_Wait;
	}
	//.................................................................................
	void doWait_Type6()
	//...................................................................................
	{
	    int    endSit= mapPtr.getMapEndXInt();
	    
	    // Retries the snap step each tick on the saved xAppear; it may shift to the next cell or
	    // clear the enemy.
	    this.setAppear_Type6(this.xAppear);
	    // Continues only if not cleared and before the map end, then starts walking directly with
	    // the existing goHead, without the appear animation.
	    if (this.npcFlag != NpcFlag_None && this.xAppear <  endSit)
	    {
		this.yAppear= KWM_PUB.scrYMax - mapPtr.getHeight(KWM_PUB.ToFPINT(this.xAppear));		
		//--------------------------------
		this.xFP    = KWM_PUB.ToFPINT(this.xAppear);
		this.yFP    = KWM_PUB.ToFPINT(this.yAppear);
		//--------------------------------
		this.setNormal_Type6();
	    }	    
	}
//................................................................................ 
//chip----------------------------------------------------------------------------------------------------
void setDeadChip()
//chip----------------------------------------------------------------------------------------------------
{
	int x=0,y=0;
    int  xSP=0,ySP=0,yASP=0;

    // Chip origin: screen x and a y 23 pixels above the feet.
    x = KWM_PUB.getFP_Int (this.xFP)-mapPtr.getMapBegX_Int();  y = KWM_PUB.getFP_Int (this.yFP)+Type6_MidOY;
    
    
    yASP= KWM_PUB.ToFPINT(1.3f);
    for (int i = 0; i < this.deadChip.getSize(); i++)
    {
        // Random horizontal chip speed below 3 in fixed point, with the sign chosen at random.
        xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(3));
        if (KWM_PUB.Random(2) == 0) xSP=-xSP;
        // Negative y speed sends chips upward; yASP of 1.3 goes in with it.
        ySP =-KWM_PUB.Random(KWM_PUB.ToFPINT(15));
        // Chip i takes frame list i, kept in range by the constructor's slot count.
        this.deadChip.addElement(x,y,KWM_Inf_Npc.npc6Dead_Chip[i],18,KWM_Inf_Npc.npc6Dead_Chip[i].length-1,5,0,xSP,ySP,yASP);
    }
    // Smoke sits 30 pixels left of the chips and runs on the map's simpleACT, so it does not delay
    // clrNpc.
    mapPtr.simpleACT.addElement(x-30 ,y ,  KWM_Inf_Npc.npc6Dead_Smoke , 1, KWM_Inf_Npc.npc6Dead_Smoke.length-1, 5,0);
}
//    --------------------------------------------------------------------
    int getY_Int()
    {return KWM_PUB.getFP_Int(this.yFP)+Type6_MidOY ;}
}
