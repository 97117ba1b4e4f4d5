/*
 * Shows the best score as a banner that starts at x 490 and slides horizontally by xInc_FP each
 * update until its x drops below -150. setShow arms it at most once between init calls. showAct
 * draws the highlight marks, the background and the digits around the banner position.
 */
package com.veldario.DoodleDash;

public class KWM_HighestScore {
	final int backAct = R.drawable.act_highestscore00; 
	final int lineAct = R.drawable.act_highestscore01;
	final int[] numAct ={ 
					R.drawable.act_highestscore02,R.drawable.act_highestscore03,R.drawable.act_highestscore04,
					R.drawable.act_highestscore05,R.drawable.act_highestscore06,R.drawable.act_highestscore07,
					R.drawable.act_highestscore08,R.drawable.act_highestscore09,R.drawable.act_highestscore0a,
					R.drawable.act_highestscore0b}; 
	
	final int xIncMin_FP = KWM_PUB.ToFPINT(-8);	
	final int xIncMax_FP = KWM_PUB.ToFPINT(16);
	int score;
	int actF;
	int playFlag;
	int begX_FP,begY_FP;
	int xInc_FP;
	
	KWM_HighestScore(){
		score = 0;
		actF = 0;
		playFlag = 0;
		begX_FP = KWM_PUB.ToFPINT(490);
		begY_FP = KWM_PUB.ToFPINT(80);
		xInc_FP = xIncMin_FP;
		// init overwrites these values, so begY ends at 110.
		init();
	}
	
	void init(){
		score = 0;
		actF = 0;
		playFlag = 0;
		begX_FP = KWM_PUB.ToFPINT(490);
		begY_FP = KWM_PUB.ToFPINT(110);
		xInc_FP = xIncMin_FP;
	}
	int getFlag(){
		return playFlag;
	}
	void setShow(int xInc,int highestScore){
		if(playFlag==0){
			playFlag = 1;
			actF = 1;
			score = highestScore;
			// An xInc below -8 pixels selects the minimum; one above 16 pixels selects the
			// maximum.
			if(xInc<xIncMin_FP)xInc_FP = xIncMin_FP;
			if(xInc>xIncMax_FP)xInc_FP = xIncMax_FP;
		}
	}
	void doAct(){
		if(KWM_PUB.gameStopFlag==1)return;
		if(actF==0)return;
		begX_FP += xInc_FP;
		if(KWM_PUB.getFP_Int(begX_FP)<-150){
			actF = 0;
		}
	}
	void showAct(){
		if(actF==0)return;
		// The position is read before doAct moves it, so each frame draws the position from the
		// previous update.
		int begX = KWM_PUB.getFP_Int(begX_FP);
		int begY = KWM_PUB.getFP_Int(begY_FP);
		doAct();
		// The marks sit in two columns, 12 and 100 pixels right of the banner, in three rows 80
		// pixels apart.
		KWM_PUB.WriteACT(lineAct, begX+12, begY-55,1); // 画小亮点
		KWM_PUB.WriteACT(lineAct, begX+100, begY-55,1);
		KWM_PUB.WriteACT(lineAct, begX+12, begY-55-80,1);
		KWM_PUB.WriteACT(lineAct, begX+100, begY-55-80,1);
		KWM_PUB.WriteACT(lineAct, begX+12, begY-55-80-80,1);
		KWM_PUB.WriteACT(lineAct, begX+100, begY-55-80-80,1);
		KWM_PUB.WriteACT(backAct, begX,begY,1); // 画文字
		KWM_PUB.showNum(numAct, score, begX+91,begY-18, 18,5,1); // 画分数
	}
}
