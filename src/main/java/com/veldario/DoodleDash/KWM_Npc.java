/*
 * Abstract base for every NPC type. It holds the shared type and control-flag constants and the
 * fixed-point position, speed and size. It also holds the animation counters, the facing and a
 * static map reference taken from KWM_Main. Subclasses supply the setup, appearing, per-tick
 * update, drawing and hit-death steps and the hit and hurt checks.
 */
package com.veldario.DoodleDash;

public abstract class KWM_Npc {

	/**
	 * Equal to the highest type value; types are numbered 1 to 6, not 0 to 5.
	 */
	public static final int TypeNum=6;
	public static final int Type_1=1;//NPC类型一
	public static final int Type_2=2;//NPC类型二
	public static final int Type_3=3;//NPC类型三
	public static final int Type_4=4;//NPC类型四
	public static final int Type_5=5;//NPC类型五
	public static final int Type_6=6;//NPC类型六
	
	//NPC ctrl flag
	public static final int NpcFlag_None=0;//NPC停止
	public static final int NpcFlag_Appear=1;//NPC出现
	public static final int NpcFlag_Normal=2;//NPC显示标准状态
	public static final int NpcFlag_Fall=3;	//NPC掉落
	public static final int NpcFlag_HitDead=4;//NPC被碰撞死亡
	/**
	 * Waiting NPCs are neither updated nor drawn.
	 */
	public static final int NpcFlag_Wait=5;	//等待执行，不执行、不显示
	
	protected int npcType;
	protected int npcFlag;
		
	protected int xAppear,yAppear;//显示范围的左上角位置
	protected int xFP,yFP;
	protected int xIncFP,yIncFP;

	protected int height,width;
	
	protected int[] actN;
	protected int[] actF;
	protected int[] actT;
	protected int[] actPtr;
	
	protected int goHead;		//0左，1右
	/**
	 * Limit for the goHeadT turn timer, 120 ticks.
	 */
	protected final int goHeadTMax=20*6;
	protected int goHeadT;
	
	///下落处理
	protected int restT;
	
	//数据
	static KWM_Map mapPtr=KWM_Main.map;
		
	KWM_Npc(){		
	}
	abstract void init();
	
	///获取状态标记
	int getNpcFlag(){return npcFlag;}
		
	///将npc的showflag置为无
	void clrNpc(){npcFlag=NpcFlag_None;}
	
	int getXInc_FP()
	{
		// Applies the facing to the stored speed: when facing left (goHead 0), a positive speed is
		// negated, so 3 becomes -3; a zero or negative stored value is returned unchanged.
		if((goHead==0)&&(xIncFP>0))	return(0-xIncFP);
		return xIncFP;
	}
	int getX_Int(){return KWM_PUB.getFP_Int(xFP);}
	int getY_Int(){return KWM_PUB.getFP_Int(yFP);}
	
	int getWidth(){return width;}
	int getHeight(){return height;}
	
	int getYInc_FP(){return yIncFP;}
	
	///设置NPC显示
	abstract void setNpcAppear();
	abstract void doNpc();
	abstract void showNpc();

	///设置NPC被碰撞死亡
	abstract void setNpcHitDead();
		
	///是否可以被击中
	abstract int isCanHit();
	///是否可以伤害玩家
	abstract int isCanHurtMan();
}
