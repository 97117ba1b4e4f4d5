/*
 * Holds one ground cell's position, size, upper sprite and optional lower sprite; a height above 0
 * marks solid ground. setTerrainCell picks the sprites from the terrain style tables and takes the
 * width from the upper sprite. setACT then places the lower sprite, and showCell draws both at a
 * position the caller gives.
 */
package com.veldario.DoodleDash;

/*地面格結構*/
public final class KWM_TerrainCell 
{
	/*下排ACT的X位置模式*/
	static final int 	downActX_Ran = 0,
						    downActX_End = 1,
							downActX_Beg = 2;
	private final int		downID_LenMax = 3;
	private int 			upID; 		/*上排ACT ID*/
	private int 			downID; 	/*下排ACT ID*/
	private int				downSitOX, downSitOY; /*下排ACT的相對位置*/
	private int				downID_Len;   /*下排ACT數目*/
	int x,y;
	int width, height;

	public KWM_TerrainCell()
	{
		init_PieceAct();
		width = 0;
		height = 0;
		x = 0;
		y = 0;
	}

	void init_PieceAct()
	{
		upID = 0;
		downID = 0;
		downSitOX = 0;
		downSitOY = 0;
		downID_Len = 0;
	}
	
	/**
	 * With downActF set, the lower sprite starts at downOX. In End mode (1) its own GetSpriteYHitD
	 * is subtracted, so in a cell of width 40 it ends at x 40. Its y offset comes from the upper
	 * sprite's GetSpriteXHitL. With downActF 0 the lower sprite is cleared, but downSitOY keeps
	 * its last value.
	 */
	void setACT(int upAct, int downAct, int downActF, int downActOXF, int downOX)
	{
		this.upID = upAct;
			if(downActF!=0)
			{
				this.downID_Len = 1;
				this.downID = downAct;
				this.downSitOX = downOX;
				if(downActOXF==1) this.downSitOX -= KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(downAct);
				               this.downSitOY = KWM_Main.c_lib.getGameCanvas().GetSpriteXHitL(upID);
			}
			else
			{
				this.downID_Len 		= 0;  
				this.downID 			= 0;
				this.downSitOX 			= 0; 	
			}
	}
	
/*設定地面格的圖形與尺寸 高度<=0時為空洞*/
	void setTerrainCell(int style, int type, int h, int downActF, int downActOXF, int downOX)
	{
	/*這個height只表示高度不是地圖實際長度*/
		this.height = h; 	
		// An out-of-range style falls back to 0, as does a type at or past the style's
		// upper-sprite count; negative types are not clamped.
		if(style<0 || style>=KWM_Inf_Terrain.getStyleAllNum()) style = 0;
		if(type>=KWM_Inf_Terrain.getStyleUpNum(style)) type = 0;

		// At height 0 or below, width and sprites stay as they were. Otherwise the mode replaces
		// the downOX argument: End passes the width, Beg and Ran pass 0, and any other mode value
		// leaves the earlier sprites.
		if(this.height>0)
		{
			int actID_U = KWM_Inf_Terrain.getStyleUpActID(style, type);
			this.width 	= KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(actID_U);
			int actID_D = KWM_Inf_Terrain.getStyleDownActID(style, 0); /*下排固定使用第0個*/
			int value;
			switch(downActOXF)
			{
				case downActX_End:
					value = this.width;
					this.setACT(actID_U, actID_D, downActF, downActOXF, value);
				break;
			
				case downActX_Beg:
					value = 0;
					this.setACT(actID_U, actID_D, downActF, downActOXF, value);
				break;
		
				case downActX_Ran:
					value = 0;
					this.setACT(actID_U, actID_D, downActF, downActOXF, value);
				break;		
			}	
		}
	}
	
	void setSize(int w, int h)
	{
		this.width = w;
		this.height = h; 	
	}
	
	void setXY(int cx, int cy)
	{
		this.x = cx;
		this.y = cy;
	}

	/**
	 * x and y are the draw position supplied by the caller, not the stored fields.
	 */
	void showCell(int x, int y, int depth)
	{
		if(this.height>0)
		{
			KWM_PUB.WriteACT(upID, x, y, depth);
			KWM_PUB.WriteACT(downID, downSitOX+x,  downSitOY+y, depth);
		}
	}

	int getX()
	{
		return this.x;
	}

	int getY()
	{
		return this.y;
	}

	
	int getWidth()
	{
		return this.width;
	}
	
	int getHeight()
	{
		return this.height;
	}
	
}
////////////////////////////////////////////////////////////
