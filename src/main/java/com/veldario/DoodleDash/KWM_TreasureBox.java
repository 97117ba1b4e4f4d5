/*
 * Runs one treasure box that drops onto the terrain, breaks when touched and can appear again
 * further along the map. flag drives its life: fitY turns 0 into 1 once the box stands on ground,
 * getBox turns a touch into 2 and returns the box type, and show plays the smoke and chips of
 * state 2 before setting 3. A separate pickup flight (initGetLife, doGetLife, showGetLife) flies
 * the type's logo to a target and flashes a highlight there. doAndShow is the per-frame entry and
 * runs these in that order.
 */
package com.veldario.DoodleDash;

public final class KWM_TreasureBox {
	static final int width = 60;
	static final int height = 60;
	/**
	 * Box sprite per type, read with the same type that getBox hands back to the caller.
	 */
	static final int [][] actPtr={	
									{R.drawable.act_treasurebox00},//平常状态
									{R.drawable.act_treasurebox00},//平常状态
									{R.drawable.act_treasurebox02},
									{R.drawable.act_treasurebox01},
									{R.drawable.act_treasurebox200},//机关枪
									{R.drawable.act_treasurebox300},//炸弹
									{R.drawable.act_treasurebox201},//车
									{R.drawable.act_infchar_lightbullet02},//光
									{R.drawable.act_treasurebox00},//bigheart
									{R.drawable.act_treasurebox00},//life
								};
	/**
	 * Highlight per type, drawn at the flight's end while getFlag is 2.
	 */
	private final int[] act_HighLight={   R.drawable.act_infhighlight04,//平常状态
	                                   	  R.drawable.act_infhighlight01,//怪兽
	                                      R.drawable.act_infhighlight03,//激光
	                                      R.drawable.act_infhighlight02,//火焰
	                                      R.drawable.act_rocketlogo01,
	                                      R.drawable.act_infhighlight04,
	                                      R.drawable.act_infhighlight04,
	                                      R.drawable.act_infchar_lightbullet01,
	                                      R.drawable.act_infhighlight04,//bigheart
	                                      R.drawable.act_infhighlight04,//life
	                                   };
	/**
	 * One chip per row; the chip pool is sized to this table in the constructor.
	 */
	static final int[][] boxChip={
										{R.drawable.act_treasurebox03},
										{R.drawable.act_treasurebox04},
										{R.drawable.act_treasurebox05},
										{R.drawable.act_treasurebox06},
										{R.drawable.act_treasurebox07},
										{R.drawable.act_treasurebox08},
										{R.drawable.act_treasurebox09},
										{R.drawable.act_treasurebox0a},
							   };
	static final int[] boxSmoke={					R.drawable.act_treasurebox0b,
									                R.drawable.act_treasurebox0c,
									                R.drawable.act_treasurebox0d,
									                R.drawable.act_treasurebox0e,
									                R.drawable.act_treasurebox0f,
									                R.drawable.act_treasurebox10,
									                R.drawable.act_treasurebox11,
	                            };
	private int actX;
	private int actY;
	/**
	 * Pickup flight state: getFlag is -1 when idle, 0 while flying, 1 on arrival, 2 while the
	 * highlight shows and 3 just before clearing.
	 */
	private int getActF;
	private int getActN;
	private int getActT;
	private int getEndX;
	private int getEndY;
	private int getFlag;
	private int getNowX;
	private int getNowY;
	private int getSpeedX;
	private int getSpeedY;
	private int actF;
	private int actN;
	private int actT;
	/**
	 * Appearances left; show re-inits the box while this stays above zero after a break.
	 */
	private int boxNum;
	
	
	KWM_Chip chipPtr;
	/**
	 * 0 = waiting to land, 1 = standing and hittable, 2 = breaking, 3 = gone.
	 */
	private int flag;
	private int xFP;
	private int yFP;
	private int type;
	private KWM_Map mapPtr;

	KWM_TreasureBox(KWM_Map mapIn)
	{
        mapPtr=mapIn;
        flag=0;
        xFP=0;
        yFP=0;
        type=0;
        chipPtr=new KWM_Chip(mapPtr,boxChip.length);
        actF=0;
        actN=0;
        actT=0;
        boxNum=1;
        // In easy mode the box gets a second appearance when Random(2) returns 1.
        if(KWM_PUB.gameMode==KWM_PUB._GameEasyMode)
		{
			if(KWM_PUB.Random(2)==1)
			{
				boxNum=2;
			}
		}
	}
	/**
	 * sitY is replaced by fitY once the box lands, so show can pass 0.
	 */
	void init(int sitX,int sitY)
	{
		xFP= KWM_PUB.ToFPINT(sitX);
		yFP= KWM_PUB.ToFPINT(sitY);
		flag=0;
		type= KWM_PUB.Random(7) + 1;
		chipPtr.clrAll();
		actF=0;
		actN=0;
		actT=0;
		boxNum=1;
		if(KWM_PUB.gameMode==KWM_PUB._GameEasyMode)
		{
			if(KWM_PUB.Random(2)==1)
			{
				boxNum=2;
			}
		}
	}
	/**
	 * Lands a waiting box once its x is inside (mapBX, mapEX]. A positive height places it; a
	 * height of 0 moves it to a random x in the next terrain cell; a negative height leaves it
	 * waiting.
	 */
	void fitY()
	{
		int xTemp=KWM_PUB.getFP_Int(xFP);
		int mapBX=mapPtr.getMapBegX_Int();
		int mapEX=mapPtr.getMapEndXInt();
		int mapEndI=mapPtr.getMapEndIndex();
		int hTemp=mapPtr.getHeight(xFP);
		if(flag<=0&&(xTemp<= mapEX)&&(xTemp>mapBX))
		{
			 if(hTemp>= 0)
			 {
				if(hTemp>0)
				{
					// E.g. a height of 80 gives y = scrYMax - 80, the box's bottom edge for
					// getBox.
					yFP= KWM_PUB.ToFPINT( KWM_PUB.scrYMax -hTemp);
					flag=1;
				}
				else
				{
					int index=mapPtr.getSitCellFromX(xFP);
					if(index!=mapEndI&&index>=0)
                    {
                        index++;
                        // wrap around to the first terrain cell
                        if(index>=13)
                        {
                        	index=0;
                        }
	                    xFP= mapPtr.getTerrain().getX(index)+ KWM_PUB.Random(mapPtr.getTerrain().getWidth(index));
	                    xFP= KWM_PUB.ToFPINT(xFP);
	                    hTemp=mapPtr.getHeight(xFP);
	                    yFP= KWM_PUB.ToFPINT( KWM_PUB.scrYMax -hTemp);
	                    if(hTemp>0)
	                    {
	                        flag=1;
	                    }
	                    else
	                    {
	                        // Still no ground: shift 130 pixels right and retry next frame, as
	                        // flag stays 0.
	                        xFP+= KWM_PUB.ToFPINT(130);
	                    }
	                 }
				}
			 }
		}
	}
	/**
	 * Smoke advances one frame every two calls, chips launch as the second smoke frame starts, and
	 * the box ends only when the smoke is done and every chip is over.
	 */
	void show()
	{
			int xTemp=KWM_PUB.getFP_Int(xFP);
			int mapBX=mapPtr.getMapBegX_Int();
			int mapEX=mapPtr.getMapEndXInt();
			if(flag==1)
     		{
				if(xTemp>mapBX-50- KWM_PUB.scrXOffest && (xTemp<mapEX))
				{
					KWM_PUB.WriteACT(actPtr[type][0], KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),6);
				}
			}
			else if(flag==2)
			{
				actT++;
				if(actT>1)
				{
					actT=0;
					actN++;
					if(actN==1)
					{
						setBoomChip();
					}
				}
				// The last smoke frame is held and actF stops drawing it while chips keep running.
				if(actN>boxSmoke.length-1)
				{
					actN=boxSmoke.length-1;
					actF=1;
				}
				if(actF==0)
				{
					KWM_PUB.WriteACT(boxSmoke[actN], actX, actY,6);
					// The unbroken box shows under the first smoke frame only.
					if(actN==0)
					{
						KWM_PUB.WriteACT(actPtr[type][0], KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP),6);
					}
				}
				chipPtr.doAndShow();
				if(chipPtr.isAllOver()==1&&actF>0)
				{
					flag=3;
					boxNum--;
					if(boxNum>0)
					{
						// The next appearance goes 1000 plus Random(12000) pixels further right,
						// back in state 0 so fitY lands it again.
						init(KWM_PUB.getFP_Int(xFP)+1000+KWM_PUB.Random(12000),0);
					}
					boxNum=0;
				}
			}
				
	}
	/**
	 * The smoke position is fixed in screen space now, 20 pixels above the ground line.
	 */
	void setBoomFlag()
	{
		flag=2;
		actX=KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int();
		actY=KWM_PUB.getFP_Int(yFP)-20;
		actF=0;
		actN=0;
		actT=0;		
	}
	/**
	 * Each chip gets a random horizontal speed of either sign, a random upward speed and the
	 * shared pull yASP.
	 */
	void setBoomChip()
	{
		int x=KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int();
		int y=KWM_PUB.getFP_Int(yFP);
		int yASP= KWM_PUB.ToFPINT(1.3f);
		for(int k=0;k<chipPtr.getSize();k++)
		{
			int xSP= KWM_PUB.Random( KWM_PUB.ToFPINT(15));
			if(KWM_PUB.Random(2)==0)
			{
				xSP=-xSP;
			}
			// Negative because y grows downward: ground y is scrYMax minus height.
			int ySP=-KWM_PUB.Random(KWM_PUB.ToFPINT(15));
			chipPtr.addElement(x, y, boxChip[k],15,boxChip[k].length-1, 6, 0, xSP, ySP, yASP);
		}
	}
	int getBox(int sitX,int sitY,int tW,int tH)
	{
		int xTemp=KWM_PUB.getFP_Int(xFP);
		int yTemp=KWM_PUB.getFP_Int(yFP);
		if(flag==1)
		{
			// The box area is width x height, centred on x and ending at the ground y: x=200,
			// y=400 gives left 170, top 340.
			if(KWM_PUB.chkTouch( sitX, sitY, tW, tH, xTemp-width/2, yTemp-height, width, height)==1)
	     	{
				setBoomFlag();
				return type;		
			}
		}
		return -1;
			
	}
	void setFlag(int f)
	{
		flag=f;
	}
	void doAndShow()
	{
		doGetLife();
		showGetLife();
		fitY();
		show();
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
	 * x moves 20 per frame and y by the slope times 20, computed with the division first; from
	 * (100,300) to (300,100) the slope is -1, so y falls 20 per frame.
	 */
	void initGetLife(int begX,int begY,int endX,int endY)
	{
		//时间 =距离 / 速	
		if(type==KWM_Bullet.TYPE_bullet_UFO||type==KWM_Bullet.TYPE_bullet_Car)
		{
			return ;
		}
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
	}
	/**
	 * Arrival is tested on x only, so the flight expects endX right of begX; the highlight then
	 * stays for three updates.
	 */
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
				}
			}
			else if(getFlag==1)
			{
				getActN=0;
				getActF=1;
				getFlag=2;
				getActT=0;
			}
			else if(getFlag==2)
			{
				getActT++;
				if(getActT>2)
				{
					getFlag=3;
				}
			}
			else
			{
				clrGetLifeFlag();
			}
		}		
	}
	/**
	 * States 1 and 3 draw nothing.
	 */
	void showGetLife()
	{
		if(getFlag>=0)
		{
			if(getFlag==0)
			{
				KWM_PUB.WriteACT(KWM_Bullet.infLogo[type], KWM_PUB.getFP_Int(getNowX),KWM_PUB.getFP_Int( getNowY),6);		
			}
			else if(getFlag==2)
			{
				KWM_PUB.WriteACT(act_HighLight[type], KWM_PUB.getFP_Int(getNowX),KWM_PUB.getFP_Int( getNowY),6);
			}
		}
	}
}
