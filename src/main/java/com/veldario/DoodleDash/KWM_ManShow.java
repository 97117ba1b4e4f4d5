/*
 * Runs the player character's animation state machine and draws each frame through
 * KWM_PUB.WriteACT, at the player's position minus the map's scroll offset. setState picks a state
 * and resets the counters for it. show(), called each frame, advances the matching do* step and
 * then draws. Four counter slots are shared by all states: actF counts finished loops, actT counts
 * delay ticks and actN is the frame index. Slot 0 drives the body, and slots 1 to 3 drive overlays
 * or car effects. Every do* step returns without changes while KWM_PUB.gameStopFlag is 1, and a
 * positive car flag switches to car frames and smoke.
 */
package com.veldario.DoodleDash;

/*玩家角色状态显示类*/
public class KWM_ManShow
{
	//状态
	private int 					state,statePatulous;	//当前状态、初始化状态	
	/**
	 * Frame table for the current state; set*ACT methods re-point it on every tick, so a gun or
	 * car change shows up on the next frame.
	 */
	private int[]					actPtr;					//显示ACT动画指针
	private KWM_Man					manPtr;					//对应人物指针
	private KWM_Map					mapPtr;					//地图信息指针
	
	/**
	 * Indexed by slot 0 to 3; a slot stays on its last values until initActCtrl resets it.
	 */
	private int[] 					actF,actT,actN;			//数组：动画帧、帧延时、帧序号
	private final int 				showActCtrlNum=4;		//动画序列数
	
	private int 					reduceFlag;				//减体力状态标记
	private int 					manShineFlag,manShineTime,manShineN;//无敌状态时角色闪烁动画控制变量

	//汽车状态控制
	private float 					carJumpAngle=0;			//汽车跳跃时的旋转角度
	//玩家被伤死亡时向上弹跳的y轴速度
	private int[]					step,stepT,data;
	KWM_ManShow(KWM_Man man,KWM_Map map)
	{				
		manPtr=man;
		mapPtr=map;
		
		actF=new int[showActCtrlNum];
		actT=new int[showActCtrlNum];
		actN=new int[showActCtrlNum];
		step=new int[showActCtrlNum];
		stepT=new int[showActCtrlNum];
		data=new int[showActCtrlNum];
	}
	
	void init()
	{
		state=KWM_Man.State_Run;
		statePatulous=0;
		reduceFlag=0;
		manShineFlag=0;
		manShineTime=0;
		manShineN=0;
		
		initActCtrl(showActCtrlNum);
	}

	/**
	 * Resets one slot; a negative index or one of 4 or more resets all four, so init() and
	 * Dead_HealLess clear every overlay.
	 */
	void initActCtrl(int index)
	{
		if(index<0)	index=showActCtrlNum;
		if(index>=showActCtrlNum)
		{
			for(int i=0;i<showActCtrlNum;i++){
				actF[i]=0;
				actT[i]=0;
				actN[i]=0;
			}
		}
		else
		{
			actF[index]=0;
			actT[index]=0;
			actN[index]=0;
		}
	}
		
	int getState(){	return state;}
	void clrState(){state=KWM_Man.State_Run;}

	/*设置角色状态*/
	void setState(int stateNew)
	{
		// The car path skips the death-state lock below and handles only the car run and jump
		// states; any other value is ignored.
		if(manPtr.getCarFlag()>0)	setCarState(stateNew);//汽车状态特殊处理
		else
		{
			//下面这几种状态不允许其他动作来打断
			if((state==KWM_Man.Dead_HealLess)
				||(state==KWM_Man.Dead_Fall)
				||(state==KWM_Man.Dead_Shove))
			{
				// Once a death state is set, setState cannot leave it; only init() or clrState()
				// in this class reset state.
				return;
			}
			
			switch(stateNew)
			{
			case KWM_Man.State_Run://奔跑
				setRun();
				break;
			case KWM_Man.State_Jump://跳跃
				setJump();
				break;
			case KWM_Man.State_Fire://射击
				setFire();
				break;
			case KWM_Man.State_Welter://苏醒
				state=stateNew;
				statePatulous=0;
				initActCtrl(0);
				break;
			// Does not change state: the body keeps its current animation while the hurt overlays
			// from setReduceHealth play over it.
			case KWM_Man.State_ReduceHealth://减体力
				setReduceHealth();
				break;
			case KWM_Man.Dead_Fall:
				state=stateNew;
				statePatulous=0;
				initActCtrl(0);
				break;
			case KWM_Man.Dead_Shove://被伤死亡
				state=stateNew;
				statePatulous=0;
				initActCtrl(0);	
				step[0]=0;
				stepT[0]=0;
				data[0]=0;
				// temp is static, so the two shove animations take turns across every instance;
				// showDead_Shove reads the same value and plays the second table in reverse.
				temp = (temp + 1) % 2;
				if(temp==1)	actPtr=KWM_Inf_Man.Man_Dead_ShoveACT;
				else		actPtr=KWM_Inf_Man.Man_Dead_ShoveACT2;
				break;
			case KWM_Man.Dead_HealLess://生命减少
				state=stateNew;
				statePatulous=0;
				// All slots are reset because doLessLifeDead uses slot 0 for the body and slots 1
				// and 3 for the face and shine.
				initActCtrl(showActCtrlNum);
				break;
			default:
				break;
			}
		}
	}
	/*设置汽车行车状态；只处理奔跑和跳跃*/
	void setCarState(int stateNew){		
		switch(stateNew){
		case KWM_Man.State_Car_Run:
			setRun();
			break;
		case KWM_Man.State_Car_Jump:
			setJump();
			break;
		}
	}
	/*设置奔跑动画*/
	void setRunACT(){
		if(manPtr.getCarFlag()>0)	actPtr=KWM_Inf_Man.Man_RunACT[5];//汽车
		else						actPtr=KWM_Inf_Man.Man_RunACT[manPtr.getGun()];//手枪或友军
	}
	/*设置奔跑状态动画显示及算法行为初始化*/
	void setRun()
	{
		state=KWM_Man.State_Run;
		statePatulous=0;
		initActCtrl(0);
		// In the car, slot 1 times the smoke puffs.
		if(manPtr.getCarFlag()>0)	initActCtrl(1);//汽车行笛动画初始化
		setRunACT();
	}
	/*奔跑行为控制（帧序号、帧延时、帧状态等）*/
	void doRun()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.State_Run)
		{
			setRunACT();//帧更换
			//actF[0]					动画帧状态
			//actT[0]					动画延时帧
			//actN[0]					动画帧序号
			actT[0]++;
			// actT runs 1, 2, 3, and at 3 it resets and the frame advances, so each run frame is
			// held for three ticks.
			if(actT[0]>2)
			{
				actT[0]=0;
				actN[0]++;
			}
			// On wrap, actF counts finished run loops.
			if(actN[0]>(actPtr.length-1))
			{
				actN[0]=0;
				actF[0]++;
			}
			if(manPtr.getCarFlag()>0)
			{
				//actF[1]				汽车行笛声状态
				//actT[1]				行笛声延时，并不是状态动画，所以actF[1]没有实际作用
				if(actT[1]++>4)
				{
					actT[1]=0;
					//汽车车轮飞溅效果:manChip
					manPtr.manChip.addElement(
										manPtr.getX_Int()-32-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int()-10,
										KWM_Inf_Man.Man_CarRunSmoke,
										1,
										(KWM_Inf_Man.Man_CarRunSmoke.length-1),
										4,
										0,
										KWM_PUB.ToFPINT(-4),0,0);
				}
			}
		}
	}
	/*显示奔跑状态*/
	void showRun()
	{
		if(state==KWM_Man.State_Run)
		{
			doRun();
			if(manPtr.getCarFlag()>0)
			{
				// A car flag of 2 swaps in the warning image on even frame indices, so it
				// alternates with the normal frame.
				if((manPtr.getCarFlag()==2)	//汽车是否即将要爆炸提醒
					&&((actN[0]&1)==0))
				{
					KWM_PUB.WriteACT(KWM_Inf_Man.Man_CarWillBoom[1],
										manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int(),
										4);
				}
				else
					KWM_PUB.WriteACT(actPtr[actN[0]],
										manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int(),
										4);
			}
			else
				KWM_PUB.WriteACT(actPtr[actN[0]],
										manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int(),
										4);
		}
	}
	/*设置跳跃状态动画*/
	void setJumpACT(){
		if(manPtr.getCarFlag()>0)	actPtr=KWM_Inf_Man.Man_RunACT[5];//汽车
		else actPtr=KWM_Inf_Man.Man_JumpACT[manPtr.getGun()];	//手枪或友军
	}
	//状态初始化
	void setJump()
	{
		state=KWM_Man.State_Jump;
		statePatulous=0;
		initActCtrl(0);
		if(manPtr.getCarFlag()>0)
		{
			initActCtrl(1);	//汽车行笛动画初始化
			initActCtrl(2);	//烟尘动画初始化
		}
		setJumpACT();
		carJumpAngle=0;
	}
	/*跳跃算法执行*/
	void doJump()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.State_Jump)
		{
			setJumpACT();
			actT[0]++;
			if(actT[0]>2)
			{
				actT[0]=0;
				actN[0]++;
			}
			if(actN[0]>(actPtr.length-1))
			{
				// The index is clamped rather than wrapped, so actF keeps counting on every tick
				// after the last frame.
				actN[0]=(actPtr.length-1);	//跳跃动画播完最后一帧后，也将一直保持这一帧，只有接下来的落地动画显示出来后，状态才回复成奔跑
				actF[0]++;
			}
			if(manPtr.getCarFlag()>0)//汽车处理
			{
				if(manPtr.getYSpeed_FP()<0)
				{
					// The angle moves in fixed steps until it passes a limit: from 0 it drops 1.2
					// per tick to -16.8 while the vertical speed is negative, and otherwise rises
					// 1.58 per tick until it reaches at least 12.
					if(carJumpAngle>-16)	carJumpAngle-=1.2f;
				}
				else
				{
					if(carJumpAngle<12)		carJumpAngle+=1.58f;	
				}
				//actF[2]		动画状态
				//actT[2]		延时次数
				//actN[2]		无
				if(manPtr.getCarFlag()>0)
				{
					if(actT[2]++>4)
					{
						actT[2]=0;
						manPtr.manChip.addElement(
											manPtr.getX_Int()-32-mapPtr.getMapBegX_Int(),
											manPtr.getY_Int()-10,
											KWM_Inf_Man.Man_CarRunSmoke,
											1,
											(KWM_Inf_Man.Man_CarRunSmoke.length-1),
											4,
											0,
											KWM_PUB.ToFPINT(-4),0,0);
					}
				}
			}
		}
	}
	//跳跃动画显示
	void showJump()
	{
		if(state==KWM_Man.State_Jump)
		{
			doJump();//算法处理
			
			if(manPtr.getCarFlag()>0)//汽车处理
			{
				if((manPtr.getCarFlag()==2)	//汽车是否即将要爆炸提醒
					&&((actN[0]&1)==0))
				{
					KWM_PUB.WriteACT(KWM_Inf_Man.Man_CarWillBoom[1],
										manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int(),
										4,
										carJumpAngle,
										1.0f);
				}
				else
					KWM_PUB.WriteACT(actPtr[actN[0]],
										manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
										manPtr.getY_Int(),
										4,
										carJumpAngle,
										1.0f);
			}
			else
			{
				KWM_PUB.WriteACT(actPtr[actN[0]],
									manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
									manPtr.getY_Int(),
									4);
			}
		}
	}
	
	void setFireACT(){	actPtr=KWM_Inf_Man.Man_FireACT[manPtr.getGun()];}
	void setFire()
	{
		state=KWM_Man.State_Fire;
		statePatulous=0;
		initActCtrl(0);
		setFireACT();
	}
	/*射击判定执行*/
	void doFire()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.State_Fire)
		{
			setFireACT();
			actT[0]++;
			// After the increment actT is always above 0, so the fire animation advances one frame
			// every tick.
			if(actT[0]>0)	
			{
				actT[0]=0;
				actN[0]++;
			}
			if(actN[0]>(actPtr.length-1))
			{
				actN[0]=(actPtr.length-1);	//射击动画播完最后一帧后保持这一帧，随后切换回奔跑状态
				actF[0]++;
				// Switching to run re-points actPtr and resets slot 0 in the same call, so
				// showFire then draws run frame 0.
				setState(KWM_Man.State_Run);
			}
		}
	}
	//射击动画显示
	void showFire()
	{
		if(state==KWM_Man.State_Fire)
		{
			doFire();
			KWM_PUB.WriteACT(actPtr[actN[0]],
								manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
								manPtr.getY_Int(),
								4);
		}
	}
	
	
	/*苏醒动画算法*/
	void doWelter()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.State_Welter)
		{
			actT[0]++;
			// Welter frames change every two ticks; after one full loop actF becomes 1 and the
			// state goes back to run.
			if(actT[0]>1)
			{
				actT[0]=0;
				actN[0]++;
			}
			if(actN[0]>(KWM_Inf_Man.Man_WelterACT.length-1))
			{
				actN[0]=0;
				actF[0]++;
			}
			if(actF[0]>0)
				setState(KWM_Man.State_Run);
		}
	}
	void showWelter()
	{
		if(state==KWM_Man.State_Welter)
		{
			doWelter();
			KWM_PUB.WriteACT(KWM_Inf_Man.Man_WelterACT[actN[0]],
								manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
								manPtr.getY_Int(),
								4);
		}
	}
	
	
	/*减体力状态设置*/
	void setReduceHealth(){
		/*此时角色应该处于无敌状态*/
		manPtr.setSuperFlag();
		// Turns on the overlay that doReduceHealth counts down and show() checks; it is cleared
		// only when the star loop ends.
		reduceFlag=1;
		
		initActCtrl(1);	//hurt表情动画
		initActCtrl(2);	//star动画
		initActCtrl(3);	//shine动画
	}
	/*减体力状态更新*/
	void doReduceHealth()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(reduceFlag>0)
		{
			// Shine (slot 3) steps every 3 ticks and the hurt face (slot 1) every 4 ticks, and
			// both loop.
			actT[3]++;
			if(actT[3]>2)
			{
				actT[3]=0;
				actN[3]++;		
			}
			if(actN[3]>(KWM_Inf_Man.Man_hurt_ShineACT.length-1))
			{
				actN[3]=0;
				actF[3]++;			
			}
			
			actT[1]++;
			if(actT[1]>3)
			{
				actT[1]=0;
				actN[1]++;		
			}
			if(actN[1]>(KWM_Inf_Man.Man_hurtACT[manPtr.getGun()].length-1))
			{
				actN[1]=0;
				actF[1]++;			
			}
			
			
			// The star (slot 2) flips between two frames every 4 ticks, so one loop is 8 ticks;
			// after 4 loops (32 ticks) actF[2] is 4, the overlay ends and invincibility is
			// cleared.
			actT[2]++;
			if(actT[2]>3)
			{
				actT[2]=0;
				actN[2]++;		
			}
			if(actN[2]>1)
			{
				actN[2]=0;
				actF[2]++;			
			}
			if(actF[2]>3)
			{
				reduceFlag=0;
				manPtr.clrSuperFlag();
				initActCtrl(1);/*初始化动画状态,相当于将该变量置0，否则在上面又以该变量作为控制条件，会出现不正确的结果*/
			}
		}
	}
	/*显示减体力时候表情动画*/
	void showReduceHealth()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		// Each overlay is drawn only during its first loop; later loops keep counting but draw
		// nothing.
		if(actF[1]==0)
		KWM_PUB.WriteACT(KWM_Inf_Man.Man_hurtACT[manPtr.getGun()][actN[1]],
							manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
							manPtr.getY_Int(),
							4);
		if(actF[3]==0)
		KWM_PUB.WriteACT(KWM_Inf_Man.Man_hurt_ShineACT[actN[3]],
							manPtr.getX_Int()-mapPtr.getMapBegX_Int()+10,
							manPtr.getY_Int()-30,
							4);
	}
	/*生命减少过程算法*/
	void doLessLifeDead()
	{	
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.Dead_HealLess)
		{
			// Phase 0 plays the face and shine once each. actF[0]=1 then starts the body, and each
			// body loop adds 1 to actF[0].
			if(actF[0]==0)/*帧数为0，则只播放face表情动画，两种表情必须全部循环完以后，才改变帧数*/
			{
				if(actF[3]==0)
				{
					actT[3]++;
					if(actT[3]>2)
					{
						actT[3]=0;
						actN[3]++;		
					}
					if(actN[3]>(KWM_Inf_Man.Man_hurt_ShineACT.length-1))
					{
						actN[3]=0;
						actF[3]++;			
					}
				}
				if(actF[1]==0)
				{
					actT[1]++;
					if(actT[1]>3)
					{
						actT[1]=0;
						actN[1]++;		
					}
					if(actN[1]>(KWM_Inf_Man.Man_hurtACT[manPtr.getGun()].length-1))
					{
						actN[1]=0;
						actF[1]++;			
					}
				}
				
				//两种表情都播放完毕后切换到身体动画
				if(actF[1]!=0 && actF[3]!=0)
					actF[0]=1;
			}
			else
			{
				actT[0]++;
				if(actT[0]>3)
				{
					actT[0]=0;
					actN[0]++;		
				}
				if(actN[0]>(KWM_Inf_Man.Man_Dead_HealLessACT.length-1))
				{
					actN[0]=0;
					actF[0]++;
				}
			}
		}
	}
	/*显示生命减少过程中动画*/
	void showLessLifeDead()
	{
		if(state==KWM_Man.Dead_HealLess)
		{
			doLessLifeDead();
			if(actF[0]==0)
			{
				if(actF[1]==0)
				{
					KWM_PUB.WriteACT(KWM_Inf_Man.Man_hurtACT[manPtr.getGun()][actN[1]],
							manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
							manPtr.getY_Int(),
							4);
				}
				
				if(actF[3]==0)
				{
					KWM_PUB.WriteACT(KWM_Inf_Man.Man_hurt_ShineACT[actN[3]],
							manPtr.getX_Int()-mapPtr.getMapBegX_Int()+10,
							manPtr.getY_Int()-30,
							4);
				}
			}
			else if(actF[0]==1)
			{
				KWM_PUB.WriteACT(KWM_Inf_Man.Man_Dead_HealLessACT[actN[0]],
							manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
							manPtr.getY_Int(),
							4);
			}
		}
	}
	/*生命减少动画是否结束*/
	int isShowLessLifeOver()
	{
		// actF[0] is 1 when the body phase starts, so this returns 1 after three full body loops;
		// it checks slot 0 whatever the current state is.
		if(actF[0]>3)	return 1;
		return 0;
	}
	
	
	//临时变量
	static int temp = 0;
	
	/*玩家被伤事件状态处理*/
	void doDead_Shove()
	{
		if(KWM_PUB.gameStopFlag==1)	return;
		if(state==KWM_Man.Dead_Shove)
		{
			// stepT passes its test on the first call, so the setup runs at once: a horizontal
			// drift of -2 per tick and a vertical push given to the man.
			if(step[0]==0)
			{
				stepT[0]++;
				if(stepT[0]>0)
				{
					step[0]++;
					data[0]=KWM_PUB.ToFPINT(-2);
					data[1]=KWM_PUB.ToFPINT(0.6f);
					manPtr.setYIncAddFP(data[1]);//对YInc设置
					data[1]=0;
				}
			}
			else
			{
				// data[1] grows by one raw fixed-point unit per tick, so the fall speeds up.
				manPtr.setX_FP(manPtr.getX_FP()+data[0]);
				manPtr.setY_FP(manPtr.getY_FP()+data[1]);
				data[1]++;
				
				actT[0]++;
				if(actT[0]>0)
				{
					actT[0]=0;
					actN[0]++;		
				}
				if(actN[0]>(actPtr.length-1))
				{
					actN[0]=0;
					actF[0]++;
				}
			}
		}
	}
	/*玩家被伤事件显示*/
	void showDead_Shove()
	{
		if(state==KWM_Man.Dead_Shove)
		{
			doDead_Shove();
			if(temp == 1){
			// The rotation follows data[1], so the body spins faster as the fall speeds up.
			KWM_PUB.WriteACT(actPtr[actN[0]],
								manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
								manPtr.getY_Int(),
								4,
								data[1]*-50.0f,
								1.0f);
			}else {
				//倒序播放动画
				KWM_PUB.WriteACT(actPtr[actPtr.length-1-actN[0]],
						manPtr.getX_Int()-mapPtr.getMapBegX_Int(),
						manPtr.getY_Int(),
						4);
			}
		}
	}

	/*设置角色处于闪烁状态*/
	void setManShine(){
		manShineFlag=1;
		manShineTime=0;
		manShineN=0;
	}
	void clrManShine(){manShineFlag=0;}

	/**
	 * Counts down the hurt overlay before drawing, so its timing goes on in every state.
	 */
	void show()
	{
		doReduceHealth();		
		if(state!=KWM_Man.Dead_HealLess)//生命减少动画时不显示下面的减体力表情
		{
			// While the hurt face is in its first loop, only the overlays are drawn and the body
			// is skipped.
			if((reduceFlag>0)&&(actF[1]==0))	//表情动画还没播完，这里的表情是指Man_hurtACT图集，与Man_Dead_HealLessACT的表情不同
			{
				showReduceHealth();
				return;
			}
			//表情播放完成了，但是身体不能跑,所以仍需返回
			if((reduceFlag>0)&&(actN[2]==0))
			{
				return;
			}
		}
	
		// The shine blink toggles every 6 ticks and hides the body while manShineN is 1; time
		// stands still while the game is paused.
		if(manShineFlag==1)
		{
			if(KWM_PUB.gameStopFlag!=1)	manShineTime++;
			if(manShineTime>5)
			{
				manShineTime=0;
				manShineN++;
			}
			if(manShineN>1)	manShineN=0;
			if(manShineN==1)	return;
		}
	
		
		switch(state)
		{
		case KWM_Man.State_Run:
			showRun();
			break;
		case KWM_Man.State_Jump:
			showJump();
			break;
		case KWM_Man.State_Fire:
			showFire();
			break;
		case KWM_Man.State_Welter:
			showWelter();
			break;
		// These two states draw nothing here.
		case KWM_Man.State_ReduceHealth:
			break;
		case KWM_Man.Dead_Fall:
			break;
		case KWM_Man.Dead_Shove:
			showDead_Shove();
			break;
		case KWM_Man.Dead_HealLess:
			showLessLifeDead();
			break;
		default:
			break;
		}
	}
}
