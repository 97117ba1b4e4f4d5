/*
 * Tracks one rectangular touch button across four touch slots and picks the image id to draw for
 * it each frame. chkTouchPr runs the down, move and up checks in that order, which update the
 * owned slot touchId and isPress. It then derives the one-frame edge flags pressMes and upMes and
 * the hold counter timePr. showBtn reads pressMes, so it must run after chkTouchPr in the same
 * frame.
 */
package com.veldario.DoodleDash;

public class KWM_Button {
	int[] actDisappear;
	int actEn,actPr;
	int actN,actT;	
	int x,y,w,h,mode;
	boolean isPress;
	boolean pressMes;
	boolean upMes;
	/**
	 * timePr counts frames held and stops at timePrMax, 20 by default; it resets to 0 whenever the
	 * button is up.
	 */
	int timePr,timePrMax;
	int showX,showY,showMode,showModeT;
	int touchId;
	int autoPrFlag;
	int showOffsetX;
	
	KWM_Button(){
		isPress = false;
		actEn = 0;
		actPr = 0;
		x=0;
		y=0;
		timePr=0;
		timePrMax = 20;
		showX = 0;
		showY = 0;
		showMode = 0; 		// 0= 一般模式 会根据是否触碰更换图片
						// 1= 循环模式 每按下两次换成actDisappear数组中的下一张图片
		showModeT = 0;
		autoPrFlag = 0;	//自动状态更换标志
	}	
	void initShow(){
		actN = 0;
		autoPrFlag = 0;
	}
	void init(int x1,int y1,int w1,int h1,int mode1){
		touchId = -1; 
		x = x1;
		y = y1;
		w = w1;
		h = h1;
		mode = mode1;
		//mode1=0:x,y代表按钮中心点
		if(mode1==0){
			x -= w>>1;
			y -= h>>1;
		}
	}	
	void initShowMode(int mode){
		touchId = -1;
		showMode = mode;
		showModeT = 0;
	}
	void setShowSit(int x1,int y1){
		showX = x1;
		showY = y1;
	}
	void clrTouchPr(){
		touchId = -1;
		isPress = false;
		timePr = 0;
	}
	void chkTouchPr(){
		boolean pressBuf = isPress;
		pressMes = false;
		upMes = false;
		chkTouchDown_Multi();
		chkTouchMove_Multi();
		chkTouchUp_Multi();
		// The edge flags are cleared at the start of each call, so each stays true for exactly one
		// call after the change.
		if(pressBuf==false&&isPress==true){
			pressMes = true;
		}
		if(pressBuf==true&&isPress==false){
			upMes = true;
		}
		if(isPress==false){
			timePr = 0;
		}
		else{
			if(timePr<timePrMax)timePr++;
		}
	}	
	void setAutoPrFlag(){
		autoPrFlag = 1;
	}
	void clrAutoPrFlag(){
		autoPrFlag = 0;
	}
	void autoShowPr(){
		actT ++;
		// Because actT must exceed 10, the image swaps on every 11th call, alternating between
		// actPr and actDisappear[0].
		if(actT>10){
			actT = 0;
			if(actEn==actPr){
				actEn = actDisappear[0];
			}
			else{
				actEn = actPr;
			}
		}
	}
	void showBtn(){
		int showXTemp;
		if(KWM_PUB.adBtnPositionOffset>0)
		{
			showXTemp=showOffsetX;
		}
		else
		{
			showXTemp=showX;
		}
		
		if(KWM_PUB.gameStopFlag==0){
			if(autoPrFlag==1){
				autoShowPr();
			}
			else{
				if(showMode==1){
					if(pressMes){
						showModeT++;
						if(showModeT>=2){
							showModeT = 0;
							actN++;
						}
					}
					// Once actN runs past the last index it is held at the array length, and this
					// call and every later one return without drawing.
					if(actN>actDisappear.length-1){
						actN = actDisappear.length;
						return;
					}
					else{
						actEn = actDisappear[actN];
					}
				}
			}
		}
		if(isPress){
			KWM_PUB.WriteACT(actPr, showXTemp, showY,7);
		}
		else{
			KWM_PUB.WriteACT(actEn, showXTemp, showY,7);
		}
	}
	boolean chkTouchDown_Multi(){
		// A slot that is already owned keeps the button; a new down is looked for only when no
		// slot is owned.
		if(touchId>=0)return false;	
		touchId = -1;
		for(int i=0;i<4;i++){
			if(C_OPhoneApp.cTouchTmp.getTouchDownId(i)!=-1){	
				// 触摸坐标与屏幕坐标的x,y互换
				int x1 = KWM_PUB.scrYMax - C_OPhoneApp.cTouchTmp.getTouchDownX(i);
				int y1 = C_OPhoneApp.cTouchTmp.getTouchDownY(i);
				// No break follows a hit, so when several slots land on the button the highest
				// slot index is kept.
				int flag = KWM_PUB.chkTouch(x,y,w,h,y1,x1,1,1);
				if(flag > 0)
				{
					touchId = i;
					isPress = true;
				}
			}
		}		
		return false;
	}
	void chkTouchMove_Multi(){
		if(touchId<0)
			return ;
		//计算按键状态
		int i = touchId;
		if(C_OPhoneApp.cTouchTmp.getTouchMoveId(i)==-1){
			return ;
		}		
		int Count = C_OPhoneApp.cTouchTmp.getTouchMoveCount(i);
		if(Count<=0){
			return ;
		}
		// Only the newest move sample, Count-1, is tested; leaving the rectangle drops ownership
		// and releases the button.
		int x1 = KWM_PUB.scrYMax - C_OPhoneApp.cTouchTmp.getTouchMoveX(i,Count-1);
		int y1 = C_OPhoneApp.cTouchTmp.getTouchMoveY(i,Count-1);
		int flag = KWM_PUB.chkTouch(x,y,w,h,y1,x1,1,1);
		if(flag > 0){
			isPress = true;
		}
		else{
			touchId = -1;
			isPress = false;
		}
		return ;
	}
	
	void chkTouchUp_Multi(){
		if(touchId < 0)
			return ;
		int i = touchId;
		if(C_OPhoneApp.cTouchTmp.getTouchUpId(i)!=-1){
			touchId = -1;
			isPress = false;	
			return ;
		}		
	}
	
}
