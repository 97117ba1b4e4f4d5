/*
 * Drives the player character of a side-scrolling runner: each frame manDo dispatches to a normal,
 * health-death or shove-death routine, which reads the jump and fire buttons, moves the man on
 * fixed-point coordinates, resolves ground and wall contact against the map, and handles pickups,
 * damage and drawing. Horizontal position is pinned to the map's scroll origin, so only the
 * vertical speed and gravity (yIncFP, yIncAddFP) are simulated. The man shares the map's scroll
 * speed with it, stopping it on death and restoring it on respawn. A timed vehicle mode adds extra
 * scroll, rams enemies and thorns, then explodes.
 */
package com.veldario.DoodleDash;

public class KWM_Man {
	/**
	 * Screen offset in pixels from the map's start X at which the man is held while alive.
	 */
	private final int manX_OfferMapBeg = 85;
	private final int manFootOY = 0;
	/**
	 * Fixed-point positions; lastYFP is the previous frame's Y, passed with the new Y so ground
	 * contact can be tested over the whole step.
	 */
	private int xFP,yFP,lastYFP;
	
	/**
	 * Extra scroll pushed each frame while the man is rising.
	 */
	static final int manPullMap_extra = KWM_PUB.ToFPINT(0.2f);

	/**
	 * Set on falling into a hole or hitting a wall; freezes X in setManX and arms the countdown in
	 * isDead.
	 */
	private boolean fallDead;
	/**
	 * Y recorded when a jump starts or on landing; a landing more than 50 px below it plays the
	 * welter state.
	 */
	private int jumpBegYFP;
	private int yIncFP,yIncAddFP;
	/**
	 * Scroll speed saved at death so resetMapXInc can restore it; -1 means nothing saved.
	 */
	private int bufMapXInc_FP;
	
	private int nowHealth;
	/**
	 * showHealthMax only grows, when addLife pushes health above it.
	 */
	private int showHealthMin,showHealthMax;
	private int fallDeadT;
	private boolean healthLessDeadFlag;	//生命值减完了。
	private boolean shoveDead;

	public static final int Dead_Fall = 5;
	public static final int Dead_Shove = 6;
	public static final int Dead_HealLess = 7;
	
	/**
	 * State codes passed to the show controller; the Dead_ values share that numbering, and isDead
	 * also returns them.
	 */
	public static final int State_Run = 0;
	public static final int State_Jump = 1;
	public static final int State_Fire = 2;
	public static final int State_Welter = 3;
	public static final int State_ReduceHealth = 4;
	public static final int State_Car_Run = 0;
	public static final int State_Car_Jump = 1;	
	
	private KWM_Map mapPtr;
	KWM_Chip manChip;
	private KWM_ManShow showCtrl;
	private KWM_Bullet bullet;
	private KWM_Button jumpCtrl,fireCtrl;

	/**
	 * resetManSitTime counts the frames of post-respawn invincibility.
	 */
	private int resetManSitFlag,resetManSitTime;
	private boolean superFlag;

	/**
	 * isFly_Old is set on the landing frame so a stomp or box bounce still counts as airborne
	 * then.
	 */
	private boolean isFly,isFly_Old;
	static final int upSpeedSubT = 6;
	/**
	 * Deceleration ramp used after the jump button is released: upSpeedSubBeg is the current step,
	 * upSpeedSubD how much it changes per frame.
	 */
	int upSpeedSubBeg,upSpeedSubD;
	/**
	 * addJumpTime counts boost frames, up to addJumpMaxT; canStartAddJump blocks a new jump until
	 * the button is released.
	 */
	private int addJumpFlag,addJumpTime,canStartAddJump;
	static final int addJumpMaxT = 9;
	
	/**
	 * 600 counted frames of vehicle mode before it winds down.
	 */
	private final int carTimeMax = 10*60;
	private final int carMorePullMapMax = KWM_PUB.ToFPINT(3.2f);
	private final int carMorePullMapAdd = KWM_PUB.ToFPINT(0.2f);
	private int carMorePullMap_FP = 0;
	/**
	 * carFlag: 0 none, 1 driving, 3 slowing down, any other positive value counts 60 frames to the
	 * explosion.
	 */
	private int carFlag,carTime,carBuf;
	/**
	 * Index of the thorn group the vehicle is breaking, or -1 when not touching thorns.
	 */
	private int carThornFlag;
	
	int walkAudioT = 0;
	
	/**
	 * Lost-heart effect: flag, icon position and a factor fading from 1 to 0.
	 */
	int actSubHeartF,actSubHeartX,actSubHeartY;
	float actSubHeartN;

	KWM_Man(KWM_Map map){
		mapPtr = map;
		fallDead = false;
		isFly = false;
		// One slot beyond the explosion chip frames, so the chips plus the blast animation fit.
		manChip = new KWM_Chip(mapPtr,KWM_Inf_Man.Man_CarBoomChip.length+1);
		showCtrl = new KWM_ManShow(this,map);
		bullet = new KWM_Bullet(this);
		jumpCtrl = new KWM_Button();
		jumpCtrl.init(-200,160,400,160, 1);
		jumpCtrl.setShowSit(50,270);
		jumpCtrl.showOffsetX = KWM_PUB.adBtnPositionOffset_Set+50;
		jumpCtrl.actEn = R.drawable.act_manbtn00;
		jumpCtrl.actPr = R.drawable.act_manbtn03;
		jumpCtrl.actDisappear = new int[]{R.drawable.act_manbtn00,R.drawable.act_manbtn01,R.drawable.act_manbtn02};
		
		fireCtrl = new KWM_Button();
		fireCtrl.init(280,160,400,160, 1);
		fireCtrl.setShowSit(430,270);
		// Mirrors the jump button's offset across the 480-pixel width.
		fireCtrl.showOffsetX = (480-(KWM_PUB.adBtnPositionOffset_Set+50));
		fireCtrl.actEn = R.drawable.act_manbtn04;
		fireCtrl.actPr = R.drawable.act_manbtn07;
		fireCtrl.actDisappear = new int[]{R.drawable.act_manbtn04,R.drawable.act_manbtn05,R.drawable.act_manbtn06};
		this.initLife(3);
		
		jumpCtrl.initShowMode(1);
		fireCtrl.initShowMode(1);

	}
	/**
	 * Resets per-run state. initJump runs after fitManY, so whatever contact that found, the man
	 * starts flagged airborne and falls from Y 100 under normal gravity.
	 */
	void Init(){
		this.initSubHeart();
		this.initResetManSit();

		this.initBufMapXInc();
		superFlag = false;
		healthLessDeadFlag = false;
		fallDead = false;
		shoveDead = false;
		fallDeadT = 0;
		showCtrl.init();
		yFP = KWM_PUB.ToFPINT(100);			
		xFP = 0;
		lastYFP = yFP;
		this.setManX();
		this.setYIncFP(0);
		this.fitManY();
		this.initJump();

		jumpCtrl.clrTouchPr();
		jumpCtrl.initShow();
		fireCtrl.clrTouchPr();
		fireCtrl.initShow();
		
		bullet.initBullet();
		carThornFlag = -1;
		
		manChip.clrAll();
	}
	/**
	 * Ends vehicle mode and clears the map's long-terrain flag set by setCarFlag.
	 */
	void clrCar(){
		carFlag = 0;
		carThornFlag = -1;
		carTime = 0;
		carMorePullMap_FP = 0;
		mapPtr.getTerrain().clrLongTerrainFlag();
	}
	int getCarFlag(){
		return carFlag;
	}	
	/**
	 * The start sound plays only when entering from no vehicle; any call restarts the timer and
	 * the extra scroll.
	 */
	void setCarFlag(int flag){
		if((carFlag == 0)&&(flag > 0)){
			//控制声音
			K_Media.soundPlay(R.raw.a_car_beg, 0);
		}
		carFlag = flag;	
		carThornFlag = -1;
		carTime = 0;
		carMorePullMap_FP = 0;
		mapPtr.getTerrain().setLongTerrainFlag(1);
	}	
	/**
	 * Only counts vehicle time when mode is nonzero. In state 1 the extra scroll climbs 0.2 per
	 * frame to the 3.2 cap (about 16 frames); state 3 lowers it by the same step to 0, then
	 * switches to the countdown state.
	 */
	void doCar(int mode){
		if(getCarFlag() > 0){
			if(carFlag == 1){					
				if(carMorePullMap_FP < carMorePullMapMax){
					carMorePullMap_FP += carMorePullMapAdd;
				}else
					carMorePullMap_FP = carMorePullMapMax;
				mapPtr.pullMap_extra(carMorePullMap_FP);

				if(mode != 0)
					carTime++;
				if(carTime > carTimeMax){
					carFlag = 3;
					carBuf = 0;
					carTime = 0;			
					//控制声音
					K_Media.soundPlay(R.raw.a_car_end, 0);
				}
			}else if(carFlag == 3){
				if(carMorePullMap_FP > 0){
					carMorePullMap_FP -= carMorePullMapAdd;
				}
				
				if(carMorePullMap_FP <= 0){
					carMorePullMap_FP = 0;
					carFlag = 2;
					carBuf = 0;
					carTime = 0;		
				}
				mapPtr.pullMap_extra(carMorePullMap_FP);
			}else{
				// After 60 frames of countdown the vehicle explodes at the man's screen position
				// and vehicle mode ends.
				carTime++;
				if(carTime > 60){
					manChip.clrAll();
					manChip.setBtnChip(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
										KWM_Inf_Man.Man_CarBoomChip, KWM_Inf_Man.Man_CarBoomChip.length-1, 
										18,7,0, KWM_PUB.ToFPINT(8), KWM_PUB.ToFPINT(1.5f));
					manChip.addElement(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
										KWM_Inf_Man.Man_CarBoom, 1, KWM_Inf_Man.Man_CarBoom.length-1, 
										6, 0, KWM_PUB.ToFPINT(-3), 0, 0);
					this.clrCar();
					
					//控制声音
					K_Media.soundPlay(R.raw.a_car_boom, 0);
				}
			}
		}else{
			// Without a vehicle no leftover extra scroll remains.
			carMorePullMap_FP = 0;
		}
	}
	
	/*
	 *开始跳跃函数组……
	 */
	void initJump(){
		// Starts airborne with normal gravity; canStartAddJump = 1 lets the first press start a
		// jump.
		yIncFP =0;
		this.setYIncAddFP(KWM_PUB.dowmIncFP);
		isFly_Old = false;
		isFly = true;		//first enter is fly,done.
		jumpBegYFP = 0;
		addJumpTime = 0;
		addJumpFlag = 0;
		canStartAddJump = 1;
	}
	/**
	 * Remembers the takeoff height for the welter check on landing.
	 */
	void setJump(){
		showCtrl.setState(State_Jump);
		jumpBegYFP = yFP;
	}
	void setYIncFP(int incFP){
		yIncFP = incFP;
	}
	void setYIncAddFP(int addFP){
		yIncAddFP = addFP;
	}
	/**
	 * Gravity is added to speed before speed moves Y, so a change made to yIncAddFP this frame
	 * acts at once.
	 */
	void updataManY(){
		yIncFP += yIncAddFP;
		yFP += yIncFP;
	}
	/**
	 * Ends the boost and builds a deceleration ramp from the current upward speed; longer holds
	 * use a larger divisor. Example: speed -12 units after 2 boost frames gives a start of 24/6 =
	 * 4 and a step of 4/6, so the rise stops in about 4 frames.
	 */
	void clrAddJumpFlag(){
		if(addJumpFlag != 0){
			addJumpFlag = 0;
			// Buckets: 0–2, 3–5, 6–8 and 9 or more boost frames use divisors 6, 7, 8 and 9.
			if(addJumpTime < 3){
				upSpeedSubBeg = -(yIncFP*2)/(upSpeedSubT);
				upSpeedSubD = upSpeedSubBeg/(upSpeedSubT);
			}else if(addJumpTime < 6){
				upSpeedSubBeg = -(yIncFP*2)/(upSpeedSubT+1);
				upSpeedSubD = upSpeedSubBeg/(upSpeedSubT+1);
			}else if(addJumpTime < (addJumpMaxT)){
				upSpeedSubBeg = -(yIncFP*2)/(upSpeedSubT+2);
				upSpeedSubD = upSpeedSubBeg/(upSpeedSubT+2);
			}else{
				upSpeedSubBeg = -(yIncFP*2)/(upSpeedSubT+3);
				upSpeedSubD = upSpeedSubBeg/(upSpeedSubT+3);
			}
		}
	}
	/**
	 * Releasing the button ends any boost and re-arms jumping, so holding it down never starts a
	 * second jump.
	 */
	void chkJumpButton(){
		if(jumpCtrl.upMes){
			this.clrAddJumpFlag();
			canStartAddJump = 1;
		}else if(jumpCtrl.pressMes){
		}
		if(jumpCtrl.isPress == true){
			if(!isFly){
				// A jump starts only on the ground, with the button pressed and re-armed.
				if(canStartAddJump == 1){
					addJumpFlag = 1;
					addJumpTime = 0;
					this.setJump();
					canStartAddJump = 0;
					//控制声音
					K_Media.soundPlay(K_Media.JUMP_Audio, 1);
				}
			}
		}
		
	}
	/**
	 * Sets yIncAddFP for updataManY, so it must run before it within a frame.
	 */
	void doJump(){		
		this.chkJumpButton();
		
		// While boosting, upward speed is held at -12 units with no gravity, for at most
		// addJumpMaxT frames.
		if(addJumpFlag == 1){
			mapPtr.pullMap_extra(manPullMap_extra);
			addJumpTime++;
			yIncAddFP = 0;
			if(addJumpTime >= addJumpMaxT){
				this.clrAddJumpFlag();
			}
			this.setYIncFP(KWM_PUB.ToFPINT(-12));
		}else{
			// Rising after release: the ramp step decelerates the man and shrinks toward 0.
			if(yIncFP < 0){
				mapPtr.pullMap_extra(manPullMap_extra);
				
				yIncAddFP =upSpeedSubBeg;
				if((upSpeedSubBeg - upSpeedSubD) < 0){
					upSpeedSubBeg = 0;
				}else{
					upSpeedSubBeg-=upSpeedSubD;
				}
			}else{
				// Falling after a boosted jump: gravity starts from the ramp step made positive
				// and capped at dowmIncFP, then grows by the step up to dowmIncFP; without a
				// boost, full gravity applies at once.
				if(addJumpTime > 0){
						if(upSpeedSubBeg > KWM_PUB.dowmIncFP)
							upSpeedSubBeg = KWM_PUB.dowmIncFP;
						if(upSpeedSubD < 0)		upSpeedSubD = -upSpeedSubD;
						if(upSpeedSubBeg < 0)	upSpeedSubBeg = -upSpeedSubBeg;
						yIncAddFP = upSpeedSubBeg;
						if((upSpeedSubBeg+upSpeedSubD) > KWM_PUB.dowmIncFP){
							upSpeedSubBeg = KWM_PUB.dowmIncFP;
						}else{
							upSpeedSubBeg += upSpeedSubD;
						}
				}else{
					yIncAddFP = KWM_PUB.dowmIncFP;
				}
			}
		}
	}
	/*
	 *跳跃函数组完，
	 */

	/*
	 *开始RESETMAN函数组……。
	 */
	void initResetManSit(){
		resetManSitFlag = 0;
		resetManSitTime = 0;
	}
	/**
	 * Revives the man after a fall or a wall hit: clears death flags and vehicle mode, puts X back
	 * at the scroll offset, restores the saved scroll speed, and starts 10 frames of invincibility
	 * with the shine effect.
	 */
	void resetManSit(){
		isFly  = false;
		addJumpFlag = 0;

		superFlag = false;
		healthLessDeadFlag = false;
		fallDead = false;
		shoveDead = false;
		
		jumpBegYFP = 0;
		yIncFP = 0;
		fallDeadT = 0;
		this.clrCar();		
		
		this.setManX();
		// setManX only moves X when fallDead is false, so the flags must be cleared first.
		this.resetMapXInc();
		
		resetManSitFlag = 1;
		resetManSitTime = 10;
		
		showCtrl.clrState();
		showCtrl.setState(State_Run);
		this.setSuperFlag();
		showCtrl.setManShine();
	}
	/**
	 * Counts invincibility down once per unpaused frame and removes the shine when it runs out.
	 */
	void doresetManSit(){
		if(KWM_PUB.gameStopFlag != 1){
			if(resetManSitFlag > 0){
				if(resetManSitTime > 0)
					resetManSitTime--;
				else{
					resetManSitTime = 0;
					resetManSitFlag = 0;
					this.clrSuperFlag();
					showCtrl.clrManShine();
				}
			}else{
				resetManSitFlag = 0;
				resetManSitTime = 0;
			}
		}
	}
	int isResetManSit(){
		return (resetManSitFlag > 0)?1:0;
	}
	void setSuperFlag(){
		superFlag = true;
	}
	void clrSuperFlag(){
		superFlag = false;
	}
	void setManX(){
		if(fallDead == false)
			xFP = KWM_PUB.ToFPINT(mapPtr.getMapBegX_Int()+manX_OfferMapBeg);
	}
	/**
	 * Ground contact for the normal frame. A result of 0xffff means the man fell off the map:
	 * during invincibility it is treated as a landing; otherwise easy mode costs a heart, the
	 * scroll is stopped and its speed saved, and a vehicle explodes.
	 */
	void fitManY(){
		int res,floorH,touchI;

		touchI  = mapPtr.getSitCellFromX(xFP);
		// A negative cell index skips all contact handling, and lastYFP is then left unchanged.
		if(touchI >= 0){
			floorH = KWM_PUB.scrYMax-mapPtr.getTerrain().getHeight(touchI);
			isFly_Old = false;	//怕会出现……
			// Feet at or below the screen bottom count as a fall without querying the map.
			if(KWM_PUB.getFP_Int(yFP)+manFootOY >= KWM_PUB.scrYMax){
				res = 0xffff;
			}else{
				res= mapPtr.isTouchCell(xFP,yFP+KWM_PUB.ToFPINT(manFootOY),lastYFP+KWM_PUB.ToFPINT(manFootOY));
			}

			if(res == 0xffff){
				if(this.isResetManSit() == 1){
					res = KWM_Map.Touch_Fit;
				}else{
					if(KWM_PUB.gameMode == KWM_PUB._GameEasyMode){
						if(fallDead != true){
							if(nowHealth > 0){
								// Heart icons sit 26 px apart leftward from x 460; with 3 health
								// the lost one is drawn at 460 - 2*26 = 408.
								this.setSubHeart(460-(this.getLife()-1)*26,60);
								nowHealth--;
							}
						}
					}
					this.setBufMapXInc(mapPtr.getIncX());
					mapPtr.setIncX(0);
					fallDead = true;
					if(this.getCarFlag() > 0){
						manChip.clrAll();
						manChip.setBtnChip(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
											KWM_Inf_Man.Man_CarBoomChip, KWM_Inf_Man.Man_CarBoomChip.length-1, 
											18,7,0, KWM_PUB.ToFPINT(8), KWM_PUB.ToFPINT(1.5f));
						manChip.addElement(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
											KWM_Inf_Man.Man_CarBoom, 1, KWM_Inf_Man.Man_CarBoom.length-1, 
											6, 0, 0, 0, 0);
						this.clrCar();
					}
				}
			}

			// lastYFP is updated only after contact is resolved, so the next test sweeps from
			// where the man actually ended up.
			this.fitManY(res);
			lastYFP = yFP;
		}
	}
	void fitManY(int res){
		int touchI,floorH,i;
		touchI  = mapPtr.getSitCellFromX(xFP);
		floorH = KWM_PUB.scrYMax-mapPtr.getTerrain().getHeight(touchI);
		i=KWM_PUB.getFP_Int(yFP)+manFootOY;
		this.fitManY(res,floorH);		
	}
	/**
	 * floorH is the target feet Y for Touch_Fit; stomps and box bounces pass the touched object's
	 * top instead of the terrain height.
	 */
	void fitManY(int res,int floorH){
		int touchI;
		touchI  = mapPtr.getSitCellFromX(xFP);
		int i;
		i=KWM_PUB.getFP_Int(yFP)+manFootOY;
		
		int welterFlag = 0;
		int landingFlag = 0;
		if(res == KWM_Map.Touch_Fit){
			// Landing from the air: back to running, plus dust when in the vehicle.
			if(isFly == true){
				isFly_Old = true;	//怕会出现……
				showCtrl.setState(State_Run);
				landingFlag = 1;

				if(this.getCarFlag() > 0){
					mapPtr.simpleACT.addElement(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP), 
							KWM_Inf_Man.Man_CarDownSmoke, 3, KWM_Inf_Man.Man_CarDownSmoke.length-1, 7, 0);
				}
			}
			yFP = KWM_PUB.ToFPINT(floorH-manFootOY);
			isFly = false;
			// A landing is a welter when the fall speed exceeds 26 units or the drop from takeoff
			// exceeds 50 px.
			if(yIncFP > KWM_PUB.ToFPINT(26)){
				welterFlag = 1;
				showCtrl.setState(State_Welter);
			}
			if(jumpBegYFP != 0){
				if(yFP > jumpBegYFP+KWM_PUB.ToFPINT(50)){
					welterFlag = 1;
					showCtrl.setState(State_Welter);
				}
				jumpBegYFP = 0;
			}
			yIncFP = 0;
			// After landing the floor height becomes the reference for the next drop check.
			jumpBegYFP = yFP;
			
			if(landingFlag == 1){
				if(welterFlag == 0){
					//控制声音
					K_Media.soundPlay(K_Media.Man_landing, 1);
				}else{
					K_Media.soundPlay(K_Media.Man_Welter_Audio, 1);
				}
			}
		}if(res == KWM_Map.Touch_Shove){
			// During invincibility a wall hit is treated as a plain landing on the terrain height.
			if(this.isResetManSit() == 1){
				this.fitManY(KWM_Map.Touch_Fit);
			}else{	
				if(KWM_PUB.gameMode == KWM_PUB._GameEasyMode){
					if(fallDead != true){
						if(nowHealth > 0){
							this.setSubHeart(460-(this.getLife()-1)*26,60);
							nowHealth--;
						}
					}
				}
	
				this.setBufMapXInc(mapPtr.getIncX());
				mapPtr.setIncX(0);
				// Pushes the man back to 20 px left of the cell's X: at x 500 against a cell at
				// 510, xTemp is 520 - 510 = 10 and X becomes 490.
				int xTemp = (KWM_PUB.getFP_Int(xFP)+20)-mapPtr.getTerrain().getX(touchI);
				xFP-= KWM_PUB.ToFPINT(xTemp);
				
				yIncFP = 0;	
				
				if(showCtrl.getState() != Dead_Shove){
					showCtrl.setState(Dead_Shove);
				}
				fallDead = true;	
				// Smoke or the vehicle blast is spawned only on the first frame of the wall hit;
				// later frames find shoveDead already set.
				if(shoveDead != true){
					if(this.getCarFlag() > 0){
						manChip.clrAll();
						manChip.setBtnChip(	KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
											KWM_Inf_Man.Man_CarBoomChip, KWM_Inf_Man.Man_CarBoomChip.length-1, 
											18,7,0, KWM_PUB.ToFPINT(8), KWM_PUB.ToFPINT(1.5f));
						manChip.addElement(	KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),KWM_PUB.getFP_Int(yFP), 
											KWM_Inf_Man.Man_CarBoom, 1, KWM_Inf_Man.Man_CarBoom.length-1, 
											6, 0, 0, 0, 0);
						this.clrCar();
					}else{
						mapPtr.simpleACT.addElement(this.getX_Int()+20, this.getY_Int()-10, 
								KWM_Inf_Man.Man_Dead_ShoveSmokeACT, 2, KWM_Inf_Man.Man_Dead_ShoveSmokeACT.length-1, 7, 1);
					}
				}
				shoveDead = true;	

				//控制声音
				K_Media.soundPlay(K_Media.Man_Deadshove_Audio, 1);
			}
		}	
		
		if(res == KWM_Map.Touch_No){
			isFly = true;
		}

	}
	void setShoveDead(){
		shoveDead = true;
	}
	void chkButton(){
		jumpCtrl.chkTouchPr();
		fireCtrl.chkTouchPr();
	}
	void doFireButton(){
		if((fireCtrl.pressMes == true)&&(this.getCarFlag() == 0)){
			bullet.fireInit(getX_Int(),getY_Int());
		}
	}
	int chkHitNpc(int xInt,int yInt){
		return bullet.chkHitNpc(xInt, yInt);
	}
	void showMan(){
		showCtrl.show();
		jumpCtrl.showBtn();
		fireCtrl.showBtn();
	}
	/**
	 * Picking up a weapon box sets the bullet type; hitting it while descending also bounces the
	 * man off it at his current height.
	 */
	void getNewBullet(){
		int res;
		res = mapPtr.getBox().getBox(KWM_PUB.getFP_Int(xFP), KWM_PUB.getFP_Int(yFP)-30, 0, 30);
		if(res >= 0){	//hit...ok...
			if((isFly == true)||(isFly_Old == true)){
				if(yIncFP >= 0){
					fitManY(KWM_Map.Touch_Fit,KWM_PUB.getFP_Int(yFP));
					this.setJump();
					showCtrl.setState(State_Run);
				}
			}
			bullet.setType(res);
			mapPtr.getBox().setFlag(2);
			mapPtr.getBox().initGetLife(	KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(),
											KWM_PUB.getFP_Int(yFP), 
											190, 30);
			//控制声音
			K_Media.soundPlay(K_Media.Get_Gun_Audio, 1);
		}
	}
	/**
	 * Picking up a life box adds health and sends the collected icon to the slot for the new heart
	 * count.
	 */
	void getLifeBox(){
		int res;
		res = mapPtr.getLifeBox().getBox(KWM_PUB.getFP_Int(xFP)-25, KWM_PUB.getFP_Int(yFP)-40, 50,40);
		if(res >= 0){	//hit...ok...
			this.addLife();
			mapPtr.getLifeBox().setFlag(2);
			mapPtr.getLifeBox().initGetLife(KWM_PUB.getFP_Int(xFP)-mapPtr.getMapBegX_Int(), KWM_PUB.getFP_Int(yFP), 460-(this.getLife()-1)*26, 60);
			//控制声音
			K_Media.soundPlay(K_Media.Get_heart_Audio, 1);
		}
	}


	/**
	 * Hitbox above the feet: 65x30 starting 25 px left in the vehicle, otherwise 20x30 starting 10
	 * px left.
	 */
	int isTouch(int x1,int y1,int w1,int h1){
		if(this.getCarFlag() > 0){
			if(KWM_PUB.chkTouch(KWM_PUB.getFP_Int(xFP)-25,KWM_PUB.getFP_Int(yFP)-30,65,30,  x1, y1, w1, h1) == 1){ 
				return 1;
			}
		}else{
			if(KWM_PUB.chkTouch(KWM_PUB.getFP_Int(xFP)-10,KWM_PUB.getFP_Int(yFP)-30,20,30,  x1, y1, w1, h1) == 1){ 
				return 1;
			}
		}
		return 0;
	}
	/**
	 * Returns 1 when the NPC is beaten: always in the vehicle, or when the man meets it while
	 * airborne and not rising, snapping onto the NPC's top and bouncing. Any other touch costs
	 * health and returns 0.
	 */
	int chkTouchNPC(int x1,int y1,int w1,int h1){
		if(this.isTouch(x1, y1, w1, h1) == 1){
			if(this.getCarFlag() > 0)	return 1;
			
			if((isFly == true)||(isFly_Old == true)){
				if(yIncFP >= 0){
					fitManY(KWM_Map.Touch_Fit,y1);
					this.setJump();
					showCtrl.setState(State_Run);
					return 1;
				}
			}
			this.subLife();
		}
		return 0;
	}
	/**
	 * In the vehicle, touching thorns breaks them: the first contact records an index from
	 * touch_Broken and later frames add to that index. Leaving the thorns resets the index.
	 */
	void chkTouchThorn(){
		if(mapPtr.getTerrain().getThorn().chkTouch(KWM_PUB.getFP_Int(xFP), KWM_PUB.getFP_Int(yFP)) == 1){
			if(this.getCarFlag() > 0){
				if(carThornFlag == -1){
					carThornFlag = mapPtr.getTerrain().getThorn()
									.touch_Broken(KWM_PUB.getFP_Int(xFP), KWM_PUB.getFP_Int(yFP), 30);
				}else{
					mapPtr.getTerrain().getThorn().addTouch_BrokenAtIndex(carThornFlag,
							KWM_PUB.getFP_Int(xFP), KWM_PUB.getFP_Int(yFP), 30);
				}
			}
			// subLife costs no heart in the vehicle, so thorns only hurt on foot.
			this.subLife();	
		}else{
			carThornFlag = -1;
		}
	}
	/*
	 *以下是加减生命值函数组……。
	 */
	void subLife(){
		// No damage while invincible or airborne. The hurt state is set whenever health remains,
		// including in the vehicle where no heart is lost.
		if((superFlag != true)&&(isFly != true)){
			if(nowHealth > 0){
				if(getCarFlag() == 0){
					this.setSubHeart(460-(getLife()-1)*26,60);
					nowHealth--;
					mapPtr.simpleACT.addElement(240, 160, KWM_Inf_Man.Man_blood, 10, KWM_Inf_Man.Man_blood.length-1, 7, 0);
	
					//控制声音
					K_Media.soundPlay(K_Media.Man_hurt_Audio, 1);
				}
			}
			if(nowHealth > 0){
				showCtrl.setState(State_ReduceHealth);
			}
			
		}
	}
	/**
	 * Starts the health-out death once, except in easy mode when a wall death is already under
	 * way; while the death is active the scroll is held at 0.
	 */
	void chkHealthEnough(){
		if(nowHealth <= 0){
			if(healthLessDeadFlag == false){
				if(KWM_PUB.gameMode == KWM_PUB._GameEasyMode){
					if(shoveDead)
						return;
				}
				healthLessDeadFlag = true;
				yIncFP = 0;
				showCtrl.setState(Dead_HealLess);
				
				//控制声音
				K_Media.soundPlay(K_Media.Man_deadhl_Audio, 1);
			}
		}
		if(healthLessDeadFlag)	mapPtr.setIncX(0);
	}
	void initBegLife(){
		if(KWM_PUB.gameMode == KWM_PUB._GameEasyMode)
			this.initLife(5);
		else
			this.initLife(3);
	}
	void initLife(int lifeNum){
		showHealthMax = showHealthMin = lifeNum;
		this.setNowLife(showHealthMin);
	}
	void setNowLife(int life){
		nowHealth = showHealthMin;
	}
	/**
	 * Raises the shown maximum by one when health goes past it.
	 */
	void addLife(){
		nowHealth++;
		if(nowHealth > showHealthMax){
			showHealthMax++;
		}
	}
	int getLife(){
		return nowHealth;
	}
	int getMaxShowLife(){
		return showHealthMax;
	}
	/*
	 *以上是加减生命值函数组。
	 */
	void manDo(int mode){
		// Timers run before the dispatch; the death routines take priority over normal play.
		this.doresetManSit();
		this.doSubHeart();
		if(healthLessDeadFlag){
			this.manDo_Dead_HL();
		}else if(shoveDead){
			this.manDo_Dead_Shove();
		}else{
			this.manDo_Nor(mode);
		}
		
		manChip.doAndShow();
	}
	/**
	 * Paused frames only draw. Otherwise the order matters: jump sets gravity before updataManY
	 * moves Y, and fitManY resolves contact before pickups, thorns and the health check use the
	 * new position.
	 */
	void manDo_Nor(int mode){
		if(KWM_PUB.gameStopFlag == 1){
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}else{
			this.doCar(mode);			
			if(this.getCarFlag() > 0){
				if(this.getCarFlag() == 1){
					walkAudioT ++;
					if(walkAudioT > 10){
						walkAudioT = 0;
						K_Media.soundPlay(R.raw.a_car_nor, 0);
					}
				}
			}else{
				if(showCtrl.getState() == KWM_Man.State_Run){
					walkAudioT ++;
					if(walkAudioT > 10){
						walkAudioT = 0;
						K_Media.soundPlay(K_Media.WALK_Audio, 1);
					}
				}else{
					K_Media.soundStop(K_Media.WALK_Audio);
				}
			}
			this.chkButton();
			this.doJump();
			this.doFireButton();
			this.setManX();
			this.updataManY();
			this.fitManY();
			this.getNewBullet();
			this.getLifeBox();
			this.chkTouchThorn();
			bullet.doBullet();
			this.chkHealthEnough();
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}
	}
	/**
	 * Health-out death: the man stays still while bullets and the death animation finish.
	 */
	void manDo_Dead_HL(){
		if(KWM_PUB.gameStopFlag == 1){
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}else{
			mapPtr.setIncX(0);
			bullet.doBullet();
			this.chkHealthEnough();
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}
	}
	/**
	 * Wall death: the man keeps falling under gravity with the scroll stopped until isDead parks
	 * him off screen.
	 */
	void manDo_Dead_Shove(){
		if(KWM_PUB.gameStopFlag == 1){
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}else{
			mapPtr.setIncX(0);
			bullet.doBullet();
			this.chkHealthEnough();
			this.updataManY();
			this.fitManY();
			this.showMan();
			bullet.showBullet(mapPtr.getMapBegX_Int());
		}
	}
	/**
	 * Returns 0 while alive, Dead_Shove for a fall or wall death, or Dead_HealLess once the
	 * health-out animation has finished.
	 */
	int isDead(){	
		// Once 50 px below the screen, Y is parked 100 px below it and speed zeroed, so the man
		// does not keep falling.
		if((fallDead == true)&&(KWM_PUB.getFP_Int(yFP) >= KWM_PUB.scrYMax+50)){
			yFP = KWM_PUB.ToFPINT(KWM_PUB.scrYMax+100);
			yIncFP = 0; 
			if(KWM_PUB.gameStopFlag == 0){
				// Post-increment: the death is reported on the unpaused frame after fallDeadT has
				// passed 40.
				if(fallDeadT++ > 40)
					return Dead_Shove;	//坠落……当成掉下窟窿了……。
			}
		}
		if(healthLessDeadFlag){
			if(showCtrl.isShowLessLifeOver() == 1)
				return Dead_HealLess;
		}
		return 0;
	}	
	void initSubHeart(){
		actSubHeartF = 0;
		actSubHeartN = 1;
		actSubHeartX = 0;
		actSubHeartY = 0;
	}
	/**
	 * Restarts the fading heart effect at the given screen position.
	 */
	void setSubHeart(int x,int y){
		this.initSubHeart();
		actSubHeartF = 1;
		actSubHeartX = x;
		actSubHeartY = y;
	}
	/**
	 * Fades by 0.1 per unpaused frame, so the effect lasts about 10 frames.
	 */
	void doSubHeart(){
		if(KWM_PUB.gameStopFlag != 1){
			if(actSubHeartF != 0){
				actSubHeartN-=0.1f;
				if(actSubHeartN <= 0){
					actSubHeartN = 1;
					actSubHeartF = 0;
				}
			}
		}	
	}
	void showSubHeart(){
		if(actSubHeartF != 0){
			KWM_PUB.WriteACT(R.drawable.act_infchar0b, actSubHeartX, actSubHeartY, 7, 0.0f, actSubHeartN);
		}
	}
	int getX_Int(){
		return KWM_PUB.getFP_Int(xFP);
	}
	int getX_FP(){
		return xFP;
	}
	void setX_FP(int data){
		xFP = data;
	}
	int getY_Int(){
		return KWM_PUB.getFP_Int(yFP);
	}
	int getY_FP(){
		return this.yFP;
	}
	void setY_FP(int data){
		this.yFP = data;
	}
	int getYSpeed_FP(){
		return this.yIncFP;
	}
	KWM_Bullet getBullet(){
		return bullet;
	}
	int getGun(){
		return bullet.type;
	}
	KWM_ManShow getShowCtrl(){
		return showCtrl;
	}
	KWM_Map getMap(){
		return mapPtr;
	}
	KWM_Button getJumpButton(){
		return jumpCtrl;
	}
	KWM_Button getFireButton(){
		return fireCtrl;
	}
	
	void initBufMapXInc(){
		bufMapXInc_FP = -1;
	}
	/**
	 * Ignores speeds of 1 unit or less, so a stopped scroll never overwrites a saved one.
	 */
	void setBufMapXInc(int xIncBuf_FP){
		if(xIncBuf_FP > KWM_PUB.ToFPINT(1))
			bufMapXInc_FP = xIncBuf_FP;
	}
	/**
	 * Restores only a saved positive speed; with the initial -1 the map's speed is left as is.
	 */
	void resetMapXInc(){
		if(bufMapXInc_FP > 0)
			mapPtr.setIncX(bufMapXInc_FP);
	}
}
