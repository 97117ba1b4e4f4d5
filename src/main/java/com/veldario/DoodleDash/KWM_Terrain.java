/*
 * Builds the scrolling ground as a ring of 13 cells. produceTerrain fills the cell at endIndex
 * with a start, middle or end ground piece, or with a gap, and the caller then places it with
 * updateSit next to the cell before it. Ground runs count down with produceC and up with
 * produceCN. When produceC reaches zero a gap is made, the platform height produceH steps, and a
 * new run length is drawn. Long runs may also pass a thorn strip to thornPtr.
 */
package com.veldario.DoodleDash;

////////////////////////////////////////////////////////////
/*地面結構*/
public final class KWM_Terrain
{
	static final int 	cellNumMax = 13; /*地圖Terrain Cell數目*/
	final KWM_Thorn thornPtr; 	/*尖刺管理*/
	final KWM_TerrainCell cell[];
	int 	begIndex, endIndex;/*環狀緩衝區的起始與結束索引 初始狀態為0,0*/
	int 	mapStyle;/*地圖樣式*/
	int 	longTerrainFlag; /*1:地面段落至少產生6格*/
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	int produceC; 	/*剩餘要連續產生的地面格數 歸零時產生空洞*/
	int produceCN; 	/*目前這段已產生的地面格數 每段從0開始*/
	int produceH; 	/*產生平台的高度 單位是像素不是格*/
	int canntChangeFlag;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	int emptyCellWidth; /*空洞寬度 是像素不是格*/

	/*平台高度的上下限與每次變化量*/
	final int HeightMax = 170, HeightMin = 60, HeightRanMax=110, HeightRanMin=30, HeightChangeBase=20;

	/**
	 * Resets the generator and the thorn manager, then fills cells 0..12. endIndex equals i on
	 * each pass, so each cell is placed right after it is written, and endIndex ends at 13.
	 */
	void Init(int style, int emptyWidth) 
	{
		this.longTerrainFlag = 0;
		this.mapStyle 		= style;
		this.begIndex 		= 0;
		this.endIndex 		= 0;
		this.produceC 		= 12; 		/*起始先連續產生12格地面*/
		this.produceCN 		= 0; 		/*產生普通平台的個數 從0開始*/
		this.produceH 		= HeightMax; 	/*從最高高度開始*/
		this.canntChangeFlag= 0;
		this.thornPtr.init();
		this.emptyCellWidth = emptyWidth;
		for(int i=0; i<cell.length; i++) /*從0開始產生13格*/
		{
			this.produceTerrain();
			if(i==0) this.cell[i].setXY(0, KWM_PUB.scrYMax); /*第一格從X=0開始*/
					else	 this.updateSit(i); /*根據前一格定位*/
			this.endIndex++;
		}
	}
	
	KWM_Terrain(KWM_Map map)
	{
		thornPtr = new KWM_Thorn(map);
		cell = new KWM_TerrainCell[cellNumMax];
		for(int i=0; i<cell.length; i++)
			{
			cell[i] = new KWM_TerrainCell();
			}
	}
	
	/**
	 * Any value other than 1 is stored as 0, so the flag is only ever 0 or 1.
	 */
	void setLongTerrainFlag(int flag)
	{
		this.longTerrainFlag = flag;
		if(this.longTerrainFlag!=1) this.longTerrainFlag = 0;
	}
	
	void clrLongTerrainFlag()
	{
		this.longTerrainFlag = 0;
	}
	
	/*製造一格地面或空洞*/
	void produceTerrain()
	{
		// Wraps the 13 that Init leaves behind back to slot 0, so generation keeps writing around
		// the ring.
		if(this.endIndex >= cellNumMax) this.endIndex -= cellNumMax; /*endIndex最大值為12*/

		if(this.produceC<=0 && this.emptyCellWidth<50) this.emptyCellWidth = 50; 

		if(this.produceC<=0) /*這段地面結束 產生空洞*/
		{
			// Height -1 keeps setTerrainCell from loading sprites. setSize then gives the gap its
			// width and height 0, which showCell draws as nothing.
			this.cell[this.endIndex].setTerrainCell(this.mapStyle, -1,-1, 0,0,0); /*空洞沒有圖形*/
			this.cell[this.endIndex].setSize(emptyCellWidth, 0);
			int temp = KWM_PUB.Random(3);
			// At a bound the direction is forced: at 170 the height must drop and at 60 it must
			// rise.
			if(this.produceH>=HeightMax) temp = 0;
			if(this.produceH<=HeightMin) temp = 1;
			switch(temp) /*0:降低 1:升高 其他:不變*/
			{
				case 0:
					// A drop of Random(110)+20 from 170 can pass 60 and is clamped to 60, while a
					// rise adds Random(30)+20 and is capped at 170.
					this.produceH -= KWM_PUB.Random(HeightRanMax)+HeightChangeBase;
					if(this.produceH<HeightMin) this.produceH = HeightMin;
				break;	
				
				case 1:
					this.produceH += KWM_PUB.Random(HeightRanMin)+HeightChangeBase;
					if(this.produceH>HeightMax) this.produceH = HeightMax;
				break;
			}
			/*隨機決定下一段連續地面的格數*/
			switch(KWM_PUB.Random(8))
			{
				case 0:
					this.produceC = KWM_PUB.Random(18)+3;
				break;
				case 1:
				case 2:
					this.produceC = KWM_PUB.Random(12)+3;
				break;
				case 3:
				case 4:
					this.produceC = KWM_PUB.Random(10)+3;
				break;
				case 5:
					this.produceC = KWM_PUB.Random(6)+2;
				break;
				case 6:
					this.produceC = KWM_PUB.Random(4)+3;
				break; 
				case 7:
					this.produceC = KWM_PUB.Random(3)+2;
				break; 
			}
            // With the long-terrain flag set, a run shorter than 8 is redrawn as Random(4)+6.
            if(this.longTerrainFlag==1 && this.produceC<8) this.produceC = KWM_PUB.Random(4)+6; 

			// The next ground cell after the gap becomes a start piece.
			this.produceCN = 0;  /*空洞產生後重設從0開始*/
		}
		else
		{
			if(this.produceCN==0)
			{
				this.cell[this.endIndex].setTerrainCell(this.mapStyle, 0,this.produceH, 1,2,0);	/*產生起始地面*/
			}
			else
			{
				// produceC is not yet decremented here, so 1 marks the run's last cell, which gets
				// the end piece.
				if(this.produceC==1)
					this.cell[this.endIndex].setTerrainCell(this.mapStyle, 2,this.produceH, 1,1,0); /*產生結尾地面*/
				else
				{
					int temp = 0;
					// Every fourth middle cell (produceCN 3, 7, 11...) turns on the lower sprite.
					if((this.produceCN&3)==3) temp = 1;
					this.cell[this.endIndex].setTerrainCell(this.mapStyle, 1,this.produceH, temp,0,0); /*產生連續普通地面*/
				}
			}	
			this.produceC--;
			this.produceCN++;
			/*在夠長的地面上隨機放置尖刺*/
			if(this.produceCN+this.produceC>5 
					&& this.thornPtr.isHaveEmpty() == 1 
					&& this.produceCN > 2 
					&& (this.produceC - 2) * KWM_Inf_Terrain.getStyleBaseW(this.mapStyle) > this.thornPtr.getMinWidth() 
					&& KWM_PUB.Random(3) == 1)
			{
				// The current cell is not placed yet, so the strip starts at the right edge of
				// slot endIndex-1 (0 wraps to 12), where this cell will begin. Example: a 10-cell
				// run on its 3rd cell has produceC 7, giving a width of 5 base widths.
				int index_L = this.endIndex + cellNumMax - 1;
				if(index_L>=cellNumMax) index_L -= cellNumMax;
				int xT = this.getX(index_L)+this.getWidth(index_L);
				int yT = KWM_PUB.scrYMax;
				this.thornPtr.set(xT, yT-this.produceH, (this.produceC-2)*KWM_Inf_Terrain.getStyleBaseW(this.mapStyle));
			}
		}	
	}
	
	/**
	 * Like Init, but it keeps longTerrainFlag and uses produceTerrain_BegAndEnd, so the first 13
	 * cells form one unbroken run.
	 */
	void Init_FirstGame(int style, int emptyWidth)
	{
		this.mapStyle = style;
		this.begIndex = 0;
		this.endIndex = 0;
		this.produceC = 5;
		this.produceCN = 0;
		this.produceH = HeightMax; /*從最高高度開始*/
		this.canntChangeFlag = 0;
		this.thornPtr.init();
		this.emptyCellWidth = emptyWidth;
		for(int i=0; i<cell.length; i++) /*從0開始產生13格*/
		{
			this.produceTerrain_BegAndEnd();
			if(i==0) this.cell[i].setXY(0, KWM_PUB.scrYMax); /*第一格從X=0開始*/
					else	 this.updateSit(i); /*根據前一格定位*/
			this.endIndex++;
		}
	}

	/*只產生連續地面 不產生空洞和尖刺*/
	void produceTerrain_BegAndEnd()
	{
		if(this.endIndex >= cellNumMax) this.endIndex -= cellNumMax;
		
		// produceC is not read or changed here, so the run never gets an end piece or a gap; only
		// produceCN advances.
		int temp = 0;
			if((this.produceCN&3)==3) temp = 1; 
		if(this.produceCN==0) 		{this.cell[this.endIndex].setTerrainCell(this.mapStyle, 0,this.produceH, 1,2,0);}  /*產生起始地面*/
			  else 				{this.cell[this.endIndex].setTerrainCell(this.mapStyle, 1,this.produceH, temp,0,0);}  /*產生連續普通地面*/
		
			this.produceCN++;
	}
	
	/*讓下一格產生普通地面而不是起始地面*/
	void produceBegAndEndToNor()
	{
		this.produceCN = 1;
	}
	
	
	/**
	 * Places cell i flush against the right edge of its ring predecessor, so that predecessor must
	 * already be placed. The begIndex cell is the anchor, and indices of 13 or more are ignored.
	 */
	void updateSit(int i)
	{
		if(i>=cellNumMax || i==this.begIndex) return; /*起始格不需定位*/
		int index_L = i+cellNumMax-1;
		if(index_L>=cellNumMax) index_L -= cellNumMax; /*這裡算出前一格Index*/
		int xT = this.getX(index_L)+this.getWidth(index_L);
		int yT = KWM_PUB.scrYMax;
		this.cell[i].setXY(xT, yT);
	}
	
	/*從起始格的新X開始重新排列所有格子*/
	void updateSitAll(int xBeg)
	{
		// Walks the ring once from begIndex, so each cell reads an already updated neighbour.
		// Example: begIndex 5 visits 6..12, then 0..4. The anchor keeps its y.
		int i = this.begIndex;
		this.cell[i].setXY(xBeg, this.cell[i].getY());
		if(++i>=cellNumMax) i-=cellNumMax;
		while(i!=this.begIndex)
		{
			this.updateSit(i);
			if(++i>=cellNumMax) i-=cellNumMax;
		}
	}
	
	int getX(int i)
	{
		return this.cell[i].x;
	}
	
	int getY(int i)
	{
		return this.cell[i].y;
	}
	
	int getWidth(int i)
	{
		return this.cell[i].width;
	}

	int getHeight(int i)
	{
		return this.cell[i].height;
	}
	
	KWM_Thorn getThorn()
	{
		return this.thornPtr;
	}
}
////////////////////////////////////////////////////////////
