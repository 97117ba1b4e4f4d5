/*
 * Manages a fixed-size pool of one-pass sprite animations kept in parallel arrays indexed by slot.
 * addElement takes a slot from the free list and starts it at frame 0. doAndShow, called each
 * frame, advances each active slot's timer and frame, ends finished slots, rebuilds the free list
 * and draws the active ones. Slots with sit mode 1 are drawn at x minus the map's start x, and
 * others at their raw x.
 */
package com.veldario.DoodleDash;

public class KWM_SimpleACTGroup
{
	int maxElement = 10;
	KWM_Map mapPtr;
	
	final int[] sitMode;
	final int[] x,y;
	final int[] actF;
	final int[] actT,actN;
	final int[][] actPtr;
	final int[] actMaxET;
	final int[] actMaxN;
	final int[] depth;
	/**
	 * Free slot indices run from freeI up to the first -1 entry.
	 */
	private final int[] free;
	final float[] rotate;	// 使用-180~180之角度描述
	private int freeI; 

	KWM_SimpleACTGroup( KWM_Map map, int maxNum )
	{
		mapPtr = map;
		maxElement = maxNum;
		
		sitMode = new int[ maxElement ];
		x = new int[ maxElement ];
		y = new int[ maxElement ];
		actF = new int[ maxElement ];
		actT = new int[ maxElement ];
		actN = new int[ maxElement ];
		actPtr = new int[ maxElement ][];
		actMaxET = new int[ maxElement ];
		actMaxN = new int[ maxElement ];
		depth = new int[ maxElement ];

		free = new int[ maxElement ];
		rotate = new float[ maxElement ];
		freeI = 0;
		for ( int i =0; i< maxElement; i++ ) { free[i] = i; actF[i] = 0;  }
	}
	
	void clrAll()
	{
		freeI = 0;
		for ( int i =0; i< maxElement; i++ ) { free[i] = i; actF[i] = 0;  }
	}
	
	int addElement( int xSit,int ySit, int[] actArray, int everyT, int indexMax ,int SPDepth,int _sitMode )
	{
		int i = -1;
		// Returns -1 when the pool is full.
		if ( freeI >= maxElement || freeI < 0 ) return i;
		if ( free[freeI] < 0 ) return i;

		i = free[freeI];

		if ( i >= maxElement || i < 0 ) return -1;
		this.sitMode[i] = _sitMode; 
		this.x[i] = xSit;
		this.y[i] = ySit;
		this.actF[i] = 1;
		this.actT[i] = 0;
		this.actN[i] = 0;

		this.actPtr[i] = actArray;
		this.actMaxET[i] = everyT;
		this.actMaxN[i] = indexMax;
		this.depth[i] = SPDepth;
		this.rotate[i] = 0.0f;

		// Marks this free-list entry as used so the slot is not handed out twice.
		free[freeI] = -1;
		freeI++;
		return i;
	}

	void doAndShow()
	{
		// Rebuilds the free list from the start with inactive slots in index order, leaving -1
		// after them. Overwriting free[freeITemp] is possible because freeITemp never exceeds i.
		freeI = 0;
		int freeITemp = 0;
		for ( int i =0; i < maxElement; i++ )
		{
			// While paused, timers and frames stay as they are and the slot is only drawn.
			if ( KWM_PUB.gameStopFlag == 0 )
			{
				free[i] = -1;
				if ( this.actF[i] == 0 )
				{
					free[freeITemp] = i;
					freeITemp++;
					continue;
				}
				// The frame index moves on each time actT passes actMaxET.
				this.actT[i]++;
				if ( this.actT[i] > this.actMaxET[i] )
				{
					this.actT[i] = 0;
					this.actN[i]++;
				}
				// Past frame actMaxN the slot ends and is not drawn this call, so actPtr needs
				// actMaxN + 1 entries.
				if ( this.actN[i] > this.actMaxN[i] )
				{
					this.actN[i] = 0;
					this.actF[i] = 0;
				}
			}

			if ( this.actF[i]  >  0 )
			{
				// A non-zero angle uses the rotating WriteACT overload at scale 1.
				if(rotate[i] != 0.0f)
				{
					if ( sitMode[i] ==1 )
						KWM_PUB.WriteACT( actPtr[i][this.actN[i]], this.x[i]-mapPtr.getMapBegX_Int(), this.y[i], this.depth[i], rotate[i], 1.0f );
					else
						KWM_PUB.WriteACT( actPtr[i][this.actN[i]], this.x[i], this.y[i], this.depth[i], rotate[i], 1.0f );
				}
				else
				{
					if ( sitMode[i] ==1 )
						KWM_PUB.WriteACT( actPtr[i][this.actN[i]], this.x[i]-mapPtr.getMapBegX_Int(), this.y[i], this.depth[i] );
					else
						KWM_PUB.WriteACT( actPtr[i][this.actN[i]], this.x[i], this.y[i], this.depth[i] );
				}
			}
		}
	}
	
}
