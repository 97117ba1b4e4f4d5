/*
 * A heart pickup placed on the scrolling map, together with the animation of a collected heart
 * flying to a target point. The flag field holds the pickup state: 0 waits for a height, 1 is
 * shown and can be touched, 2 has scrolled off to the left and plays one cycle before respawning,
 * and 3 is finished. boxNum counts the respawns left. getFlag runs the fly animation on its own
 * track: -1 is idle, 0 is moving, 1 steps frames down, 2 shows the highlight, and 3 clears back to
 * -1. doAndShow runs one frame by calling doBox and then show.
 */
package com.veldario.DoodleDash;

public class KWM_LifeBox{
	private KWM_Map mapPtr;
	private int boxNum;
	
	private int flag;
	private int xFP;
	private int yFP;
	
	private int actT;
	private int actN;
	static final int[] actPtr={ 
		R.drawable.act_heart00,
		R.drawable.act_heart01,
		R.drawable.act_heart02,
		R.drawable.act_heart01,
	};
	static final int[] actGetPtr={ 
		R.drawable.act_infhighlight00,
		R.drawable.act_heartgray00,
	};
	final int ProHeightOY=40;
	final int ProRandomX=11000;
	
		//get life tmp------------------
	private int getNowX;
	private int getNowY;
	private int getEndX;
	private int getEndY;
	private int getSpeedX;
	private int getSpeedY;
	
	private int getFlag;
	private int getActT;
	private int getActN;
	private int getActF;
	
	KWM_LifeBox( KWM_Map map ){
		this.mapPtr=map;
		
		this.flag=0;
		this.xFP=0;
		this.yFP=0;		
	}
	/**
	 * The count is decremented here, so init(x, y, 3) leaves boxNum at 2, which allows two more
	 * respawns after this heart. Each respawn calls init again with the current boxNum.
	 */
	void init(int x,int y,int number){
		this.xFP=KWM_PUB.ToFPINT(x);
		this.yFP=KWM_PUB.ToFPINT(y);
		
		this.boxNum=number;
		this.flag=0;
		
		this.boxNum--;
		if(this.boxNum<0)
			this.boxNum=0;
	}
	void initActCtrl(){
		this.actT=0;
		this.actN=0;
	}
	/**
	 * The height is set only while flag is 0 or below and the heart's x lies in (map begin, map
	 * end]. On raised ground y is scrYMax minus the height, minus 40, minus a random amount.
	 * Otherwise the height of the previous terrain cell is used with no random part. Both branches
	 * move the heart to flag 1.
	 */
	void fitY(){
		int xi=KWM_PUB.getFP_Int(this.xFP);
		int yi=KWM_PUB.getFP_Int(this.yFP);
		int meb=this.mapPtr.getMapBegX_Int();
		int mee=this.mapPtr.getMapEndXInt();
		int mei=this.mapPtr.getMapEndIndex();
		int he=this.mapPtr.getHeight( this.xFP );
		if( this.flag<=0 && xi<=mee && xi>meb){//在畫面中
			if( he>0 ){
				this.yFP=KWM_PUB.ToFPINT( KWM_PUB.scrYMax-he-this.ProHeightOY-KWM_PUB.Random(50) );
				this.flag=1;
			}else{
				int index=this.mapPtr.getSitCellFromX(this.xFP)-1;
				if(index<0)
					index+=13;	// wrap around to the last terrain cell
				he=KWM_PUB.ToFPINT( this.mapPtr.getTerrain().getX(index ) );
				he=this.mapPtr.getHeight(he);
				this.yFP=KWM_PUB.ToFPINT( KWM_PUB.scrYMax-he-this.ProHeightOY );
				this.flag=1;
			}
			
		}
	}
	void doBox(){
		// While the game is stopped, the pickup and the fly animation both freeze.
		if( KWM_PUB.gameStopFlag == 1)
			return;
		if( this.flag==0 || this.flag==1 ){
			// A heart more than 30 px left of the map start, whether or not it was placed, moves
			// to flag 2. setFlag also resets the frame counters.
			if(KWM_PUB.getFP_Int(this.xFP)+30<this.mapPtr.getMapBegX_Int() ){
				this.setFlag(2);
			}
		}
		if(this.flag==0)   
			this.fitY();
		else if(this.flag==1)
		{
			// actT counts 0 to 5 and wraps, so the frame changes every 5 ticks and cycles through
			// heart frames 0, 1, 2, 1.
			this.actT++;
			if(this.actT>4){
				this.actT=0;
				this.actN++;
			}
			if(this.actN>actPtr.length-1)
				this.actN=0;
		}
		else if( this.flag==2 ){
			// Flag 2 is slower, at 11 ticks per frame. After one full 4-frame cycle (44 ticks) the
			// heart respawns 1000 px plus a random distance ahead of the map start, with y 0 so
			// that fitY places it again.
			this.actT++;
			if(this.actT > 10){
				this.actT=0;
				this.actN++;
			}
			if(this.actN > actPtr.length-1){
				this.actN=0;
				if(this.boxNum>0){
					this.init( this.mapPtr.getMapBegX_Int()+1000+KWM_PUB.Random(this.ProRandomX),0, this.boxNum);
				}
				else {
					this.flag=3;
				}
			}
		}
		this.doGetLife();
	}
	void show(){
		int xi=KWM_PUB.getFP_Int(this.xFP);
		int yi=KWM_PUB.getFP_Int(this.yFP);
		int meb=this.mapPtr.getMapBegX_Int();
		int mee=this.mapPtr.getMapEndXInt();
		// The heart is drawn only in flag 1 and inside the visible window, widened by 50 px plus
		// scrXOffest on the left. Screen x is the map x minus the map start.
		if(this.flag==1 && xi>meb-50-KWM_PUB.scrXOffest && xi<mee )
			KWM_PUB.WriteACT(actPtr[this.actN],KWM_PUB.getFP_Int(this.xFP)-this.mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(this.yFP),7);

		this.showGetLife();
	}

	/**
	 * The hit box is 20×20, centered on x and ending at y. A hit returns 1 but does not change
	 * flag, so the caller must do that. Every other case returns -1.
	 */
	int getBox(int pX,int pY,int pW,int pH){
		int ix=KWM_PUB.getFP_Int(this.xFP);
		int iy=KWM_PUB.getFP_Int(this.yFP);
		if( this.flag==1 ){
			if(KWM_PUB.chkTouch(pX, pY, pW, pH, ix-10, iy-20, 20, 20 ) == 1){
				return 1;				
			}
			return -1;
		}
		return -1;
	}
	void setFlag(int f){
		this.flag=f;
		this.initActCtrl();
	}
	void doAndShow(){
		this.doBox();
		this.show();
	}
	/**
	 * -1 marks the fly animation as idle. showGetLife and doGetLife return at once in that state.
	 */
	void clrGetLifeFlag(){
		this.getFlag=-1;
	}
	int isGetlifeRunning(){
		if(this.getFlag!=-1)
			return 1;
		else return 0;
	}
	void initGetLife( int x,int y,int tx,int ty ){
		this.getFlag=0;
		this.getNowX=KWM_PUB.ToFPINT(x);
		this.getNowY=KWM_PUB.ToFPINT(y);
		this.getEndX=KWM_PUB.ToFPINT(tx);
		this.getEndY=KWM_PUB.ToFPINT(ty);
		this.getSpeedX=KWM_PUB.ToFPINT(20);
		// The y speed keeps the path's slope at 20 px per frame in x. For a move from (100,300) to
		// (300,100), -200/200×20 gives -20 per frame in fixed point. tx must be greater than x:
		// equal values make the integer division fail, and the move only ends when x reaches the
		// target from the left.
		this.getSpeedY=KWM_PUB.ToFPINT((ty-y))/(tx-x)*KWM_PUB.getFP_Int( (this.getSpeedX));
		this.getActT=0;
		this.getActN=2;
		this.getActF=0;
	}
	void doGetLife(){
		if(this.getFlag<0)
			return;		
		if(this.getFlag==0){	//移動中
			this.getNowX+=this.getSpeedX;
			this.getNowY+=this.getSpeedY;
			// The position snaps to the target so that overshoot from the last step is not drawn.
			if(this.getEndX <= this.getNowX ){
				this.getNowX=this.getEndX;
				this.getNowY=this.getEndY;
				this.getFlag=1;
			}
		}else if(this.getFlag==1){//放大
			// getActN starts at 2 and drops every 2 ticks, showing frames 2, 1, 0 before the
			// highlight stage.
			this.getActT++;
			if(this.getActT>1){
				this.getActT=0;
				this.getActN--;
			}
			if(this.getActN<0){
				this.getActN=0;
				this.getActF=1;
				this.getFlag=2;
				this.getActT=0;
			}
		}else if(this.getFlag==2 ){//結束閃爍
			// The highlight lasts 3 ticks. Flag 3 then clears the animation to idle on the next
			// call.
			this.getActT++;
			if(this.getActT> 2 ){				
				this.getFlag=3;
			}
		}
		else{
			this.clrGetLifeFlag();
		}		
	}
	void showGetLife(){
		if(this.getFlag<0)
			return;		
		if(this.getFlag==0){	//移動中
			// While moving and stepping frames, a gray heart marks the target slot under the
			// moving heart.
			KWM_PUB.WriteACT( this.actGetPtr[1], KWM_PUB.getFP_Int(this.getEndX), KWM_PUB.getFP_Int(this.getEndY) ,7);
			KWM_PUB.WriteACT( this.actPtr[this.getActN], KWM_PUB.getFP_Int(this.getNowX), KWM_PUB.getFP_Int(this.getNowY) ,7);
		}else if(this.getFlag==1){//放大
			KWM_PUB.WriteACT( this.actGetPtr[1], KWM_PUB.getFP_Int(this.getEndX), KWM_PUB.getFP_Int(this.getEndY) ,7);
			KWM_PUB.WriteACT( this.actPtr[this.getActN], KWM_PUB.getFP_Int(this.getNowX), KWM_PUB.getFP_Int(this.getNowY) ,7);
			
		}else if(this.getFlag==2){//結束閃爍
			KWM_PUB.WriteACT( this.actGetPtr[0], KWM_PUB.getFP_Int(this.getNowX), KWM_PUB.getFP_Int(this.getNowY) ,7);
		}
	}
	
}
