/*
 * Manages up to three thorn strips on the ground and up to five broken stretches cut into them.
 * KWM_Terrain places a strip with set while laying ground. show tiles each strip with the style's
 * sprites and hides tiles over a broken stretch. doAndShow runs the countdowns, the chip effect
 * and the drawing, then frees strips that have scrolled off the left. chkTouch tests a point for a
 * hit, while touch_Broken and addTouch_BrokenAtIndex open or widen a broken stretch and spawn
 * chips.
 */
package com.veldario.DoodleDash;

/*題目中尖刺跟空洞*/
public final class KWM_Thorn
{
	static final int actPtr[][]={
			{R.drawable.act_thorn00},
							
			{R.drawable.act_thorn200, R.drawable.act_thorn201, R.drawable.act_thorn202,R.drawable.act_thorn203},
			{R.drawable.act_thorn300, R.drawable.act_thorn301, R.drawable.act_thorn302,R.drawable.act_thorn303},
			{R.drawable.act_thorn400, R.drawable.act_thorn401, R.drawable.act_thorn402,R.drawable.act_thorn403},
			{R.drawable.act_floor503, R.drawable.act_floor504, R.drawable.act_floor505,R.drawable.act_floor506},
			{R.drawable.act_thorn601, R.drawable.act_thorn602, R.drawable.act_thorn603}
	};
	/**
	 * numOfStyle gives the sprites per actPtr row, and baseWAdd gives the extra spacing added to
	 * every tile width of that style.
	 */
	static final int numOfStyle[] = {1, 4, 4, 4, 4, 3};
	static final int baseWAdd[] = {8, 2, 4, 4, 4, 4};
	/*每種樣式的尖刺破碎碎片ACT*/
	static final int chipActPtr[][][]=
	{
			{{R.drawable.act_thorn_chip0f}, {R.drawable.act_thorn_chip10}, {R.drawable.act_thorn_chip11}, {R.drawable.act_thorn_chip12}},
			{{R.drawable.act_thorn_chip00}, {R.drawable.act_thorn_chip01}, {R.drawable.act_thorn_chip02}, {R.drawable.act_thorn_chip03}, {R.drawable.act_thorn_chip04}},
			{{R.drawable.act_thorn_chip05}, {R.drawable.act_thorn_chip06}, {R.drawable.act_thorn_chip07}, {R.drawable.act_thorn_chip08}, {R.drawable.act_thorn_chip09}},
			{{R.drawable.act_thorn_chip0a}, {R.drawable.act_thorn_chip0b}, {R.drawable.act_thorn_chip0c}, {R.drawable.act_thorn_chip0d}, {R.drawable.act_thorn_chip0e}},
			{{R.drawable.act_thorn_chip13}, {R.drawable.act_thorn_chip14}, {R.drawable.act_thorn_chip15}, {R.drawable.act_thorn_chip16}, {R.drawable.act_thorn_chip17}},
			{{R.drawable.act_thorn604}, 	{R.drawable.act_thorn605}, 	   {R.drawable.act_thorn606}, 	  {R.drawable.act_thorn607}, 	 {R.drawable.act_thorn608}}
	};

	private final int 	ThornMaxNum = 3; /*最大尖刺數目*/
	private final int[] flag;   		/*尖刺使用中旗標*/
	private final int[] xFP;  		/*尖刺FP的X*/
	private final int[] yFP;  		/*尖刺FP的Y*/
	                 
	private KWM_Chip 	thornChip; /*尖刺破碎效果*/
	/**
	 * The slot that set writes next; setWidth cycles it 0, 1, 2.
	 */
	private int 		nowIndex; /*從0~2 最多3格*/
	/**
	 * Frames left before set may place another strip; doAndShow counts it down while the game
	 * runs.
	 */
	private int 		produceRest;
	private	int 		style;
	private final int 	width[], actIndexBeg[];

	private final int 	baseW[];				/*Base 寬度*/
	private KWM_Map 	mapPtr;
	private int chipWaitT;   /*破碎效果等待計時*/
	
	_Empty emptyArray;
	/**
	 * Broken stretches are tracked only along x: eFlag -1 marks a free slot and 0 a used one.
	 */
	final class _Empty
	{
		final int emptyNum = 5; 		 /*空洞最大數目*/
		final int[] eFlag; 		 /*空洞有無*/
		final int[] begX; 	 /*空洞左界X*/
		final int[] oldX; 	 /*空洞舊的X位置*/
		final int[] eWidth; 		 /*空洞寬度*/
		
		_Empty()
		{
			eFlag = new int[emptyNum];
			begX = new int[emptyNum];
			oldX = new int[emptyNum];
			eWidth = new int[emptyNum];
			eInit();
		}
		
		void eInit()
		{
			for(int i=0; i<emptyNum; i++)
			{
				eFlag[i] = -1;
				begX[i] = 0;
				oldX[i] = -1;
				eWidth[i] = 0;
			}
		}
		
		/**
		 * Takes the first slot that is free or whose stretch ends left of the map's begin x, so
		 * stretches that have scrolled past get reused.
		 */
		int setEmpty(int _begOX, int _width) /*回傳使用的索引 沒有空位時回傳-1*/
		{
			for(int i=0; i<emptyNum; i++)
			{
				if(eFlag[i]>=0)
				{
					if(begX[i]+eWidth[i]<mapPtr.getMapBegX_Int())
						eFlag[i]=-1;
					else
						continue;
				}

				eFlag[i] = 0;
				begX[i] = _begOX;
				oldX[i] = _begOX;
				eWidth[i] = _width;
				return i;
			}
			return -1;
		}
		
		void addEmptyAtIndex(int index, int xNew, int _width)
		{
			if(eFlag[index]==0)
			{
				// Widens the stretch to end at xNew + _width and keeps its left edge. Example:
				// begX 100, width 20, xNew 130 and _width 20 give oldX 120 and width 50. A free
				// slot is left unchanged.
				oldX[index] = begX[index]+eWidth[index];
				eWidth[index] = _width+xNew-begX[index];
			}
		}
		
		int touchEmpty(int xInt, int yInt, int w)
		{
			/*判斷範圍與空洞是否重疊*/
			for(int i=0; i<emptyNum; i++)
			{
				if(eFlag[i]>=0)
				{
					// Only x ranges are compared, since both y values are fixed, so yInt has no
					// effect.
					if(KWM_PUB.chkTouch(xInt, 0, w, 1, begX[i], 0, eWidth[i], 1)==1) return 1;
				}
			}	
			return 0;
		}
	}
	KWM_Thorn(KWM_Map map)
	{
		thornChip 	= new KWM_Chip(map, 15);
		nowIndex 	= 0;
		produceRest 	= 0;
		flag 		= new int[ThornMaxNum];
		xFP 	= new int[ThornMaxNum];
		yFP 	= new int[ThornMaxNum];
		width 		= new int[ThornMaxNum];
		actIndexBeg = new int[ThornMaxNum];
		baseW 		= new int[10];
		style 		= 0;
		emptyArray = new _Empty();
		mapPtr 		= map;
		for(int i=0; i<ThornMaxNum; i++)
		{
			width[i] = 0;
			xFP[i] 	= 0;
			yFP[i] 	= 0;
			flag[i] = 0; 
		}
	}
	
	void init()
	{
		chipWaitT = 0;
		this.thornChip.clrAll();
		this.emptyArray.eInit();

		for(int i=0; i<ThornMaxNum; i++) 
		{
			this.width[i] = 0;
			this.xFP[i] 	 = 0;
			this.yFP[i] 	 = 0;
			this.flag[i]  = 0; 
		}

		// Column 3 of the stage style row picks the thorn style, clamped to the last actPtr row.
		this.style = KWM_Inf_Stage.stytleInf[mapPtr.getStyle()][3];
			if(this.style>=numOfStyle.length) this.style = numOfStyle.length-1; 
		// Each tile is as wide as its sprite's GetSpriteYHitU plus GetSpriteYHitD plus the style's
		// baseWAdd. baseW[0] also sets the minimum strip width.
		for(int i=0; i<numOfStyle[this.style]; i++) this.baseW[i] = KWM_Main.c_lib.getGameCanvas().GetSpriteYHitU(actPtr[this.style][i])
																						+ KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(actPtr[this.style][i])
																						+ baseWAdd[this.style];
		this.actIndexBeg[0] = 0;
		this.actIndexBeg[1] = 0;
		this.nowIndex = 0;
	}
	
	void set(int xInt, int yInt, int w)
	{
		// Positions are stored in fixed point through ToFPINT.
		if(this.produceRest>0 || mapPtr.getMapBegX_Int()<50) return; /*冷卻中或地圖剛開始時不產生*/
		this.xFP[this.nowIndex] 	 = KWM_PUB.ToFPINT(xInt);
		this.yFP[this.nowIndex] 	 = KWM_PUB.ToFPINT(yInt);
		this.flag[this.nowIndex] = 1; 
		this.actIndexBeg[this.nowIndex] = KWM_PUB.Random(numOfStyle[this.style]);
		this.setWidth(w);
		// The cooldown before the next strip is Random(30)+40 below level 2 and Random(40)+30 from
		// level 2 on.
		if(mapPtr.getLevel()<2)	this.produceRest = KWM_PUB.Random(30)+40; 
			else				this.produceRest = KWM_PUB.Random(40)+30; 
	}
	
	void setWidth(int w)
	{
		this.width[this.nowIndex] = w;
		// The cap (15 times the integer part of the map's x step) is applied before the floor, so
		// baseW[0] wins when the two conflict.
		if(this.width[this.nowIndex]>this.getMaxWidth()) this.width[this.nowIndex] = this.getMaxWidth();
		if(this.width[this.nowIndex]<this.baseW[0])      this.width[this.nowIndex] = this.baseW[0];
		this.nowIndex++;
		if(this.nowIndex>=ThornMaxNum) this.nowIndex = 0;
	}

	int getMaxWidth()
	{
		return KWM_PUB.getFP_Int(mapPtr.getIncX())*15;
	}
	
	int getMinWidth()
	{
		return this.baseW[0]*3; /*三倍基本寬度*/
	}
	
	int isHaveEmpty()
	{
		for(int j=0; j<ThornMaxNum; j++)
		{
			if(this.flag[j]==0) return 1;
		}
		return 0;
	}

	void show()
	{
		int 	mapBX, xTemp, yTemp, endX, index, count, width_Buf;
		
		mapBX 		= mapPtr.getMapBegX_Int();
		mapPtr.getMapEndXInt();
		count = 0;
		 
		for(int i=0; i<ThornMaxNum; i++)
		{
				if(this.flag[i] == 0) continue;
				 xTemp 		= KWM_PUB.getFP_Int(this.xFP[i]);
				 yTemp 		= KWM_PUB.getFP_Int(this.yFP[i]);    
				 endX 		= xTemp+this.width[i];  
				 width_Buf 	= 0;
    /*印出尖刺*/ 
				int emptyFlag = this.emptyArray.touchEmpty(xTemp, yTemp, this.width[i]);
				if(this.flag[i] == 1)
				{
					index = this.actIndexBeg[i];
					// Tiles run from the start x until they pass endX, cycling the style's sprites
					// from actIndexBeg. A tile is drawn, at screen x, only inside a window from
					// width plus scrXOffest left of the view to 30 pixels past its right end.
					while(xTemp<endX)
					{	 
						 if(emptyFlag == 0)
						 {
							 if(xTemp>mapBX-KWM_PUB.scrXOffest-this.width[i] && xTemp<KWM_PUB.scrXMax+mapBX+30)
								 KWM_PUB.WriteACT(actPtr[this.style][index],
										 		xTemp-mapBX,
										 		yTemp,
										 		6);
						 }
						 else
						 {
							 // When the strip overlaps a broken stretch, each tile is tested on
							 // its own, so only the broken part disappears.
							 if(xTemp>mapBX-KWM_PUB.scrXOffest-this.width[i] && xTemp<KWM_PUB.scrXMax+mapBX+30
									 && this.emptyArray.touchEmpty(xTemp, yTemp, this.baseW[index])==0)
							 {
								 KWM_PUB.WriteACT(actPtr[this.style][index],
										 		xTemp-mapBX,
										 		yTemp,
										 		6);
							 }
						 }
					   xTemp+=this.baseW[index];
					   width_Buf+=this.baseW[index];
					   if(++index>=numOfStyle[this.style]) index = 0;
					   count++;
					}
					// The last tile can run past endX, so the width grows to the tiled total to
					// keep hits in line with what is drawn. Example: width 25 with 10-pixel tiles
					// becomes 30.
					if(width_Buf>this.width[i]) this.width[i] = width_Buf;
				}
		}
	}  

	void doAndShow()
	{
		 int mapBX, width, xFPTemp;
		// Timers count down only while gameStopFlag is 0; the chip effect and drawing still run
		// when the game is stopped.
		if(KWM_PUB.gameStopFlag==0)
		{
			if(this.chipWaitT>0) this.chipWaitT--;
					else this.chipWaitT = 0;
		if(this.produceRest>0) this.produceRest--;
		}
		this.thornChip.doAndShow();
		 
		mapBX 		= mapPtr.getMapBegX_Int();
		mapPtr.getMapEndXInt();
		show();
		 
		for(int i=0; i<ThornMaxNum; i++)
		{
			if(this.flag[i] == 0) continue;
			xFPTemp 	= this.xFP[i];
				   width 		= this.width[i];
			 
			// A strip is freed once its start lies more than scrXOffest plus its width left of the
			// view's begin x.
			if(KWM_PUB.getFP_Int(xFPTemp) < mapBX-KWM_PUB.scrXOffest-width)
			{
				this.width[i] = 0;
				this.xFP[i] 	 = 0;
				this.yFP[i] 	 = 0;
				this.flag[i]  = 0; 
			}
		}
	}
 
	int chkTouch(int xInt, int yInt)
	{
		// 判斷這個點是否在尖刺裡面
		for(int i=0; i<ThornMaxNum; i++)
		{
			// The probe is a 10-pixel column above the point, tested against a 30-tall box that
			// starts 10 above the strip's y. A hit inside a broken stretch does not count.
			if(this.flag[i] != 0 && KWM_PUB.chkTouch(xInt, yInt-10, 0, 10,
													 KWM_PUB.getFP_Int(this.xFP[i]), KWM_PUB.getFP_Int(this.yFP[i])-10, this.width[i], 30)==1)
			{
				if(this.emptyArray.touchEmpty(xInt, yInt, 0)==0)
					{
					return 1;
					}
			}
		}	
		return 0;
	}
	 
	int touch_Broken(int xInt, int yInt, int w)
	{
		for(int i=0; i<ThornMaxNum; i++)
		{
			// The probe is w wide and centred on xInt, and the box starts 15 above the strip, 5
			// higher than in chkTouch. The result is the new stretch index, or -1 when nothing is
			// hit or no stretch slot is free; with no slot no chips appear.
			if(this.flag[i] != 0 && KWM_PUB.chkTouch(xInt-(w>>1), yInt-10, w, 10,
							 KWM_PUB.getFP_Int(this.xFP[i]), KWM_PUB.getFP_Int(this.yFP[i])-15, this.width[i], 30)==1)
			{
				int res = this.emptyArray.setEmpty(xInt-(w>>1), w);
				if(res>=0)
				this.thornChip.setBtnChip(xInt-mapPtr.getMapBegX_Int(), yInt,
					 					  chipActPtr[this.style],chipActPtr[this.style].length-1,
					 					  14, 7, 0, 
					 					  KWM_PUB.ToFPINT(4), KWM_PUB.ToFPINT(1.5f));
				return res;
			}
		}
		return -1;
	}
	
	int addTouch_BrokenAtIndex(int index, int xInt, int yInt, int w)
	{
		for(int i=0; i<ThornMaxNum; i++)
		{
			if(this.flag[i] != 0 && KWM_PUB.chkTouch(xInt-(w>>1), yInt-10, w, 10,
							 KWM_PUB.getFP_Int(this.xFP[i]), KWM_PUB.getFP_Int(this.yFP[i])-10, this.width[i], 30)==1)
			{
				// Widens stretch index instead of opening a new one. It returns 1 on a hit and -1
				// otherwise, and chips appear only while chipWaitT is 0.
				this.emptyArray.addEmptyAtIndex(index, xInt, w);
			if(this.chipWaitT==0)
				this.thornChip.setBtnChip(xInt-mapPtr.getMapBegX_Int(), yInt,
					 		  	  	  chipActPtr[this.style],chipActPtr[this.style].length-1,
					 		  	  	  14, 7, 0, 
					 		  	  	  KWM_PUB.ToFPINT(4), KWM_PUB.ToFPINT(1.5f));
				return 1;
			}
		}
		return -1;
	}
}
////////////////////////////////////////////////////////////
