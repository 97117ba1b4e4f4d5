/*
 * Runs the player's gun: it keeps the current bullet type, its ammo, an animation cursor and
 * twenty fixed-point bullet slots, and hands each frame's work to routines for that type. The
 * caller drives it through fireInit when the player fires, doBullet to advance cooldowns and
 * shots, showBullet to draw them and the ammo panel, and chkHitNpc to test one point against the
 * live shot. All types share the x, y, xInc and yInc arrays, fireDelay, the act counters and the
 * buf fields, and what fireDelay means differs by type. For every type but the normal one,
 * doBullet switches back to the normal gun once ammo is spent and nothing of that type is still
 * live.
 */
package com.veldario.DoodleDash;

public class KWM_Bullet {
	/**
	 * Gun height relative to the man, in fixed point. Effect positions convert it back with
	 * getFP_Int, while fire_Spread adds it unconverted to the fixed-point start y.
	 */
	final int GunOYManFP = KWM_PUB.ToFPINT(-20);
	/**
	 * Normal-gun flash offsets: fireInit_Nor places the flash at the man's x plus 75 and y minus
	 * 35, while doBullet_Nor keeps it at the literal 75 and -20 during the cooldown.
	 */
	final int    TYPE_Nor_showDir   = 75;
	final int    TYPE_Nor_showOY    = -35;
	final int    TYPE_Nor_fireDir   = 120;
	/**
	 * Normal-gun hit box, 120 wide from the man's x and 60 tall, used by chkHitNpc_Nor.
	 */
	final int    TYPE_Nor_fireChkTouchH   = 60;
	final int    TYPE_Nor_fireChkTouchW   = 120;
	
	/**
	 * Spread tuning: speed 20 before the scroll speed is added, 10 shots per burst, and a cooldown
	 * count of 10, so the cone narrows once every 11 calls after a burst ends. The half angles are
	 * fixed-point radians for the degree values in their trailing comments.
	 */
	final int    TYPE_Spread_fireV            = 20;
	final int    TYPE_Spread_fireNum          = 10;
	final int    TYPE_Spread_GunCoolDownTCell = 10;
	final int    TYPE_Spread_HAngleMax        = KWM_PUB.ToFPINT(0.17453292519943295);//10                  
	final int    TYPE_Spread_HAngleBeg        = KWM_PUB.ToFPINT(0.04363323129985824);//2.5 
	final int    TYPE_Spread_HAngleInc        = KWM_PUB.ToFPINT(0.08726646259971647);//5  
	final int    TYPE_Spread_HAngleSub        = KWM_PUB.ToFPINT(0.08726646259971647);//5 
	/**
	 * Indices into buf_Data, used only by the Spread type: the current half-angle limit, the
	 * narrowing cooldown, shots since the last widening, and effects added in this burst.
	 */
	final int    SpreadDataBuf_HAngleMax      = 0;    
	final int    SpreadDataBuf_GunCoolDownT   = 1;  
	final int    SpreadDataBuf_addAngleCount  = 2;  
	final int    SpreadDataBuf_dankeCount     = 3;  
	                                                    
	/**
	 * A Fly burst is TYPE_Fly_fireTeamNum volleys of TYPE_Fly_fireNumOfTeam bullets. The angles
	 * start at PI/4 and grow by PI/4, giving PI/4, PI/2 and 3PI/4.
	 */
	final int    TYPE_Fly_fireV         = 30;               
	final int    TYPE_Fly_fireTeamNum   = 3;
	final int    TYPE_Fly_fireNumOfTeam = 3;
	final double TYPE_Fly_AngleW        = Math.PI / 2;
	final double TYPE_Fly_AngleBeg      = Math.PI / 4;
	final double TYPE_Fly_AngleInc      = Math.PI / 4;
	
	
	/**
	 * Shine beam: placed 20 across and -20 in y from the man, with a hit band 60 tall. fireTime is
	 * the value fireDelay is refreshed to on each animating call.
	 */
	final int    TYPE_Shine_fireSitOX     = 20;
	final int    TYPE_Shine_fireSitOY     = -20;
	final int    TYPE_Shine_fireDir       = 350;
	final int    TYPE_Shine_fireChkTouchH = 60;
	final int    TYPE_Shine_fireTime      = 20;
	                                         
	/**
	 * Pistol shot: it starts 20 right of the man, moves at 40 plus the scroll speed, and its hit
	 * box runs from 50 behind it to 64 ahead, 60 tall.
	 */
	final int    TYPE_Pistol_fireSitOX     = 20;
	final int    TYPE_Pistol_fireV         = 40;
	final int    TYPE_Pistol_fireChkTouchH = 60;
	final int    TYPE_Pistol_fireChkTouchW = 114;
	final int    TYPE_Pistol_fireChkTouchOfferX = -50;

	/**
	 * Rocket launch offset and fixed-point speeds. fireVY is added to yInc on every call, which
	 * bends the path. Rockets use only the first TYPE_Rocket_bulletNumMax slots.
	 */
	final int    TYPE_Rocket_fireSitOX = 20;
	final int    TYPE_Rocket_fireVX    = KWM_PUB.ToFPINT(10);
	final int    TYPE_Rocket_fireVY    = KWM_PUB.ToFPINT(1.3f);
	final static int TYPE_Rocket_BoomChkTouchH = 80;
	final static int TYPE_Rocket_BoomChkTouchW = 80;
	final static int TYPE_Rocket_BoomChkTouchHOY = -40;
	final static int TYPE_Rocket_bulletNumMax    = 3;
	
	/**
	 * Light beam: placed like Shine, but with a 50-tall hit band.
	 */
	final int    TYPE_Light_fireSitOX     = 20;
	final int    TYPE_Light_fireSitOY     = -20;
	final int    TYPE_Light_fireChkTouchH = 50;
	final int    TYPE_Light_fireTime      = 20;
	
	
	/**
	 * STATE_Fire marks a live Nor, Shine, Pistol or Light shot. Their hit tests return 0 in
	 * STATE_None.
	 */
	static final int STATE_None       = 0;
	static final int STATE_Fire       = 1;
	
	/**
	 * Type codes, also used as indices into begNumOfBullet and infLogo. setType never makes Car or
	 * UFO the current type; those codes trigger side effects instead.
	 */
	static final int TYPE_bullet_Nor       = 0;
	static final int TYPE_bullet_Spread    = 1;
	static final int TYPE_bullet_Shine     = 2;
	static final int TYPE_bullet_Pistol    = 3;
	static final int TYPE_bullet_Rocket    = 4;
	static final int TYPE_bullet_Car       = 5;
	static final int TYPE_bullet_UFO       = 6;
	static final int TYPE_bullet_Light     = 7;
	static final int TYPE_bullet_Fly       = 8;
	static final int TYPE_bullet_Num       = 8;
	
	/**
	 * bulletNumMax sizes the four slot arrays. bufDataMax sizes buf_Data and begNumOfBullet.
	 */
	static final int bulletNumMax = 20;
	static final int bufDataMax = 10;	
	/**
	 * Starting ammo by type code; entries not set here stay 0. setType_Nor ignores its entry and
	 * sets 1, and setType_Fly uses a literal 150 instead.
	 */
	static final int [] begNumOfBullet;
	static{
		begNumOfBullet = new int[bufDataMax];
		begNumOfBullet[TYPE_bullet_Nor   ]  = 0xffff;
		begNumOfBullet[TYPE_bullet_Spread]  = 100;
		begNumOfBullet[TYPE_bullet_Shine ]  = 12;  
		begNumOfBullet[TYPE_bullet_Pistol]  = 15;  
		begNumOfBullet[TYPE_bullet_Rocket]  = 12;
		begNumOfBullet[TYPE_bullet_Light ]  = 15;
		
		
	}
	/**
	 * Ammo-panel icon for each type, indexed by the current type in showCanUseBN. It has entries
	 * for codes 0 to 10.
	 */
	static final int[] infLogo = {
			R.drawable.act_infchar202,
			R.drawable.act_infchar201,
			R.drawable.act_infchar200,
			R.drawable.act_infchar203,
			R.drawable.act_rocketlogo00,
			R.drawable.act_infchar202,
			R.drawable.act_infchar202,
			R.drawable.act_infchar_lightbullet00,
			R.drawable.act_infchar202,
			R.drawable.act_infchar202,
			R.drawable.act_infchar202,
	};
	/**
	 * Ammo-panel images: showCanUseBN draws entries 10 and 11 directly and passes the whole array
	 * to KWM_PUB.showNum for the count.
	 */
	static final int[] infNum = {
			R.drawable.act_infchar207,
			R.drawable.act_infchar208,
			R.drawable.act_infchar209,
			R.drawable.act_infchar20a,
			R.drawable.act_infchar20b,
			R.drawable.act_infchar20c,
			R.drawable.act_infchar20d,
			R.drawable.act_infchar20e,
			R.drawable.act_infchar20f,
			R.drawable.act_infchar210,
			R.drawable.act_infchar205,
			R.drawable.act_infchar206,
	};
	
	/**
	 * Fixed-point position and per-call step of each slot. The Spread, Fly and Rocket loops treat
	 * a negative x as a free slot; the single-shot types use slot 0 and gate on state and actF
	 * instead.
	 */
	int [] x;
	int [] y;
	int [] xInc;
	int [] yInc;
	
	/**
	 * Animation tick and frame for each rocket slot. actF_Rocket must be -1 for fireInit_Rocket to
	 * reuse a slot.
	 */
	int [] actF_Rocket;
	int [] actT_Rocket;
	int [] actN_Rocket;
	
	/**
	 * Next slot to fill. Spread and Fly write here and wrap to 0 after slot 19, so a twenty-first
	 * live bullet replaces slot 0; Rocket sets it to the free slot it finds.
	 */
	int bullet_BegI;
	
	/**
	 * Frames of the current animation, with frame index actN and tick counter actT. actF is 0 when
	 * nothing is drawn, and for Shine it holds the phase 1 to 3.
	 */
	int [] actArray;
	int actN;
	int actT;
	int actF;
	
	/**
	 * fireDelay is a cooldown in calls for Nor and Rocket. It is a busy value of 100 for Spread,
	 * Fly and Pistol while a burst or shot is under way, and a refresh value while Shine and Light
	 * animate. Each fireInit_ routine fires only when it is 0 or less.
	 */
	int fireDelay;
	
	/**
	 * buf_Time counts calls left before the next Spread or Fly shot; buf_Data holds the Spread
	 * values at the SpreadDataBuf_ indices.
	 */
	int buf_Time;
	int[] buf_Data;
	/**
	 * dankeACT is the effect group that shot routines add to and show routines advance; rocketBoom
	 * holds rocket explosions.
	 */
	KWM_SimpleACTGroup dankeACT;
	KWM_RocketBoom rocketBoom;
	private KWM_UFO ufoPtr;
	
	int type;
	int state;
	

	/**
	 * canUseBulletNum is the ammo left and never drops below 0 through subCanUseBN. bulletNum
	 * counts shots (Spread) or volleys (Fly) left in the current burst.
	 */
	int canUseBulletNum;
	int bulletNum;
	
	private KWM_Man manPtr; 
	//**********************************************
	//功能：构造函数
	//**********************************************
	KWM_Bullet(KWM_Man mptr){
		// The effect groups and all arrays must exist before setType(TYPE_bullet_Nor) below,
		// because setType_Nor writes all twenty slots.
		ufoPtr = new KWM_UFO(mptr.getMap());
		dankeACT = new KWM_SimpleACTGroup(mptr.getMap(),4);
		manPtr = mptr;
		buf_Data = new int[bufDataMax];
		x = new int[bulletNumMax];
		y = new int[bulletNumMax];
		xInc = new int[bulletNumMax];
		yInc = new int[bulletNumMax];
		fireDelay = 0;
		
		actF_Rocket = new int[TYPE_Rocket_bulletNumMax];  
		actT_Rocket = new int[TYPE_Rocket_bulletNumMax];  
		actN_Rocket = new int[TYPE_Rocket_bulletNumMax];
		rocketBoom = new KWM_RocketBoom(manPtr.getMap());
		
		setType(TYPE_bullet_Nor);
		InitShowACT();	
		ufoPtr.init();
	}
	//**********************************************
	//功能：初始化，并设置初始type
	//**********************************************
	void initBullet_PlayFirst(){
		// Resets for a new play: a fresh UFO and the normal gun, dropping whatever type was held.
		ufoPtr.init();
		manPtr.getBullet();
		setType(TYPE_bullet_Nor);
	}
	//**********************************************
	//功能：初始化，但保持type
	//**********************************************
	void initBullet(){
		// Keeps the type and ammo, but resets the UFO for the new level and clears pending effects
		// and explosions.
		ufoPtr.reInitWhenUpLevel();
		dankeACT.clrAll();
		rocketBoom.init();
	}
	//**********************************************
	//功能：设置子弹状态
	//**********************************************
	void setState(int Bstate){
		// Both states restart the animation. Fire also sets actF to 1, so the show routines draw
		// the shot.
		state = Bstate; 
		switch(state){
		case STATE_None: InitShowACT();	 break;
		case STATE_Fire: InitShowACT(); actF = 1; break;
		}
	}
	//**********************************************
	//功能：设置子弹类型
	//**********************************************
	void setType(int Btype){
		// Every branch but Car, UFO and Light also sets state to STATE_None. Car and UFO leave
		// type, ammo and slots as they were, so the held gun stays in use. UFO is placed at the
		// man's screen x. Any other code is stored as the type with the normal animation, and then
		// nothing dispatches on it except the panel.
		switch(Btype){
		case TYPE_bullet_Nor   :    state = STATE_None; setType_Nor    ();       break;  
		case TYPE_bullet_Spread:    state = STATE_None; setType_Spread ();       break;  
		case TYPE_bullet_Shine :    state = STATE_None; setType_Shine  ();       break;  
		case TYPE_bullet_Pistol:    state = STATE_None; setType_Pistol ();       break;  
		case TYPE_bullet_Rocket:    state = STATE_None; setType_Rocket ();       break;  
		case TYPE_bullet_Car:       manPtr.setCarFlag(1);   break;  
		case TYPE_bullet_UFO:       ufoPtr.initGetLife(manPtr.getX_Int() - manPtr.getMap().getMapBegX_Int(),
				                        manPtr.getY_Int(),240,60);
		                            break;  
		case TYPE_bullet_Light:    setType_Light(); break;
		case TYPE_bullet_Fly:    state = STATE_None; setType_Fly();   break;
		default: type = Btype; actArray = KWM_Inf_Man.bullet_NorACT; break;  
		}
	}
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit(int manX, int manY){
		switch(type){
		case TYPE_bullet_Nor   :    fireInit_Nor(manX, manY - 15);  break;
		case TYPE_bullet_Spread:    fireInit_Spread();           break;  
		// Fly falls through into fireInit_Shine. Whenever fireInit_Fly found fireDelay at 0 or
		// less it has just set it to 100, so the Shine block's fireDelay test then fails; the
		// fall-through never fires a beam.
		case TYPE_bullet_Fly  :    	fireInit_Fly();			
			// 不应该 break;
		case TYPE_bullet_Shine :    fireInit_Shine(); 				 break;  
		case TYPE_bullet_Pistol:    fireInit_Pistol();           break;  
		case TYPE_bullet_Rocket:    fireInit_Rocket();           break;  
		case TYPE_bullet_Light:    fireInit_Light(); 	         break;     
		}
	}
	
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet(){
		// The UFO and explosions advance even while KWM_PUB.gameStopFlag is 1; shots, cooldowns
		// and ammo changes freeze.
		ufoPtr.doUFO();
		rocketBoom.doAndShowBoom();
		if(KWM_PUB.gameStopFlag == 1){return;}
		switch(type){
		case TYPE_bullet_Nor   :    doBullet_Nor();         break;
		case TYPE_bullet_Spread:    doBullet_Spread();  break;
		case TYPE_bullet_Shine :    doBullet_Shine();  break;
		case TYPE_bullet_Pistol:    doBullet_Pistol();  break;
		case TYPE_bullet_Rocket:    doBullet_Rocket();  break;  
		case TYPE_bullet_Light:     doBullet_Light();  break;  
		case TYPE_bullet_Fly:     doBullet_Fly();  break; 
		}
	}
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet(int mapBegInt){
		// Drawing ignores the stop flag, so a paused frame still shows the shots and the ammo
		// panel.
		ufoPtr.showUFO();
		switch(type){
		case TYPE_bullet_Nor    :  showBullet_Nor(mapBegInt);          break;
		case TYPE_bullet_Spread :  showBullet_Spread();          break;
		case TYPE_bullet_Shine  :  showBullet_Shine();           break;
		case TYPE_bullet_Pistol :  showBullet_Pistol();           break;
		case TYPE_bullet_Rocket :  showBullet_Rocket();          break;
		case TYPE_bullet_Light :   showBullet_Light();          break;
		case TYPE_bullet_Fly :   showBullet_Fly();          break;
		}
		showCanUseBN();
	}
	
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc(int xInt, int yInt){
		// Returns 1 when the point lies strictly inside the live shot's box, and 0 otherwise. Only
		// the Spread test removes the bullet that hit.
		int res = 0;
		switch(type){
		case TYPE_bullet_Nor    :    res = chkHitNpc_Nor    (xInt, yInt);  break;
		case TYPE_bullet_Spread :    res = chkHitNpc_Spread (xInt, yInt);  break;
		case TYPE_bullet_Shine  :    res = chkHitNpc_Shine  (xInt, yInt);  break;
		case TYPE_bullet_Pistol :    res = chkHitNpc_Pistol (xInt, yInt);  break;  
		case TYPE_bullet_Rocket :    res = chkHitNpc_Rocket (xInt, yInt);  break;  
		case TYPE_bullet_Light  :    res = chkHitNpc_Light  (xInt, yInt);  break;  
		case TYPE_bullet_Fly    :    res = chkHitNpc_Fly    (xInt, yInt);  break;  
		}		
		return res;
	}
	
	//************************************************
	//功能：初始化动画
	//************************************************
	void InitShowACT(){
		actN = actT = actF = 0;
	}
	//************************************************
	//功能：设置可用子弹数
	//************************************************
	void setCanUseBN(int num){
		canUseBulletNum = num;
	}
	//************************************************
	//功能：减少可用子弹
	//************************************************
	void subCanUseBN(){
		// Floors at zero, so extra calls with no ammo leave the count at 0.
		if(canUseBulletNum > 0 ) canUseBulletNum--;
	}
	//************************************************
	//功能：获得可用子弹
	//************************************************
	int getCanUseBN(){
		return canUseBulletNum;
	}
	//************************************************
	//功能：显示可用子弹数
	//************************************************
	void showCanUseBN(){
		// Layout trace: the logo goes at 190 and xSit moves to 230. For ammo 15, the separator
		// goes at 230 and xSit becomes 240 + 48 = 288 with 2 digits. For 150 it becomes 312 with 3
		// digits, and for 7 it becomes 264 with 1 digit.
		int num = getCanUseBN();
		int xSit = 190;
		int ySit = 30;
		int xDis = 24;
		
		KWM_PUB.WriteACT(infLogo[type],xSit,ySit,7);
		xSit += 40;

		// The normal gun has no count; infNum[11] is drawn at 250 in its place.
		if(type == TYPE_bullet_Nor){
			xSit+=20;
			KWM_PUB.WriteACT(infNum[11],xSit,ySit,7);
		}else{
			KWM_PUB.WriteACT(infNum[10],xSit,ySit,7);
			xSit += 10;
			if(num >= 100){
				int i = xDis * 3;
				xSit+=i;
				KWM_PUB.showNum(infNum, getCanUseBN(), xSit, ySit, 26, 3, 7);
			}else if(num >= 10){
				int i = xDis*2;
				xSit+=i;
				KWM_PUB.showNum(infNum, getCanUseBN(), xSit, ySit, 26, 2, 7);
			}else{
				xSit = 240+xDis;
				KWM_PUB.showNum(infNum, getCanUseBN(), xSit, ySit, 26, 1, 7);
			}
		}
	}

	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Nor(){
		// No Nor routine calls subCanUseBN, so this ammo of 1 is never spent and the normal gun
		// never reverts.
		type = TYPE_bullet_Nor;
		actArray = KWM_Inf_Man.bullet_NorACT;
		setCanUseBN(1);
		fireDelay = 0;
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}	
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Nor(int manX, int manY){
		// Fires only when the 13-call cooldown set below has run out. The flash position comes
		// from the man's current position.
		if(fireDelay <= 0){
			manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Nor_showDir);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() + TYPE_Nor_showOY);
			setState(STATE_Fire);
			fireDelay = 13;
			dankeACT.addElement(manPtr.getX_Int() - 18, 
					            manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP), 
				                KWM_Inf_Man.bullet_NorDankeACT, 
				                0, KWM_Inf_Man.bullet_NorDankeACT.length - 1, 7, 1);
			K_Media.soundPlay(K_Media.Fire_Nor_Audio, 1);
		}
	}
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet_Nor(){
		// During the cooldown the flash follows the man. The animation advances one frame per
		// call, and reaching the end sets STATE_None, which closes chkHitNpc_Nor's window after
		// about as many calls as bullet_NorACT has frames.
		if(fireDelay > 0){
			fireDelay--;
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + 75);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() - 20);
		}
		actT++;
		if(actT > 0){actT = 0; actN++;}
		if(actN >= actArray.length){
			actN = 0; actF = 0;
			setState(STATE_None);
		}
	}
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Nor(int mapBegInt){  
		// Draws only while actF is set. The effect group is advanced and drawn here whether or not
		// a shot is live.
		if(actF > 0){
			KWM_PUB.WriteACT(
				actArray[actN],
				KWM_PUB.getFP_Int(x[0]) - mapBegInt, 
				KWM_PUB.getFP_Int(y[0]),
				4);
		}
		dankeACT.doAndShow();
	}
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Nor(int xInt, int yInt){
		int res = 0;
		int xTemp, yTemp;
		// Example: with the flash at the man's y minus 20, the box spans y from manY-50 to manY+10
		// and x from the man's x to x+120, all bounds exclusive.
		if(state == STATE_None){return res;}
		xTemp = manPtr.getX_Int();
		yTemp = KWM_PUB.getFP_Int(y[0]) - 30;
		if( (xTemp < xInt && xTemp+TYPE_Nor_fireChkTouchW > xInt) &&
			(yTemp < yInt && yTemp+TYPE_Nor_fireChkTouchH > yInt)    ){
			res = 1;
		}
		return res;
	}

		
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Spread(){	
		// Starts at the narrowest cone with no narrowing pending; fireDelay is left as it was.
		setCanUseBN(begNumOfBullet[TYPE_bullet_Spread]);
		type = TYPE_bullet_Spread;
		actArray = KWM_Inf_Man.bullet_SpreadACT;
		bullet_BegI = 0;
		bulletNum = 0;
		buf_Data[SpreadDataBuf_HAngleMax] = TYPE_Spread_HAngleBeg;
		buf_Data[SpreadDataBuf_GunCoolDownT] = 0;
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}	
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Spread(){
		// Starts a burst of 10 shots. A limit below 2.5 degrees is raised to 5 degrees, and one
		// above 10 degrees is capped at 10.
		if(fireDelay <= 0){
			fireDelay = 100;
			bulletNum = TYPE_Spread_fireNum;
			buf_Time = 0;
			buf_Data[SpreadDataBuf_addAngleCount] = 0;

			if(buf_Data[SpreadDataBuf_HAngleMax] < TYPE_Spread_HAngleBeg){
				buf_Data[SpreadDataBuf_HAngleMax] = TYPE_Spread_HAngleSub;
			}

			if(buf_Data[SpreadDataBuf_HAngleMax] > TYPE_Spread_HAngleMax){
				buf_Data[SpreadDataBuf_HAngleMax] = TYPE_Spread_HAngleMax;
			}
			buf_Data[SpreadDataBuf_dankeCount] = 0;	
			K_Media.soundStop(K_Media.Fire_Spread_Audio);
			K_Media.soundPlay(K_Media.Fire_Spread_Audio, 1);
		}
	}
	
	//************************************************
	//功能：发射子弹
	//************************************************
	void fire_Spread(){
		double tx;
		int angleFP,speed;
		
		// Does nothing while the man has no life or the ammo is spent, so a burst in progress
		// stops early at 0 ammo.
		if(manPtr.getLife() <= 0){return;}
		if(getCanUseBN() <= 0){return;}
		
		// Between bursts, fireDelay is 0 so fireInit_Spread can start a new one. Each time the
		// cooldown runs out it restarts at 10, and the cone narrows by 5 degrees while it is wider
		// than 2.5.
		if(bulletNum <= 0){
			if(buf_Data[SpreadDataBuf_GunCoolDownT] > 0){buf_Data[SpreadDataBuf_GunCoolDownT]--;}
			else                                                   {
				buf_Data[SpreadDataBuf_GunCoolDownT] = TYPE_Spread_GunCoolDownTCell;
				if(buf_Data[SpreadDataBuf_HAngleMax] > TYPE_Spread_HAngleBeg){
					buf_Data[SpreadDataBuf_HAngleMax] -= TYPE_Spread_HAngleSub;
				}
			}
			fireDelay = 0;
		}else{
			// During a burst, the busy value blocks a restart, and buf_Time spaces the shots:
			// after a shot sets it to 3, the next three calls count it down and the fourth fires.
			buf_Data[SpreadDataBuf_GunCoolDownT] = TYPE_Spread_GunCoolDownTCell;
			fireDelay = 100;
			if(buf_Time > 0){buf_Time--;}
			else{
				manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
				
				manPtr.getMap().simpleACT.addElement(manPtr.getX_Int() - manPtr.getMap().getMapBegX_Int() + 24, 
						                                 manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP) - 4, 
					                                     KWM_Inf_Man.bullet_SpreadFireACT,
					                                     0,KWM_Inf_Man.bullet_SpreadFireACT.length - 1,7,0);
		
				buf_Data[SpreadDataBuf_dankeCount]++;
				// Even and odd shots of the burst add the same effect at two heights, 10 apart.
				if(( (buf_Data[SpreadDataBuf_dankeCount]) & 1) == 0){
					int temp = dankeACT.addElement(manPtr.getX_Int() - 18, 
	                        manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP), 
               KWM_Inf_Man.bullet_DankeACT, 1, KWM_Inf_Man.bullet_DankeACT.length - 1, 7, 1);
					if(temp > 0){
						dankeACT.actN[temp] = 1;
					}	
				}else{
					dankeACT.addElement(manPtr.getX_Int() - 18, 
                        manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP) - 10, 
           KWM_Inf_Man.bullet_DankeACT, 1, KWM_Inf_Man.bullet_DankeACT.length - 1, 7, 1);
				}
				
				subCanUseBN();
				bulletNum--;
				
				// Every fourth shot widens the cone before its own angle is drawn. Starting at 2.5
				// degrees, shot 4 uses 7.5 and shot 8 would reach 12.5, which is capped to 10.
				if(buf_Data[SpreadDataBuf_addAngleCount] == 3){
					buf_Data[SpreadDataBuf_addAngleCount] = 0;
					buf_Data[SpreadDataBuf_HAngleMax] += TYPE_Spread_HAngleInc;
					if(buf_Data[SpreadDataBuf_HAngleMax] > TYPE_Spread_HAngleMax){
						buf_Data[SpreadDataBuf_HAngleMax] = TYPE_Spread_HAngleMax;
					}
				}else{
					buf_Data[SpreadDataBuf_addAngleCount]++;
				}
				// Even random values mirror the angle to the other side, spreading shots both ways
				// about the horizontal. Scroll speed is added to the speed before the split, so it
				// scales both components.
				angleFP = KWM_PUB.Random(buf_Data[SpreadDataBuf_HAngleMax]);
				tx = KWM_PUB.getFP_Double(angleFP);
                if((angleFP&1) == 0){tx = -tx;}
                speed = KWM_PUB.ToFPINT(TYPE_Spread_fireV) + manPtr.getMap().getIncX();
				xInc[bullet_BegI] = (int)(speed * Math.cos(tx));
				yInc[bullet_BegI] = (int)(speed * Math.sin(tx));
				// Bullets start 20 right of the man at gun height, in the ring slot, which then
				// advances.
				x[bullet_BegI] = manPtr.getX_FP() + KWM_PUB.ToFPINT(20);
				y[bullet_BegI] = manPtr.getY_FP() + GunOYManFP;
				bullet_BegI++;
				if(bullet_BegI >= bulletNumMax){bullet_BegI = 0;}	
				
				buf_Time = 3;
			}	
		}
	}
	
	/**
	 * Fires before moving, so a new bullet takes its first step in the same call.
	 */
	void doBullet_Spread(){
		fire_Spread();

		actT++;
		// One shared frame counter animates all Spread bullets, advancing every fourth call and
		// looping.
		if(actT > 3){actT = 0; actN++;}
		if(actN >= actArray.length){
			actN = 0; actF = 0;
		}   
		
		int i, count;
		int xMaxFP,yMaxFP, xBuf, yBuf;
		count = 0;
		// Bullets are dropped when past the right bound or off the top or bottom; there is no left
		// bound.
		xMaxFP = manPtr.getMap().getMapBegX_FP() + KWM_PUB.ToFPINT(KWM_PUB.scrXMax) + 100;
		yMaxFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax);
		for(i = 0; i < bulletNumMax; i++){
			// count tallies slots free at the start of this call, before any move, so a bullet
			// dropped now is counted on the next call.
			if(x[i] < 0){
				count++;continue;
			}
			xBuf = x[i];
			yBuf = y[i];
			x[i] += xInc[i];
			y[i] += yInc[i];
			if(x[i] > xMaxFP || y[i] < 0 || y[i] > yMaxFP){
				x[i] = -1;
				y[i] = -1;
				xInc[i] = -1;
				yInc[i] = -1;
			}else{
				// Landing on a cell's top (Touch_Fit) reflects the vertical step and restores the
				// previous y. Hitting a wall (Touch_Shove) removes the bullet.
				switch(manPtr.getMap().isTouchCell(x[i], y[i], yBuf)){
				case KWM_Map.Touch_Fit:
					yInc[i] = - yInc[i];
					y[i] = yBuf;
					break;
				case KWM_Map.Touch_Shove:
					x[i] = -1;
					y[i] = -1;
					xInc[i] = -1;
					yInc[i] = -1;
					break;
				}
			}
		}
		// Reverts only when the ammo is spent and all twenty slots were free, so the last bullets
		// finish their flight first.
		if(getCanUseBN() <= 0 && count == bulletNumMax){
			setType(TYPE_bullet_Nor);
		}
	}
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Spread(){
		int i, mapBegInt;
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		for(i = 0; i < bulletNumMax; i++){
			if(x[i] >= 0){
				KWM_PUB.WriteACT(actArray[actN],KWM_PUB.getFP_Int(x[i])-mapBegInt,KWM_PUB.getFP_Int(y[i]),4);
			}
		}
		
		dankeACT.doAndShow();
	}
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Spread(int xInt, int yInt){
		int res = 0;
		int w, h, xTemp, yTemp;

		// Example: with integer steps of 20 across and 0 down, the box is 50 by 30 and spans x-35
		// to x+15 and y-15 to y+15. The first bullet found is removed and the scan stops.
		for(int i = 0; i < bulletNumMax; i++){		
			if(x[i] >= 0){
				w =  KWM_PUB.getFP_Int(xInc[i]) + 30;
				h =  KWM_PUB.getFP_Int(yInc[i]) + 30;
				xTemp = KWM_PUB.getFP_Int(x[i]) - w + 15;
				yTemp = KWM_PUB.getFP_Int(y[i]) - h + 15;
				if( (xTemp < xInt && xTemp + w > xInt) &&
					(yTemp < yInt && yTemp + h > yInt)    ){
					res = 1;
					x[i] = -1;
					y[i] = -1;
					xInc[i] = -1;
					yInc[i] = -1;
					break;
				}
			}
		}		
		return res;
	}
	
	
/**************************扇形子弹的相关操作*************************/	
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Fly(){
		// Fly starts with 150 ammo and reuses the Spread sprite.
		setCanUseBN(150);
		type = TYPE_bullet_Fly;
		actArray = KWM_Inf_Man.bullet_SpreadACT;
		bullet_BegI = 0;
		bulletNum = 0;

		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}	
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Fly(){
		// Starts a burst of three volleys, the first on the next fire_Fly call.
		if(fireDelay <= 0){
			fireDelay = 100;
			bulletNum = TYPE_Fly_fireTeamNum;
			buf_Time = 0;
		}
	}
	
	//************************************************
	//功能：发射子弹
	//************************************************
	void fire_Fly(){
		double tx;
		int speedFP,bulletOfTeamNum;
		
		// One volley every fourth call, each bullet costing one ammo, so a full burst spends 9.
		if(getCanUseBN() <= 0){return;}
		
		if(bulletNum <= 0){
			fireDelay = 0;
		}else{
			fireDelay = 100;
			if(buf_Time <= 0){
				bulletNum--;
				tx = TYPE_Fly_AngleBeg;
				bulletOfTeamNum = TYPE_Fly_fireNumOfTeam;
				speedFP = KWM_PUB.ToFPINT(TYPE_Fly_fireV);
				while(bulletOfTeamNum > 0){
					// Scroll speed is added to x only. For the PI/2 bullet the cosine term casts
					// to 0, so it moves across only with the scroll.
					xInc[bullet_BegI] = (int)(speedFP * Math.cos(tx)) + manPtr.getMap().getIncX();
					yInc[bullet_BegI] = (int)(speedFP * Math.sin(tx));
					x[bullet_BegI] = manPtr.getX_FP();
					y[bullet_BegI] = manPtr.getY_FP();
					bullet_BegI++;
					if(bullet_BegI >= bulletNumMax){bullet_BegI = 0;}
					tx += TYPE_Fly_AngleInc;
				    bulletOfTeamNum--;
				    subCanUseBN();
				}
				
				buf_Time = 3;
			}else{
				buf_Time--;	
			}
		}
	}
	
	void doBullet_Fly(){
		fire_Fly();
		actT++;
		if(actT > 3){actT = 0; actN++;}
		if(actN >= actArray.length){
			actN = 0; actF = 0;
		}   
		
		int i, count;
		int xMaxFP, xMinFP, yMaxFP, yMinFP, xBuf, yBuf;
		count = 0;
		// The bounds are exactly the visible screen, left edge included.
		xMaxFP = manPtr.getMap().getMapBegX_FP() + KWM_PUB.ToFPINT(KWM_PUB.scrXMax);
		xMinFP = manPtr.getMap().getMapBegX_FP();
		yMaxFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax);
		yMinFP = 0;
		for(i = 0; i < bulletNumMax; i++){
			if(x[i] < 0){
				count++;continue;
			}
			xBuf = x[i];
			yBuf = y[i];
			x[i] += xInc[i];
			y[i] += yInc[i];
			if(x[i] < xMinFP || x[i] > xMaxFP || y[i] < yMinFP || y[i] > yMaxFP){
				x[i] = -1;
				y[i] = -1;
				xInc[i] = -1;
				yInc[i] = -1;
			}else{
				switch(manPtr.getMap().isTouchCell(x[i], y[i], yBuf)){
				case KWM_Map.Touch_Fit:
					yInc[i] = - yInc[i];
					y[i] = yBuf;
					break;
				// Unlike Spread, a wall hit reflects the horizontal step instead of removing the
				// bullet.
				case KWM_Map.Touch_Shove:
					xInc[i] = - xInc[i];
					x[i] = xBuf;
					break;
				}
			}
		}
		if(getCanUseBN() <= 0 && count == bulletNumMax){
			setType(TYPE_bullet_Nor);
		}
	}
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Fly(){
		int i, mapBegInt;
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		for(i = 0; i < bulletNumMax; i++){
			if(x[i] >= 0){
				KWM_PUB.WriteACT(actArray[actN],KWM_PUB.getFP_Int(x[i])-mapBegInt,KWM_PUB.getFP_Int(y[i]),4);
			}
		}
		
		// Also draws the remaining ammo just above the man, at screen coordinates.
		KWM_PUB.showNum(infNum, getCanUseBN(), manPtr.getX_Int()- mapBegInt,manPtr.getY_Int() - 60, 30, 4);
	}
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Fly(int xInt, int yInt){
		int res = 0;
		int xTemp, yTemp;

		for(int i = 0; i < bulletNumMax; i++){		
			if(x[i] >= 0){
				// A 30 by 30 box centred on each bullet. A hit leaves the bullet in place, so it
				// can report hits again on later calls.
				xTemp = KWM_PUB.getFP_Int(x[i]) - 15;
				yTemp = KWM_PUB.getFP_Int(y[i]) - 15;
				if( (xTemp < xInt && xTemp + 30 > xInt) &&
					(yTemp < yInt && yTemp + 30 > yInt)    ){
					res = 1; break;
				}
			}
		}		
		return res;
	}
		
	
	
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Shine(){
		// Starts on the first of three beam animations.
		type = TYPE_bullet_Shine;
		actArray = KWM_Inf_Man.bullet_ShineACT[0];
		setCanUseBN( begNumOfBullet[TYPE_bullet_Shine]);
		fireDelay = 0;
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Shine(){
		// Spends one ammo per beam. setState sets actF to 1, which starts phase 1.
		if(getCanUseBN() <= 0){return;}
		
		if(fireDelay <= 0){
			manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
			subCanUseBN();
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Shine_fireSitOX);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() + TYPE_Shine_fireSitOY);
			setState(STATE_Fire);
			fireDelay = TYPE_Shine_fireTime;
			actF = 1;
			actT = 0;
			actN = 0;
			K_Media.soundPlay(K_Media.Fire_Laser_Audio, 1);
		}
	}
	
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet_Shine(){
		// Trace: fireDelay is refreshed to 20 on each animating call, so it reaches 0 only when
		// phase 3 finishes below. The next call then clears the state, which either reverts the
		// gun at 0 ammo or lets fireInit_Shine fire again.
		if(fireDelay > 0){
			fireDelay--;
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Shine_fireSitOX);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() + TYPE_Shine_fireSitOY);
		}else{
			setState(STATE_None);
			actF = 0;
		}
		if(getCanUseBN() <= 0 && fireDelay == 0){
			setType(TYPE_bullet_Nor);
			return;
		}
		if(actF == 0){return;}
		fireDelay = TYPE_Shine_fireTime;
		
		// The phase in actF picks the animation. A phase ends after its last frame, frames advance
		// every second call, and actF moves to the next phase.
		if(actF == 1){actArray = KWM_Inf_Man.bullet_ShineACT[0];}
		if(actF == 2){actArray = KWM_Inf_Man.bullet_ShineACT[1];}
		if(actF == 3){actArray = KWM_Inf_Man.bullet_ShineACT[2];}		
		
		actT++;
		if(actT > 1){actT = 0; actN++;}
		if(actN >= actArray.length){
			actN = 0; actF++;
		}
		if(actF > 3){actF = 0;fireDelay = 0;}
	}
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Shine(){
		int mapBegInt;  
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		if(actF > 0){
			KWM_PUB.WriteACT(actArray[actN],KWM_PUB.getFP_Int(x[0]) - mapBegInt,KWM_PUB.getFP_Int(y[0]),4);
			KWM_Main.menuAll.pauseCloudAct(2);
		}
		dankeACT.doAndShow();
	}
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Shine(int xInt, int yInt){
		int res = 0;
		int w, xTemp, yTemp;
		if(state == STATE_None){return res;}
		if(actF == 0){return res;}
		// The box width comes from the canvas's hit data for the current frame. Its height is 60,
		// centred on the beam's y, so for y=100 the band is 70 to 130.
		w = KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(actArray[actN]);
		xTemp = KWM_PUB.getFP_Int(x[0]);
		yTemp = KWM_PUB.getFP_Int(y[0]) - TYPE_Shine_fireChkTouchH / 2;
		if( (xTemp < xInt && xTemp+w > xInt) &&
			(yTemp < yInt && yTemp+TYPE_Shine_fireChkTouchH > yInt)    ){
			res = 1;
		}
		return res;		
	}
	
	
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Pistol(){
		// Fifteen shots; only one is live at a time.
		type = TYPE_bullet_Pistol;
		actArray = KWM_Inf_Man.bullet_PistolACT;
		setCanUseBN(begNumOfBullet[TYPE_bullet_Pistol]);
		fireDelay = 0;
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Pistol(){
		if(getCanUseBN() <= 0){return;}
		
		if(fireDelay <= 0){
			manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
			
			subCanUseBN();
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Pistol_fireSitOX);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() - 20);
			// Speed includes the scroll speed, and y stays fixed.
			xInc[0] = manPtr.getMap().getIncX() + KWM_PUB.ToFPINT(TYPE_Pistol_fireV);
			setState(STATE_Fire);
			// This busy value is not counted down. doBullet_Pistol clears it only when the shot
			// passes the right screen edge, which then allows the next shot.
			fireDelay = 100;
			dankeACT.addElement(manPtr.getX_Int() - 18,manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP),KWM_Inf_Man.bullet_PistolDankeACT, 1, KWM_Inf_Man.bullet_PistolDankeACT.length - 1, 7, 1);
			dankeACT.addElement(manPtr.getX_Int() - manPtr.getMap().getMapBegX_Int() + 35, 
		                        manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP) - 4, 
		                        KWM_Inf_Man.bullet_PistolFireACT,
		                        1,KWM_Inf_Man.bullet_PistolFireACT.length - 1,7,0);
			K_Media.soundPlay(K_Media.Fire_Pistol_Audio, 1);
		}
	}
	
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet_Pistol(){
		int xMaxFP;
        xMaxFP = manPtr.getMap().getMapBegX_FP() + KWM_PUB.ToFPINT(KWM_PUB.scrXMax);
        // While busy, actF stays 1 so the shot is drawn. Leaving the screen frees slot 0 and ends
        // the hit window.
        if(fireDelay > 0){
			actF = 1;
			x[0] += xInc[0];
			if(x[0] > xMaxFP){
				x[0] = -1;
				xInc[0] = -1;
				fireDelay = 0;
				setState(STATE_None);
			}
		}
        
		if(getCanUseBN() <= 0 && fireDelay == 0){
			setType(TYPE_bullet_Nor);
		} 
	}
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Pistol(){
		int mapBegInt;  
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		// The pistol shot always draws frame 0.
		if(actF > 0){
			KWM_PUB.WriteACT(actArray[0],KWM_PUB.getFP_Int(x[0])-mapBegInt,KWM_PUB.getFP_Int(y[0]),4);
		}	
		 dankeACT.doAndShow();
	}
	
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Pistol(int xInt, int yInt){
		int res = 0;
		int xTemp, yTemp;
		if(state == STATE_None){return res;}
		// Example: a shot at (300, 200) hits points with x from 250 to 364 and y from 170 to 230,
		// exclusive. A hit does not stop the shot.
		xTemp = KWM_PUB.getFP_Int(x[0]) + TYPE_Pistol_fireChkTouchOfferX;
		yTemp = KWM_PUB.getFP_Int(y[0]) - TYPE_Pistol_fireChkTouchH / 2;
		if( (xTemp < xInt && xTemp+TYPE_Pistol_fireChkTouchW > xInt) &&
			(yTemp < yInt && yTemp+TYPE_Pistol_fireChkTouchH > yInt)    ){
			res = 1;
		}
		return res;		
	}
	
	
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Rocket(){
		// Resets the three rocket slots to reusable and clears pending explosions.
		type = TYPE_bullet_Rocket;
		actArray = KWM_Inf_Man.bullet_RocketACT;
		setCanUseBN(begNumOfBullet[TYPE_bullet_Rocket]);
		fireDelay = 0;
		bullet_BegI = 0;
		actN = 0;
		for(int i = 0; i < TYPE_Rocket_bulletNumMax; i++){
			actF_Rocket[i] = -1;   
			actT_Rocket[i] = 0;
			actN_Rocket[i] = 0;
		}
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}
		rocketBoom.init();
	}
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Rocket(){
		int i, count;
		count = 0;
		
		if(getCanUseBN() <= 0){return;}
		
		if(fireDelay <= 0){
			// Finds the first slot that is both free and reusable. For example, if slot 0 is
			// flying and slot 1 is free, count ends at 1 and slot 1 is used; if none is found,
			// count reaches 3 and nothing fires.
			for(i = 0; i < TYPE_Rocket_bulletNumMax; i++){
				if(x[i] < 0 && actF_Rocket[i] == -1){bullet_BegI = i; break;}else{count++;}
			}
			if(count < TYPE_Rocket_bulletNumMax){
				actT_Rocket[bullet_BegI] = 0;
				actN_Rocket[bullet_BegI] = 0;
				manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
			
				subCanUseBN();
				x[bullet_BegI] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Rocket_fireSitOX);
				y[bullet_BegI] = KWM_PUB.ToFPINT(manPtr.getY_Int() - 20);
				xInc[bullet_BegI] = manPtr.getMap().getIncX() + TYPE_Rocket_fireVX;
				yInc[bullet_BegI] = 0;
				
				// A 15-call cooldown, counted down in doBullet_Rocket, spaces launches even when
				// slots are free.
				fireDelay = 15;
				dankeACT.addElement(manPtr.getX_Int() - manPtr.getMap().getMapBegX_Int() + 30, 
                        manPtr.getY_Int() + KWM_PUB.getFP_Int(GunOYManFP) - 4, 
                        KWM_Inf_Man.bullet_RocketFireACT,
                        1,KWM_Inf_Man.bullet_RocketFireACT.length - 1,7,0);
				K_Media.soundPlay(R.raw.a_rocketfire, 0);
			}
		}
	}
	
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet_Rocket(){	
		int i, count;
		int xMaxFP,yMaxFP, yBuf;
		count = 0;
		xMaxFP = manPtr.getMap().getMapBegX_FP() + KWM_PUB.ToFPINT(KWM_PUB.scrXMax) + 100;
		yMaxFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax);
		if(fireDelay > 0){
			fireDelay--;
		} 
		for(i = 0; i < TYPE_Rocket_bulletNumMax; i++){
			if(actF_Rocket[i] >= 0){
				count = actF_Rocket[i];
				if(dankeACT.actF[count] == 0){
					actF_Rocket[i] = -1;	  
				}
			}
			if(x[i] < 0){
			    count++;
				continue;
			}
			// The post-increment makes each rocket advance a frame every fourth call. Frames stop
			// at the last one instead of looping.
			if(actT_Rocket[i]++ > 2){
				actT_Rocket[i] = 0; actN_Rocket[i]++;
			}
			if(actN_Rocket[i] > actArray.length - 1){actN_Rocket[i] = actArray.length - 1;}

			yBuf = y[i];
			x[i] += xInc[i];
			y[i] += yInc[i];
			// Gravity: after n calls the vertical step is n times the fixed-point 1.3, so the
			// rocket arcs downward.
			yInc[i] += TYPE_Rocket_fireVY;
			
			// Rockets are dropped past the right bound or below the bottom; rising ones are not
			// bounded above.
			if(x[i] > xMaxFP || y[i]  > yMaxFP){
				x[i] = -1;
				y[i] = -1;
				xInc[i] = -1;
				yInc[i] = -1;	
			}else{
				// Landing on a cell explodes at ground height; a wall hit explodes at the wall
				// cell's x.
				switch(manPtr.getMap().isTouchCell(x[i],y[i],yBuf)){                                                    
				case KWM_Map.Touch_Fit:
					setBoom_Rocket(i, 0);
					break;
				case KWM_Map.Touch_Shove:
					setBoom_Rocket(i, 1);
					break;
				}
			}		
		}
		
		// Reverts only once ammo is spent and all three rocket slots were free.
		if(getCanUseBN() <= 0 && count == TYPE_Rocket_bulletNumMax){
			setType(TYPE_bullet_Nor);
		}
	}	
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Rocket(){
		int mapBegInt;  
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		for(int i = 0; i < TYPE_Rocket_bulletNumMax; i++){
			if(x[i] >= 0){
				KWM_PUB.WriteACT(actArray[actN_Rocket[i]],KWM_PUB.getFP_Int(x[i])-mapBegInt,KWM_PUB.getFP_Int(y[i]),4);
			}				
		}

		dankeACT.doAndShow();
	}
	
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Rocket(int xInt, int yInt){ 
		int res = 0;
		int w, h, xTemp, yTemp;
		// The box trails behind and above the rocket. With integer steps 10 and 0, w starts at 40,
		// so x spans x-55 to x and y spans y-40 to y.
		for(int i = 0; i < TYPE_Rocket_bulletNumMax; i++){
			if(x[i] >= 0){
				w =  KWM_PUB.getFP_Int(xInc[i]) + 30;
				h =  KWM_PUB.getFP_Int(yInc[i]) + 40;
				xTemp = KWM_PUB.getFP_Int(x[i]) - w - 15;
				yTemp = KWM_PUB.getFP_Int(y[i]) - h;
				
				w += 15;
				
				if( (xTemp < xInt && xTemp + w > xInt) &&
					(yTemp < yInt && yTemp + h > yInt)    ){
					res = 1; break;
				}
			}
		}
		return res;
	}
	
	//************************************************
	//功能：设置Rocket爆炸
	//************************************************
	void setBoom_Rocket(int index, int ShowMode){ //ShowMode: 0自由爆炸 1撞墙爆炸
		int i, yTemp;
		i = index;
		// Mode 0 takes the explosion's y from the map's ground at the rocket's x. Mode 1 keeps the
		// rocket's own y and snaps x to the cell it hit.
		if(ShowMode == 0){
			yTemp = manPtr.getMap().fitY(x[i]);
			rocketBoom.addElement(KWM_PUB.getFP_Int(x[i]), KWM_PUB.getFP_Int(yTemp), KWM_Inf_Man.bullet_RocketBoomACT, 1, KWM_Inf_Man.bullet_RocketBoomACT.length - 1, 7);
		}else{
			int touchI = manPtr.getMap().getSitCellFromX(x[i]);
			int xTemp = manPtr.getMap().getTerrain().getX(touchI);

			yTemp = y[i];
			
			rocketBoom.addElementSingle(xTemp, KWM_PUB.getFP_Int(yTemp), KWM_Inf_Man.bullet_RocketBoomACT, 1, KWM_Inf_Man.bullet_RocketBoomACT.length - 1, 7);
		}

		// Clearing x alone frees the slot, because the rocket loops test only x.
		x[i] = -1;
	}
	
	
	
	//************************************************
	//功能：设置子弹类型
	//************************************************
	void setType_Light(){
		// Unlike the other setType_ routines, this leaves state unchanged.
		type = TYPE_bullet_Light;
		actArray = KWM_Inf_Man.bullet_LightACT;
		setCanUseBN(begNumOfBullet[TYPE_bullet_Light]);
		fireDelay = 0;
		for(int i = 0; i < bulletNumMax; i++){
			x[i] = -1;
			y[i] = -1;
			xInc[i] = -1;
			yInc[i] = -1;
		}		
	}	
	
	//************************************************
	//功能：开火初始化函数
	//************************************************
	void fireInit_Light(){
		// Spends one ammo per flash and starts a single pass through the light animation.
		if(getCanUseBN() <= 0){return;}
		if(fireDelay <= 0){
			manPtr.getShowCtrl().setState(KWM_Man.State_Fire);
			subCanUseBN();
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Light_fireSitOX);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() + TYPE_Light_fireSitOY);
			setState(STATE_Fire);
			fireDelay = TYPE_Light_fireTime;
			actF = 1;
			actT = 0;
			actN = 0;
			K_Media.soundPlay(R.raw.a_fire_light, 0);
		}
	}
	
	//************************************************
	//功能：移动子弹
	//************************************************
	void doBullet_Light(){
		// Same cycle as Shine, but with one pass: frames advance every second call, and when the
		// last one ends, actF and fireDelay drop to 0. The next call then clears the state, which
		// reverts the gun at 0 ammo or allows another shot.
		if(fireDelay > 0){
			fireDelay--;
			x[0] = KWM_PUB.ToFPINT(manPtr.getX_Int() + TYPE_Light_fireSitOX);
			y[0] = KWM_PUB.ToFPINT(manPtr.getY_Int() + TYPE_Light_fireSitOY);
		}else{
			setState(STATE_None);
			actF = 0;
		}
		if(getCanUseBN() <= 0 && fireDelay == 0){
			setType(TYPE_bullet_Nor);
			return;
		}
		if(actF == 0){return;}
		fireDelay = TYPE_Light_fireTime;
	    actT++;
		if(actT > 1){actT = 0; actN++;}
		if(actN >= actArray.length){
			actN = 0;actF = 0;
		}
		
		if(actF == 0){
			actF = 0;
			fireDelay = 0;
		}
	}
	
	//************************************************
	//功能：显示子弹
	//************************************************
	void showBullet_Light(){
		int mapBegInt;  
		mapBegInt = manPtr.getMap().getMapBegX_Int();
		if(actF > 0){
			KWM_PUB.WriteACT(actArray[actN],KWM_PUB.getFP_Int(x[0]) - mapBegInt,KWM_PUB.getFP_Int(y[0]),4);
		}
		dankeACT.doAndShow();
	}
	//************************************************
	//功能：判断子弹是否打到NPC
	//************************************************
	int chkHitNpc_Light(int xInt, int yInt){
		int res = 0;
		int w, xTemp, yTemp;
		if(state == STATE_None){return res;}
		if(actF == 0){return res;}
		// Width comes from the current frame's hit data. The band is 50 tall, centred on the
		// flash's y.
		w = KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(actArray[actN]);
		xTemp = KWM_PUB.getFP_Int(x[0]);
		yTemp = KWM_PUB.getFP_Int(y[0]) - TYPE_Light_fireChkTouchH / 2;
		if( (xTemp < xInt && xTemp+w > xInt) &&
			(yTemp < yInt && yTemp+TYPE_Light_fireChkTouchH > yInt)    ){
			res = 1;
		}
		return res;		
	}
	
}
