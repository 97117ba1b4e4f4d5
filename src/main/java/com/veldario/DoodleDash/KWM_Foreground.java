/*
 * Spawns foreground pieces at the right edge that scroll left, drawn through a KWM_Chip pool of
 * three slots. The image group is chosen from the map's stage style. After a wait, each update has
 * a random chance to add a piece, and one is forced once mustAddT reaches mustAddTMax. Pieces past
 * the left edge are freed.
 */
package com.veldario.DoodleDash;

public class KWM_Foreground {
	KWM_Map mapPtr;
	KWM_Chip foreGround;
	final static int[][] foreGroundACT_1 = {{R.drawable.act_s1_fg100}};			 // 数组（是二维）中只有一个图片ID
	final static int[][] foreGroundACT_2 = {{R.drawable.act_s2_fg100}};
	final static int[][] foreGroundACT_3 = {{R.drawable.act_thorn304}};
	final static int[][] foreGroundACT_4 = {{R.drawable.act_thorn404}};
	final static int[][] foreGroundACT_5 = {{R.drawable.act_floor508}};
	final static int[][] foreGroundACT_6 = {{R.drawable.act_thorn600}};
	final static int[][][] foreGround_All = {foreGroundACT_1,foreGroundACT_2,foreGroundACT_3,foreGroundACT_4,foreGroundACT_5,foreGroundACT_6};
	int[][] actPtr;
	final int foreGroundACTNumMax = 3; //可以在屏幕上同时显示的个数
	final int waitTMax = 10;
	final int mustAddTMax = 300;
	final int randomTMax = 200;
	int waitT,mustAddT;
	
	KWM_Foreground(KWM_Map map){
		mapPtr = map;
		foreGround = new KWM_Chip(map,foreGroundACTNumMax);
		waitT = 0;
		mustAddT = 0;
	}
	
	void init(){
		int style= mapPtr.getStyle();		
		int i = KWM_Inf_Stage.stytleInf[style][1];
		setAct(foreGround_All[i]);
		clrAll();	// 精灵的属性都要归零
	}
	void clrAll(){
		waitT = 0;		
		mustAddT = 0;
		foreGround.clrAll();
	}
	void setAct(int[][] actGroup){
		actPtr = actGroup;
	}
	
	void doAndShow(){
		boolean insertTempFlag;
		if(KWM_PUB.gameStopFlag==1)
		{
			foreGround.doAndShow();
		}
		else
		{
			waitT++;
			insertTempFlag = false;
			if(waitT<waitTMax){
				waitT++;
				mustAddT = 0;
			}
			else{
				mustAddT++;
				if(KWM_PUB.Random(randomTMax)==1){
					insertTempFlag = true;
					mustAddT = mustAddTMax;
				}
				else{
					if(mustAddT>=mustAddTMax){
						insertTempFlag = true;
					}
				}
			}
			
			if(insertTempFlag){
				// The speed is at least 20 pixels plus the map's increment, negated so the piece
				// moves left.
				int xSP = KWM_PUB.Random(KWM_PUB.ToFPINT(50))+ mapPtr.getIncX() + KWM_PUB.ToFPINT(20);	// 移动速度
				xSP = -xSP;
				// Each group holds a single one-image row, so the row index is 0 and indexMax is
				// 0.
				int i = foreGround.addElement(480, 320,actPtr[KWM_PUB.Random(actPtr.length)], 40, actPtr.length - 1, 7, 0,xSP, 0, 0);
				// When the pool is full, addElement returns -1 and the counters are kept, so
				// insertion is retried on the next update.
				if(i>=0){
					waitT = 0;
					mustAddT = 0;
				}
			}
	
			foreGround.doAndShow();
			for(int i=0;i<foreGroundACTNumMax;i++){
				if(foreGround.getX_Int(i)<-100-KWM_PUB.scrXOffest){ // 对象已经消失在屏幕外
					foreGround.clrAtIndex(i);
				}
			}
		}
	}
}
