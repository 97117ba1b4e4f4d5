/*
 * Holds one drawable piece made of an upper sprite and an optional lower sprite placed at an
 * offset from it. setACT must run before showPiece to pick the sprites and work out that offset
 * from the canvas hit-box data. showPiece then draws both sprites through KWM_PUB.WriteACT at the
 * same depth.
 */
package com.veldario.DoodleDash;

//=====物件容器==========================================================//
class KWM_PieceAct 
{
	private final int downID_LenMax = 3; //最多三个图
	private int upID = 0;
	private int downID = 0;
	static final int downActX_Ran = 0;
	static final int downActX_End = 1;
	static final int downActX_Beg = 2;
	private int downSitOX = 0;
	private int downSitOY = 0;
	private int downID_Len = 0;

	KWM_PieceAct()
	{
		//===初始化参数===
		upID = 0;
		downID = 0;
		downSitOX = 0;
		downSitOY = 0;
		downID_Len = 0;
	}

	void setACT( int upAct, int downAct,int downActF, int downActOXF,int downOX )
	{
		upID = upAct;
		// A zero downActF clears the lower sprite, and id 0 makes WriteACT skip it.
		if ( downActF != 0 )
		{
			downID_Len = 1;
			downID = downAct;
			downSitOX = downOX;
			// When downActOXF is 1, the lower sprite's x offset is reduced by its GetSpriteYHitD
			// value.
			if ( downActOXF == 1 )
				downSitOX -= KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD( downAct );
			
			// The lower sprite's y offset comes from the upper sprite's GetSpriteXHitL value.
			downSitOY = KWM_Main.c_lib.getGameCanvas().GetSpriteXHitL( upID );
		}
		else
		{
			downID_Len = 0;
			downID = 0;
			downSitOX = 0;
		}
	}

	void showPiece( int x, int y, int depth )
	{
		KWM_PUB.WriteACT( upID, x, y, depth );
		KWM_PUB.WriteACT( downID,  downSitOX+x, downSitOY+y, depth );
	}

	/**
	 * 1 when setACT set a lower sprite, 0 otherwise.
	 */
	int getDownPieceNum(){  return downID_Len; }
}
