/*
 * Runs a pool of up to 10 explosion animations on KWM_SimpleACTGroup, using map-relative positions
 * (sit mode 1). A blast started by addElement has 6 follow-ups. When its animation reaches frame
 * 1, addSurplusElement places another blast 40 units to the right with one fewer left, but only if
 * the terrain there gives the same y. A chain therefore runs right across level ground. Each
 * frame, every active blast hits NPCs in an 80x80 box around it, and thorns in an 80-wide span are
 * broken when each blast starts.
 */
package com.veldario.DoodleDash;

public class KWM_RocketBoom extends KWM_SimpleACTGroup
{
	static final int _BoomNumMax = 10;
	
	/**
	 * Follow-up blasts still to spawn from each slot.
	 */
	int[] surplusNum = new int[ _BoomNumMax ]; //最大变为7个
	/**
	 * Thorn index shared along a chain; a negative value makes the next link call touch_Broken
	 * again.
	 */
	int[] thornIndexBuf = new int[ _BoomNumMax];
	
	KWM_RocketBoom( KWM_Map map )
	{
		super( map, _BoomNumMax );
	}
	
	void init()
	{
		clrAll();
		for ( int i = 0; i < _BoomNumMax; i++ )
		{
			surplusNum[i] = 0;
			thornIndexBuf[i] = -1;
		}
	}
	
	void addElement( int xSit,int ySit,int[] actArray,int everyT,int indexMax ,int SPDepth )
	{
		int i = super.addElement( xSit, ySit, actArray, everyT, indexMax,SPDepth,1 );
		if ( i < 0 ) return;
		surplusNum[i] = 6;
		thornIndexBuf[i] = mapPtr.getTerrain().getThorn().touch_Broken( xSit-40, ySit, 80 );
		K_Media.soundPlay( R.raw.a_rocketboom, 0 );
	}
	
	void addElementSingle( int xSit,int ySit,int[] actArray,int everyT,int indexMax ,int SPDepth )
	{
		int i = super.addElement( xSit, ySit, actArray, everyT, indexMax,SPDepth,1 );
		if ( i < 0 ) return;
		surplusNum[i] = 0;
		thornIndexBuf[i] = mapPtr.getTerrain().getThorn().touch_Broken( xSit-40, ySit, 80 );
		// A single blast has no follow-ups and is drawn rotated by -90 degrees.
		rotate[i] = -90.0f;
		K_Media.soundPlay( R.raw.a_rocketboom, 0 );
	}
	
	private void addSurplusElement( int index )
	{
		int xTemp = x[ index ]+40;
		if ( surplusNum[ index ] > 0 )
		{
			// getHeight takes a fixed-point x; scrYMax minus the height gives the y used by this
			// group.
			int yTemp = mapPtr.getHeight( KWM_PUB.ToFPINT( xTemp ) );
			yTemp  = KWM_PUB.scrYMax-yTemp;
			if ( yTemp > 0 )
			{
				if ( yTemp < KWM_PUB.scrYMax )
				{
					// The chain continues only where the ground height matches the parent's y.
					if ( yTemp == y[ index ] )
					{
						// Nothing is added when the pool is full.
						int i = super.addElement( xTemp, yTemp, actPtr[index], actMaxET[index], actMaxN[index],depth[index],1 );
						if ( i < 0 ) return;
						surplusNum[i] = surplusNum[index]-1;
						
						thornIndexBuf[i] = thornIndexBuf[index];
						// The child inherits the parent's thorn index; if there is one, the broken
						// span is extended at that index, otherwise a new touch_Broken starts one.
						if ( thornIndexBuf[ index ] >= 0 )
							mapPtr.getTerrain().getThorn().addTouch_BrokenAtIndex( thornIndexBuf[ index ], xTemp-40, yTemp, 80 );
						else
							thornIndexBuf[i] = mapPtr.getTerrain().getThorn().touch_Broken( xTemp-40, yTemp, 80 );
						
						// From a start of 6, the link left with 3 is the third follow-up, which
						// replays the blast sound.
						if ( surplusNum[ i ] == 3 )
						K_Media.soundPlay( R.raw.a_rocketboom, 0 );
					}
				}
			}
		}
	}
	
	void doAndShowBoom()
	{
		// The base class advances and draws first; while paused, this returns before any spawning
		// or NPC hits.
		super.doAndShow();
		if ( KWM_PUB.gameStopFlag == 1 )
			return;
		for ( int i = 0; i < maxElement; i++ )
		{
			if ( this.actF[i] == 0 )
				surplusNum[i] = 0;
			else
			{
				// actN 1 with actT 1 happens once per animation pass, so each blast spawns at most
				// one follow-up.
				if ( this.actN[i] == 1 && this.actT[i] == 1 )
					addSurplusElement( i );
				mapPtr.touchAllNpc( x[i]-40, y[i]-40, 80, 80 );
			}
		}
	}
}
