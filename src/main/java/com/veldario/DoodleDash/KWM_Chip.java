/*
 * Keeps a fixed-size pool of short-lived animated sprites in parallel arrays indexed by slot.
 * addElement takes a slot from the free stack. doAndShow rebuilds that stack from inactive slots
 * while it advances frames, moves positions by their speeds, applies the y acceleration and hands
 * each active sprite to KWM_PUB.WriteACT. A sprite turns itself off once its last frame's time
 * runs out.
 */
package com.veldario.DoodleDash;

public class KWM_Chip {
	KWM_Map mapPtr;	 
	int maxElement;
	int sitMode[];
	int x[],y[],actF[],actT[],actN[],actPtr[][];
	int actMaxET[],actMaxN[];
	int depth[];
	int xSP_FP[],ySP_FP[],yASP_FP[];
	private int free[];
	private int freeI;
	
	KWM_Chip(KWM_Map map,int maxNum){
		maxElement = 10;		// 管理的游戏物件数 10 即管理大小为 10 的数组
		mapPtr = map;
		maxElement = maxNum;
		sitMode = new int[maxElement];
		x = new int[maxElement];
		y = new int[maxElement];
		actF = new int[maxElement];  // 状态(标志)数组
		actT = new int[maxElement];  // 计时数组
		actN = new int[maxElement];  // 当前动画序号数组
		actPtr = new int[maxElement][];
		actMaxET = new int[maxElement];
		actMaxN = new int[maxElement];
		depth = new int[maxElement];
		
		xSP_FP = new int[maxElement];
		ySP_FP = new int[maxElement];
		yASP_FP = new int[maxElement];
		
		free = new int[maxElement];
		freeI = 0;     
		
		for(int i=0;i<maxElement;i++){
			free[i] = i;
			actF[i] = 0;
		}
	}	
	
	void clrAll(){
		freeI = 0;
		for(int i=0;i<maxElement;i++){
			free[i] = i;
			actF[i] = 0;
		}
	}
		
	int addElement(int xSit,int ySit,int[] actArray,int everyT,int indexMax,int SPDepth,int _sitMode){
		int i;		
		if(freeI>=maxElement || freeI<0)
		{
			return -1;
		}
		if(free[freeI]<0)return -1;   // 从free数组取出的值小于0表示没有空位
		i= free[freeI];
		if(i>=maxElement || i<0)
		{
			return -1;
		}
		sitMode[i]=_sitMode;
		x[i] = xSit;
		y[i] = ySit;
		actF[i] = 1;
		actT[i] = 0;
		actN[i] = 0;
		actPtr[i] = actArray;
		actMaxET[i] = everyT;
		actMaxN[i] = indexMax;
		depth[i] = SPDepth;
		
		free[freeI] = -1;
		freeI++;
		xSP_FP[i]=0;
		ySP_FP[i]=0;
		return i;
	}
	
	int addElement(int xSit,int ySit,int[] actArray,int everyT,int indexMax,int SPDepth,int _sitMode,int xSP,int ySP,int yASP){
		int i;
		i = addElement(xSit, ySit, actArray, everyT, indexMax, SPDepth,_sitMode);
		if(i>=0){
			xSP_FP[i]=xSP;
			ySP_FP[i]=ySP;
			yASP_FP[i]=yASP;
			x[i]=KWM_PUB.ToFPINT(x[i]);
			y[i]=KWM_PUB.ToFPINT(y[i]);
		}
		else{
			return -1;
		}
		return i;
	}
	
	void doAndShow(){
		int s = 0;
		// freeI is reset so the next addElement takes the lowest inactive slot. Example: with
		// slots 0 and 2 of three inactive, free becomes {0,2,-1}. Writes never run ahead of i,
		// since freeITemp never exceeds i.
		freeI = 0;
		int freeITemp = 0;
		for (int i=0;i<maxElement;i++){
			if(KWM_PUB.gameStopFlag==0)
			{
				free[i] = -1;			
				if(actF[i]==0){
					free[freeITemp] = i;
					freeITemp ++;
					continue;
					
				}		
				actT[i]++;			
				// With everyT 40 and indexMax 0, frame 0 is drawn on 40 updates; on the 41st, actT
				// reaches 41, actN becomes 1 and the slot is cleared before drawing.
				if(actT[i] > actMaxET[i]){
					actT[i] = 0;
					actN[i] ++;
				}
				if(actN[i] > actMaxN[i]){
					actN[i] = 0;
					actF[i] = 0;
				}	
			}
			if(actF[i] > 0){			
				if(KWM_PUB.gameStopFlag==0)
				{
					x[i]+=xSP_FP[i];
					y[i]+=ySP_FP[i];
					ySP_FP[i]+=yASP_FP[i];
				}
				// sitMode 1 positions are in map coordinates and are shifted by the map's begin x
				// to get the screen x.
				if(sitMode[i]==1){
					s=KWM_PUB.getFP_Int(x[i])-mapPtr.getMapBegX_Int();
					KWM_PUB.WriteACT(actPtr[i][actN[i]],s,KWM_PUB.getFP_Int(y[i]),depth[i]);
				}
				else{
					KWM_PUB.WriteACT(actPtr[i][actN[i]],KWM_PUB.getFP_Int(x[i]),KWM_PUB.getFP_Int(y[i]),depth[i]);
				}
			}
		}
		
	}
	
	int isAllOver(){
		for (int i=0;i<maxElement;i++){
			if(free[i]<0)
				return 0;
		}
		return 1;
	}
	
	int getSize(){
		return maxElement;
	}
	
	int getX_FP(int i){
		return x[i];
	}
	int getX_Int(int i){
		return KWM_PUB.getFP_Int(x[i]);
	}
	void clrAtIndex(int i){
		actF[i] = 0;
	}
	
	void setBtnChip(int x,int y,int[][] chipAct,int chipNum,int MaxT,int depth,int _sitMode,int _maxXSP,int _yASP){
		int xSP,ySP,yASP;
		yASP = _yASP;
		for(int i=0;i<chipNum;i++){
			xSP = KWM_PUB.Random(_maxXSP) + KWM_PUB.ToFPINT(2);
			// The first chipNum>>1 pieces fly left; with chipNum 5, pieces 0 and 1 do. Each starts
			// with a negative y speed below 15 pixels in fixed point. Because indexMax is 0, each
			// piece lives for MaxT updates.
			if(i<(chipNum>>1))xSP = -xSP;  
			ySP = -KWM_PUB.Random(KWM_PUB.ToFPINT(15));
			addElement(x,y,chipAct[i],MaxT,0,depth,_sitMode, xSP, ySP, yASP);
		}		
	}
}
