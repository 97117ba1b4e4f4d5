/*
 * Runs a flying helper that hunts normal NPCs: it arrives by a fly-in, locks onto an on-screen
 * NPC, slides over it and drops a bullet that hits NPCs through the map. ufoActive is 0 when off,
 * 1 while hunting for UFOTimeMax frames and 2 while flying off to the right. doUFO updates and
 * showUFO draws, each handling the fly-in, the bullet and the UFO body.
 */
package com.veldario.DoodleDash;

public class KWM_UFO {
	final int [] actUFOPtr={R.drawable.act_ufo00,
							R.drawable.act_ufo01,
							R.drawable.act_ufo02,
							R.drawable.act_ufo03,
							R.drawable.act_ufo04,
							R.drawable.act_ufo05,
							R.drawable.act_ufo06,
							R.drawable.act_ufo07
                           };
	
	final int [] actUFO_FirePtr={R.drawable.act_ufo_fire00,
								R.drawable.act_ufo_fire01,
								R.drawable.act_ufo_fire02,
								R.drawable.act_ufo_fire03
	                            };
	final int [] actUFO_BulletPtr={	R.drawable.act_ufo_fire04,
									R.drawable.act_ufo_fire05,
									R.drawable.act_ufo_fire06
					};
	private int actT_Nor;
	private int actN_Nor;
	private int actT_Fire;
	private int actN_Fire;
	private int actT_bullet;
	private int actN_bullet;
	private int ufoActive;
	final int UFOTimeMax=660;
	private int UFOTime;
	private int xFP;
	private int yFP;
	private int findNpcIndex;
	private int fireFlag;
	private int fireWait;
	private KWM_Map mapPtr;
	private final int moveXInc=KWM_PUB.ToFPINT(6);
	private final int fireWaitTMax=0;
	
	private int bulletFlag;
	private int bulletX_FP;
	private int bulletY_FP;
	private int bulletXInc_FP;
	private int bulletYInc_FP;
	private final int bulletYIncMax=KWM_PUB.ToFPINT(12);
	private final int bulletOY=20;
	private final int bulletTouchW=20;
	
	private int getFlag;
	private int getNowX;
	private int getNowY;
	private int getEndX;
	private int getEndY;
	private int getSpeedX;
	private int getSpeedY;
	private int getActT;
	private int getActF;
	private int getActN;
	
	
	/**
	 * Counts up and wraps after passing 45; nothing else here reads it.
	 */
	int ufpAudioT=0;
	
	KWM_UFO(KWM_Map map)
	{
		mapPtr=map;
		init();
		
	}
	/**
	 * Also clears ufoActive and UFOTime; reInitWhenUpLevel keeps both, so a hunting UFO carries
	 * its remaining time into the next level.
	 */
	void init()
	{
		clrGetLifeFlag();
		initBullet();
		clrActive();		
		findNpcIndex=-1;
		fireFlag=0;
		fireWait=0;
		xFP=0;
		yFP=0;
		actT_Nor=0;
		actN_Nor=0;
		actT_Fire=0;
		actN_Fire=0;
		UFOTime=0;
	}
	void reInitWhenUpLevel()
	{
		clrGetLifeFlag();
		initBullet();	
		findNpcIndex=-1;
		fireFlag=0;
		fireWait=0;
		xFP=0;
		yFP=0;
		actT_Nor=0;
		actN_Nor=0;
		actT_Fire=0;
		actN_Fire=0;
	}
	/**
	 * The bullet starts 20 pixels below the UFO and always falls by bulletYIncMax; only its x
	 * speed is set per shot.
	 */
	void initBullet()
	{
		bulletFlag=0;
		bulletX_FP=xFP;
		bulletY_FP=yFP+ KWM_PUB.ToFPINT(20);
		bulletXInc_FP=0;
		bulletYInc_FP= bulletYIncMax;
		actT_bullet=0;
		actN_bullet=0;
	}
	void setBullet(int xSpeedFP)
	{		
		initBullet();
		bulletFlag=1;
		bulletXInc_FP=xSpeedFP;
		K_Media.soundPlay(R.raw.a_ufo_fire, 0);
	}
	void clrBullet()
	{
		initBullet();
	}
	void setActive()
	{
		init();
		ufoActive=1;
	}
	void clrActive()
	{
		ufoActive=0;
	}
	void setSit(int x,int y)
	{
		xFP=x;
		yFP=y;
	}
	/**
	 * Keeps the last normal-state NPC whose x is before the screen's right edge (map start +
	 * scrXMax), because the scan does not stop at the first match.
	 */
	void findNpc()
	{
		if(findNpcIndex<0)
		{
			KWM_Npc[] npcGroup = mapPtr.getNpcGroup();
			for(int i=0;i<npcGroup.length;i++)
			{
				if(npcGroup[i]!=null)
				{
					if(KWM_Npc.NpcFlag_Normal==npcGroup[i].getNpcFlag())
					{
						if(npcGroup[i].getX_Int()<mapPtr.getMapBegX_Int()+ KWM_PUB.scrXMax)
						{
							findNpcIndex=i;
						}
					}
				}
			}
		}
	}
	/**
	 * Works in screen space: the target x is the NPC's map x minus the map start.
	 */
	void moveUFO()
	{
		if(findNpcIndex>=0)
		{
			KWM_Npc[] npcGroup = mapPtr.getNpcGroup();
			int index=findNpcIndex;
			if(index>=npcGroup.length)
			{
				findNpcIndex=-1;
			}
			else
			{
				if(KWM_Npc.NpcFlag_Normal!=npcGroup[index].getNpcFlag())
				{
					findNpcIndex=-1;
					fireFlag=0;
					bulletFlag=0;
				}
				else
				{
					int xTemp= KWM_PUB.ToFPINT(npcGroup[index].getX_Int())-mapPtr.getMapBegX_FP();
					// Moving left subtracts the scroll step too, and moving right adds the NPC's
					// forward speed, so the UFO gains on a moving target; both clamp to land
					// exactly on it.
					if(xFP>xTemp)
					{
						xFP-=moveXInc;
						xFP-=mapPtr.getIncX();
						if(xFP<xTemp)
						{
							xFP=xTemp;
						}
					}
					else if(xFP<xTemp)
					{
						if(npcGroup[index].getXInc_FP()>0)
						{
							xFP+=npcGroup[index].getXInc_FP();
						}
						xFP+=moveXInc;
						if(xFP>xTemp)
						{
							xFP=xTemp;
						}
					}
					// The bullet's x speed is the NPC speed minus the scroll step, keeping it over
					// the NPC on screen.
					if(xFP==xTemp&&fireFlag==0&&bulletFlag==0&&fireWait==0)
					{
						//设定开始射击
						fireFlag=1;
						actT_Fire=0;
						actN_Fire=0;
						setBullet(npcGroup[index].getXInc_FP()-mapPtr.getIncX());						
					}
				}
			}
		}
	}
	/**
	 * Plays the four flame frames, two updates each, then ends the shot with fireWait left at 0.
	 */
	void fireUFO()
	{
		if(fireWait>0)
		{
			fireWait--;
		}
		else if(fireFlag!=0)
		{
			actT_Fire++;
	     	if(actT_Fire>1)
			{
				actT_Fire=0;
				actN_Fire++;			
			}
			if(actN_Fire>=actUFO_FirePtr.length)
			{
				actN_Fire=0;
				fireWait=0;
				fireFlag=0;
			}
		}
	}
	/**
	 * NPC hits are tested over the whole stretch covered this frame, from the old y to the new y
	 * plus 30, with x turned back into map coordinates.
	 */
	void doBullet()
	{
		if(bulletFlag!=1)
		{			
			bulletFlag=0;
			return ;
		}
		
		int yBuf= KWM_PUB.getFP_Int(bulletY_FP);
		bulletX_FP+=bulletXInc_FP;
		bulletY_FP+=bulletYIncMax;
		int xTemp= KWM_PUB.getFP_Int(bulletX_FP) + mapPtr.getMapBegX_Int();
		int yTemp= KWM_PUB.getFP_Int(bulletY_FP);
		
		if(mapPtr.touchAllNpc(xTemp-bulletTouchW/2, yBuf, bulletTouchW, yTemp-yBuf+30)==1)
		{
			clrBullet();
		}
		if(yTemp>KWM_PUB.scrYMax)
		{
			clrBullet();
		}
		
	}
	void showBullet()
	{
		if(bulletFlag==1)
		{
			KWM_PUB.WriteACT(actUFO_BulletPtr[actN_bullet], KWM_PUB.getFP_Int(bulletX_FP),KWM_PUB.getFP_Int(bulletY_FP), 7);
		}
	}
	
	/**
	 * Pausing skips every update; the fly-in and bullet still run while the UFO is off.
	 */
	void doUFO()
	{
		if(KWM_PUB.gameStopFlag==1)
		{
			return ;
		}
		doGetLife();
		doBullet();
		if(ufoActive==1)
		{
			if(ufpAudioT++>45)
			{
				ufpAudioT=0;
			}
			UFOTime++;
			if(UFOTime>=UFOTimeMax)
			{
				ufoActive=2;
				
			}
		}
		if(ufoActive==1)
		{
			actT_Nor++;
	     	if(actT_Nor>5)
			{
				actT_Nor=0;
				actN_Nor++;
			}
			// The frame index wraps at the 8 frames of actUFOPtr.
			if(actN_Nor>=actUFOPtr.length)
			{
				actN_Nor=0;
			}
			findNpc();
			fireUFO();
			moveUFO();
		}		
		else if(ufoActive==2)
		{
			// Leaving: drift right until 100 pixels past scrXMax, then switch off.
			xFP+=moveXInc;
			if(xFP> KWM_PUB.ToFPINT( KWM_PUB.scrXMax+100))
			{
				clrActive();
			}
		}
	}
	void showUFO()
	{
		showGetLife();
		showBullet();
		// Height is reset to 70 on each draw, so the y from setSit is not used for drawing.
		yFP= KWM_PUB.ToFPINT(70);	
		if(ufoActive==1)
		{
			KWM_PUB.WriteACT(actUFOPtr[actN_Nor],  KWM_PUB.getFP_Int(xFP),  KWM_PUB.getFP_Int(yFP), 7);
			if(fireFlag==1&&fireWait==0)
			{			
				KWM_PUB.WriteACT(actUFO_FirePtr[actN_Fire],  KWM_PUB.getFP_Int(xFP),  KWM_PUB.getFP_Int(yFP)+20, 7);
			}
		}
		else if(ufoActive==2)
		{
			KWM_PUB.WriteACT(actUFOPtr[actN_Nor],  KWM_PUB.getFP_Int(xFP),  KWM_PUB.getFP_Int(yFP), 7);
		}
		
	}
	void clrGetLifeFlag()
	{
		getFlag=-1;		
	}
	int isGetlifeRunning()
	{
		if(getFlag!=-1)
		{
			return 1;
		}
		return 0;
	}
	/**
	 * Same straight-line flight as the treasure box pickup, with the UFO switched off until it
	 * arrives.
	 */
	void initGetLife(int begX,int begY,int endX,int endY)
	{
		//时间 =距离 / 速	
		getFlag=0;
		getNowX= KWM_PUB.ToFPINT(begX);
		getNowY= KWM_PUB.ToFPINT(begY);
		getEndX= KWM_PUB.ToFPINT(endX);
		getEndY= KWM_PUB.ToFPINT(endY);
		getSpeedX= KWM_PUB.ToFPINT(20);
		getSpeedY= KWM_PUB.ToFPINT(endY-begY)/(endX-begX)* KWM_PUB.getFP_Int(getSpeedX);
		getActT=0;
		getActN=0;
		getActF=0;
		clrActive();
	}
	void doGetLife()
	{
		if(KWM_PUB.gameStopFlag==0&&getFlag>=0)
		{
			if(getFlag==0)
			{
				getNowX+=getSpeedX;
				getNowY+=getSpeedY;
				if(getEndX<=getNowX)
				{
					getNowX=getEndX;
					getNowY=getEndY;
					getFlag=1;
					// setActive runs init, which zeroes the position and clears getFlag, so setSit
					// must follow it and the fly-in ends here.
					setActive();
					setSit(getEndX, getEndY);
				}
			}
			
			else
			{
				clrGetLifeFlag();
			}
		}		
	}
	void showGetLife()
	{
		if(getFlag>=0)
		{
			if(getFlag==0)
			{
				KWM_PUB.WriteACT(actUFOPtr[0], KWM_PUB.getFP_Int(getNowX),KWM_PUB.getFP_Int( getNowY),6);		
			}
		}
	}
}
