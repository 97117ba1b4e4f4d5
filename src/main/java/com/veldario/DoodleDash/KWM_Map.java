/*
 * Runs one side-scrolling stage. Terrain is a 13-slot ring of cells, from terrain.begIndex up to
 * terrain.endIndex. Each frame the ring slides left by the fixed-point speed incX, cells that
 * leave the screen are regenerated at the right, and the scrolled amount becomes a per-level
 * distance of 0 to 1000. RunStage is the frame loop: after the opening doors it runs the
 * two-button tutorial (gameBegTraining) or normalRun, which moves the hero, NPCs, boxes and map
 * and then draws through showMap. Reaching distance 1000 calls gameUplevel, whose closing-door
 * screen picks a style, calls init_Upgrade to rebuild the terrain, then reopens the doors.
 * getHeight, isTouchCell and fitY answer terrain queries by scanning the same 13 cells for the one
 * under an x position.
 */
package com.veldario.DoodleDash;

import android.view.KeyEvent;

class KWM_Map {
  /**
   * Results of isTouchCell: no contact, landed on the top, or hit the cell's side.
   */
  final static int Touch_No=-1;
  final static int Touch_Fit=0;
  final static int Touch_Shove=1;
  
  /**
   * distance goes up by one for each DistanceScale whole units scrolled; reaching 1000 ends the
   * level.
   */
  final static int DistanceScale=20;
  
  /**
   * Return codes of RunStage; inside the loop, -1 in exitFlag means keep running.
   */
  final static int Exit_GameOver=0;
  final static int Exit_Reset=1;
  final static int Exit_Quit=2;
  
  final KWM_SimpleACTGroup simpleACT;
  final KWM_Foreground foreGroudPtr;
  final KWM_HighestScore highestScore;
  final KWM_Terrain terrain;//当前使用的地形数据
  final KWM_Man manPtr;//主角数据
  /**
   * Points at one row of npcTypeAll, chosen per style in InitTerrain; null until InitTerrain has
   * run, so NPC methods must not be called before that.
   */
  private KWM_Npc []npcPtr;
  final KWM_TreasureBox boxPtr;
  final KWM_LifeBox lifeBoxPtr;
  
  private int level;//标记地图级别，0为第一级
  private int style;//标记地图风格，每一级别随机一个风格
  private int incX;//地形移动速度 定点数
  private int mapBegX;//地图当前位置，用于绘图生成  定点数
  private int distance;//当前级别的距离显示
  private int distanceCount;//计距离数
  private int moveCount;//计移动时速度增加数
  
  private int training;//为0：帮助中，为1：正常游戏中
 
  
  /**
   * Only the first npcNumNow pool entries are updated, drawn and hit-tested; the rest are
   * initialised but idle.
   */
  private int npcNumNow=1;//当前敌人数
  
  private static final int npcNumMax=5;
  /**
   * Static pools shared by every KWM_Map; each constructor call refills them with new objects.
   */
  final static KWM_Npc_Type1 npcType1_Array[]=new KWM_Npc_Type1[npcNumMax];//敌人数据
  final static KWM_Npc_Type2 npcType2_Array[]=new KWM_Npc_Type2[npcNumMax];
  final static KWM_Npc_Type3 npcType3_Array[]=new KWM_Npc_Type3[npcNumMax];
  final static KWM_Npc_Type4 npcType4_Array[]=new KWM_Npc_Type4[npcNumMax];
  final static KWM_Npc_Type5 npcType5_Array[]=new KWM_Npc_Type5[npcNumMax];
  final static KWM_Npc_Type6 npcType6_Array[]=new KWM_Npc_Type6[npcNumMax];
  /*
   * 注：最多有6种敌人。
   * */
  final static KWM_Npc npcTypeAll[][]={
    npcType1_Array,
    npcType2_Array,
    npcType3_Array,
    npcType4_Array,
    npcType5_Array,
    npcType6_Array};
  
  
  /**
   * Fills all six NPC pools before building the parts that take this map.
   */
  KWM_Map(){
    for(int i=0;i<npcNumMax;i++){
    npcType1_Array[i]=new KWM_Npc_Type1();
    npcType2_Array[i]=new KWM_Npc_Type2();
    npcType3_Array[i]=new KWM_Npc_Type3();
    npcType4_Array[i]=new KWM_Npc_Type4();
    npcType5_Array[i]=new KWM_Npc_Type5();
    npcType6_Array[i]=new KWM_Npc_Type6();
    }
    simpleACT=new KWM_SimpleACTGroup(this,10);
    foreGroudPtr=new KWM_Foreground(this);
    training=0;//初始帮助
    highestScore=new KWM_HighestScore();
    terrain=new KWM_Terrain(this);
    manPtr=new KWM_Man(this);//注意地址不要混淆
    npcPtr=null;// 初始为null,后面初始化才能使用
    boxPtr=new KWM_TreasureBox(this);
    lifeBoxPtr=new KWM_LifeBox(this);
    
    // -1 means nothing loaded yet, so the first FreeACT_Style call frees nothing.
    level=-1;
    style=-1;
    
  }
  
  /**
   * Fixed-point speed at level n is base + n*1.3, e.g. 8 at level 0 and 10.6 at level 2, before
   * setIncX applies its cap of 60.
   */
  static final int Level_pullXMin=KWM_PUB.ToFPINT(8);//基础速度
  static final int Level_pullXAdd=KWM_PUB.ToFPINT(1.3F);//通过级别增加的速度
  
  /**
   * Terrain graphics for a style live in ACT slot 1+style and door graphics in slot 32+style;
   * setting style to -1 makes a repeated call a no-op.
   */
  void FreeACT_Style(){
    if((style<255)&&(style>=0)){
      KWM_PUB.FreeACT(1+style);
      style=-1;
    }
  }
  void initTraining(){
    training=0;
  }
  
  void replayStyleMid(){
    K_Media.PlayMusic(KWM_Inf_Stage.stytleInf[style][5],true);
  }
  
  /**
   * Order matters: the old style's graphics are freed before the new slot loads, and style must be
   * set before the music, text and terrain lookups read stytleInf[style].
   */
  void InitTerrain(int styleNew,int level){
    FreeACT_Style();
    KWM_Main.c_lib.getGameCanvas().InitACT(styleNew+1,R.raw.opeapp);
    style=styleNew;
    simpleACT.clrAll();
    K_Media.PlayMusic(KWM_Inf_Stage.stytleInf[style][5],true);
    KWM_Main.c_lib.getGameCanvas().LoadText(KWM_Inf_Stage.stytleInf[style][0],0,0);
    this.level=level;
    // Level raises the start speed; pullMap then adds to it every frame.
    setIncX(Level_pullXMin+Level_pullXAdd*level);
    distance=0;
    distanceCount=0;
    mapBegX=0;
    moveCount=0;
    
    foreGroudPtr.init();//仅用来初始初其他地图风格相关的数据，避免其他的再初始一遍
    
    // training is still 0 during the first game, so the tutorial terrain layout is built instead
    // of the normal one.
    if(training!=0){
      terrain.Init(KWM_Inf_Stage.stytleInf[style][2],setRmptyCellWidth());
    }
    else{
      terrain.Init_FirstGame(KWM_Inf_Stage.stytleInf[style][2],setRmptyCellWidth());
    }
    manPtr.Init();//包括数据和动画数据清零
    
   // Level 0 gets 3 active NPCs, levels 1 and 2 get 4, and later levels get 5; the clamp keeps the
   // count inside the pool size.
   if(level==0)npcNumNow=3;
   else if(level<3)npcNumNow=4;
   else npcNumNow=5;
   if(npcNumNow>npcNumMax)npcNumNow=npcNumMax;
   
   // Column 4 of the style table holds a 1-based NPC type; an out-of-range value falls back to the
   // first pool.
   int npcType=KWM_Inf_Stage.stytleInf[style][4]-1;
   if((npcType<0)||(npcType>=KWM_Npc.TypeNum))npcType=0;//安全
   npcPtr=npcTypeAll[npcType];
   
   KWM_Npc.mapPtr=this;//先于初始化

    // All pool entries are initialised, even those beyond npcNumNow, so a later level with more
    // NPCs finds them reset.
    for(int i=0;i<npcNumMax;i++)npcPtr[i].init();
    
    boxPtr.init(1000+KWM_PUB.Random(12000), 0);//宝箱管理初始化
    // Levels 0 and 1 pass a count of 1 to the life box; later levels add a random amount to it.
    if(level<2){
      lifeBoxPtr.init(1000+KWM_PUB.Random(11000), 0, 1);
    }
    else{
      lifeBoxPtr.init(1000+KWM_PUB.Random(11000), 0, 1+KWM_PUB.Random(2));
    }
    boxPtr.clrGetLifeFlag();
    lifeBoxPtr.clrGetLifeFlag();
    
  }
  
  /**
   * Advances one level; if the requested style equals the current one, the next style (wrapping to
   * 0) is used so two levels in a row never share a style.
   */
  void init_Upgrade(int tempStyle){
    if(tempStyle==style){
      tempStyle++;
      if(tempStyle>=KWM_Inf_Terrain.getStyleAllNum())tempStyle-=KWM_Inf_Terrain.getStyleAllNum();
    }
    level++;
    InitTerrain(tempStyle,level);
  }
  
  /**
   * Starts a new game at level 0 with a random style and fresh lives, car state and bullets.
   */
  void init_Beg(){
    int tempStyle=KWM_PUB.Random(KWM_Inf_Terrain.getStyleAllNum());//随机一个新的地图风格
    level=0;
    highestScore.init();
    //主角数据相关
    manPtr.initBegLife();
    manPtr.clrCar();
    manPtr.getBullet().initBullet_PlayFirst();
    
    InitTerrain(tempStyle,level);
    // Loads the door graphics used by the opening door animation; gameStageBeg frees slot 32+style
    // when the doors are open.
    KWM_Main.c_lib.getGameCanvas().InitACT(tempStyle+32,R.raw.opeapp);
    
  }
  
  /**
   * All speed changes pass through here, so incX never exceeds 60 whole units per frame.
   */
  void setIncX(int x){
    incX=x;
    if(incX>KWM_PUB.ToFPINT(60))incX=KWM_PUB.ToFPINT(60);//限速
  }
  
  int getMapEndXInt(){
    // Ring index just before endIndex, computed without a negative value: endIndex 0 gives 12 and
    // endIndex 5 gives 4. The result is the right edge of that newest cell.
    int endI=13+terrain.endIndex-1;
    if(endI>=13)endI-=13;
    return terrain.getX(endI)+terrain.getWidth(endI);
  }
  
  int getMapEndIndex(){
    int endI=13+terrain.endIndex-1;
    if(endI>=13)endI-=13;
    return endI;
  }
  
  /**
   * Moves the camera without changing speed, regenerating cells or counting distance.
   */
  void pullMap_extra(int xIncFP){
    mapBegX+=xIncFP;//只做加法
  }
  
  /**
   * Per-frame scroll step. It moves the camera by incX, then recycles every cell whose right edge
   * is left of the screen: begIndex advances, a new cell is produced and placed at endIndex, and
   * endIndex advances, all modulo 13. Finally the speed and distance are updated.
   */
  void pullMap(){
    int countEnd=13+terrain.endIndex-1;
    int count;
    int xTemp;
    boolean loop;
    if(countEnd>=13)countEnd-=13;
    mapBegX+=incX;
    // Left screen edge in map coordinates; a cell is dropped only when it lies fully left of this.
    xTemp=getMapBegX_Int()-KWM_PUB.scrXOffest;

    count=terrain.begIndex;//关键变量赋值
    loop=true;
    
    // Stops at the newest cell, so the ring always keeps at least that cell.
    while(loop&&(count!=countEnd)){
      if(xTemp<(terrain.getX(count)+terrain.getWidth(count)))break;
      //开始生成新的地形
      terrain.begIndex++;
      if(terrain.begIndex>=13)terrain.begIndex-=13;
      // In the last 100 distance units the generator switches to the begin/end kind of terrain,
      // ready for the level-end screen.
      if(distance>900)terrain.produceTerrain_BegAndEnd();
      else terrain.produceTerrain();
      terrain.updateSit(terrain.endIndex);
      
      terrain.endIndex++;
      if(terrain.endIndex>=13)terrain.endIndex-=13;
      count=terrain.begIndex;
    }
    
    // A negative scroll position restarts the terrain at style 0, level 0.
    if(mapBegX+incX<0){//后退
      InitTerrain(0,0);
    }
    
    // moveCount is reset to 0 every time, so this test always passes: each frame adds 50
    // fixed-point units to incX up to the cap, and the gap width follows the new speed.
    moveCount++;
    if(moveCount>0){
      setIncX(incX+50);
      setRmptyCellWidth();
      moveCount=0;
    }
    //计算距离数
    distanceCount+=incX;
    // Converts accumulated scroll into distance: each time the whole-unit part reaches 20, 20
    // whole units are removed and distance rises by one, stopping at 1000; a speed of 10 adds one
    // unit about every 2 frames.
    while(KWM_PUB.getFP_Int(distanceCount)>=DistanceScale){
      distanceCount-=KWM_PUB.ToFPINT(DistanceScale);
      if(distance<1000){
        distance++;
        int temp=level*1000;
        // Once the run total (level*1000 + distance) reaches the stored farthest run, and that
        // record is above 500, the record marker is started once; its flag stops repeats.
        if((distance+temp)>=KWM_Result.getRunFarthest()){//显示（刷新）成绩
          if((KWM_Result.getRunFarthest()>500)&&(highestScore.getFlag()==0)){
            highestScore.setShow(getIncX()>>1,KWM_Result.getRunFarthest());
          }
        }
      }
    }
  }
  
  /**
   * Scrolling for the tutorial and the opening doors: the camera stays at 0 and the cells
   * themselves are shifted left by incX, then off-screen cells are recycled as in pullMap, always
   * with begin/end terrain.
   */
  void pullMap_BegAndEnd(int mode){
    //生成一个完整的地形界面
    int countEnd=13+terrain.endIndex-1;
    int count;
    int xTemp;
    boolean loop;
    if(countEnd>=13)countEnd-=13;
    mapBegX=0;
    xTemp=getMapBegX_Int()-KWM_PUB.scrXOffest;

    count=terrain.begIndex;//关键变量赋值
    
    // Shifts every cell so the oldest one moves left by the whole-unit part of incX.
    terrain.updateSitAll(terrain.getX(count)-KWM_PUB.getFP_Int(incX));

    loop=true;
    while(loop&&(count!=countEnd)){
      if(xTemp<(terrain.getX(count)+terrain.getWidth(count)))break;
      //开始生成新的地形
      terrain.begIndex++;
      if(terrain.begIndex>=13)terrain.begIndex-=13;
      terrain.produceTerrain_BegAndEnd();
      terrain.updateSit(terrain.endIndex);
      
      terrain.endIndex++;
      if(terrain.endIndex>=13)terrain.endIndex-=13;
      count=terrain.begIndex;
    }
    moveCount++;
    if(mapBegX+incX<0){//后退
      InitTerrain(0,0);
    }
    
  }
  
  /**
   * Draws the HUD. Hearts run right to left from x=460, 26 apart: one filled heart per life, then
   * gray hearts up to the maximum shown. After that come the distance digits and the pause icon.
   */
  void showStageInf(){
    int tempX=460;//x最大值
    int tempY=60;//y值
    int tempDis;//显示栏在x方向的距离间隔
    tempDis=26;
    int i;
    for(i=0;i<manPtr.getLife();i++){
      // While a life-box pickup is animating, the newest heart's slot is left empty but still
      // takes up its space.
      if((lifeBoxPtr.isGetlifeRunning()==1)&&(i==(manPtr.getLife()-1))){
        tempX-=tempDis;
        continue;//跳过不显示最后一个获得的心
      }
      KWM_PUB.WriteACT(R.drawable.act_infchar0b,tempX,tempY,7);
      tempX-=tempDis;
    }
    for(;i<(manPtr.getMaxShowLife());i++){
      KWM_PUB.WriteACT(R.drawable.act_heartgray00,tempX,tempY,7);//小灰心
      tempX-=tempDis;
    }
    //显示加减血
    manPtr.showSubHeart();
    
    //显示其他的后面的字符
    tempX=460;//x最大值
    tempY=30;//y值
    tempDis=23;//显示栏在x方向的距离间隔
     //距离
    KWM_PUB.WriteACT(R.drawable.act_infchar0d,tempX,tempY-1,6);
    tempX-=tempDis;
    // The shown distance is the run total, so level 2 at distance 345 shows 2345.
    int temp=distance+level*1000;
    temp=KWM_PUB.showNum(KWM_Inf_Stage.distanceNum, temp,tempX,tempY,tempDis, 5,7);
    // Draws a background for each of five digit slots; slots at or past the count returned by
    // showNum get an extra character drawn.
    for(i=0;i<5;i++){
      KWM_PUB.WriteACT(R.drawable.act_infchar0c,tempX,tempY,6);
      if(i>=temp)KWM_PUB.WriteACT(R.drawable.act_infchar00,tempX,tempY,7);
      tempX-=tempDis;
    }
    
    //显示暂停键
    KWM_PUB.WriteACT(R.drawable.act_infchar204,KWM_PUB.adBtnPositionOffset+30,tempY,6);
    
  }
  
  /**
   * Drawing order sets layering: the record marker and thorns go first, then terrain cells, the
   * HUD, and the foreground on top.
   */
  void showMap(){
    int countEnd=13+terrain.endIndex-1;
    int count;
    int xTemp;
    boolean loop;
    //获得靶子的显示
    highestScore.showAct();
    //获得地刺的显示
    
    terrain.getThorn().doAndShow();
    
    if(countEnd>=13)countEnd-=13;
    xTemp=getMapBegX_Int();
    //卷轴实质，可以替换此地图生成方法，画前景为强
    count=terrain.begIndex;//关键变量赋值
    loop=true;
    // Walks the ring from the oldest cell and stops at the first cell that starts right of the
    // screen or at the newest cell, which is not drawn.
    while(loop&&(count!=countEnd)){
      if((terrain.getX(count)-xTemp)>KWM_PUB.scrXMax){
        break;
      }
      // Screen x is the cell's map x minus the camera; the cell's top is its height measured up
      // from scrYMax.
      terrain.cell[count].showCell(terrain.getX(count)-getMapBegX_Int(),
          KWM_PUB.scrYMax-terrain.getHeight(count),2);
      count++;
      if(count>=13)count=0;
    }
    
    showStageInf();
    
    //画前景
    foreGroudPtr.doAndShow();

  }
  //地形相关接口函数，第一个
  int getHeight(int xFP){//返回值为高度
    // Cells cover the half-open range (x, x+width], so a point exactly on a boundary belongs to
    // the left cell.
    int xTemp=KWM_PUB.getFP_Int(xFP);
    int result;
    for(int i=0;i<13;i++){
      if((xTemp>terrain.getX(i))&&(xTemp<=(terrain.getX(i)+terrain.getWidth(i)))){
        result=terrain.getHeight(i);
        return result;
      }
    }
    // -1 means no cell covers x; fitY also treats a height of 0 as a gap.
    result=-1;//返回-1表示无平台
    return result;
  }
  
  /**
   * Same scan as getHeight, but returns the ring index of the covering cell, or -1.
   */
  int getSitCellFromX(int xFP){
    int xTemp=KWM_PUB.getFP_Int(xFP);
    for(int i=0;i<13;i++){
      if((xTemp>terrain.getX(i))&&(xTemp<=(terrain.getX(i)+terrain.getWidth(i)))){
        return i;
      }
    }
    return -1;
  }
  
  int isTouchCell(int xFP,int yFP,int lyFP){//yFP为主角角色中心点，返回值为Touch_No=-1，Touch_Fit=0，Touch_Shove=1
    // Compares the current y and the last y with the floor line. Example with floor at 200: y=190
    // gives Touch_No; y=205 with last y=198 gives Touch_Fit (it crossed the top); y=205 with last
    // y=203 gives Touch_Shove (it was already below the top, so it hit the side). Over a gap the
    // floor lies below scrYMax.
    int floorH=KWM_PUB.scrYMax-getHeight(xFP);
    int yT=KWM_PUB.getFP_Int(yFP);
    int lyT=KWM_PUB.getFP_Int(lyFP);
    return ((yT<floorH)?Touch_No:((lyT<=floorH)?Touch_Fit:Touch_Shove));
    
  }
  
  int setRmptyCellWidth(){
    // Gap width grows with speed: 9 times the whole-unit speed plus 10, e.g. speed 8 gives 82.
    terrain.emptyCellWidth=KWM_PUB.getFP_Int(incX)*9+10;
    return terrain.emptyCellWidth;
  }
  
  /**
   * Tests a caller-given rectangle against a 2x2 box at each active NPC's point. Every hittable
   * NPC inside is killed and counted, and the result is 1 if at least one was hit; nothing is hit
   * once the hero has no lives.
   */
  int touchAllNpc(int x,int y,int w,int h){
    int flag=0;
    for(int i=0;i<npcNumNow;i++){
      if((npcPtr[i].isCanHit()==1)&&(manPtr.getLife()>0)){
        if(KWM_PUB.chkTouch(x, y, w, h, npcPtr[i].getX_Int(), npcPtr[i].getY_Int(), 2, 2)==1){
          if(npcPtr[i].isCanHit()==1){
            npcPtr[i].setNpcHitDead();
            KWM_Result.playKillAdd(1);
            flag=1;
          }
        }
      }
    }
    return flag;
  }
  
  /**
   * Per-frame NPC step: idle NPCs are respawned, active ones are checked against the hero's attack
   * and body, and then every active NPC is updated and drawn.
   */
  void doNpcAll(){
    for(int i=0;i<npcNumNow;i++){
      if(npcPtr[i].getNpcFlag()==KWM_Npc.NpcFlag_None){//不在显示
        // No new NPCs appear after distance 920, so the end of the level is clear.
        if(distance<=920)npcPtr[i].setNpcAppear();
      }
      else{//显示中
        if((npcPtr[i].isCanHit()==1)&&(manPtr.getLife()>0)){
          // The hero's attack kills the NPC and adds a kill.
          if(manPtr.chkHitNpc(npcPtr[i].getX_Int(), npcPtr[i].getY_Int())==1){
            if(npcPtr[i].isCanHit()==1){
              npcPtr[i].setNpcHitDead();
              KWM_Result.playKillAdd(1);
            }
          }
        }
        // Body contact is tested with a rectangle centred on the NPC's point; an NPC that touches
        // the hero and can still be hit is killed and counted.
        if((npcPtr[i].isCanHurtMan()==1)&&(manPtr.getLife()>0)){
          if(manPtr.chkTouchNPC(npcPtr[i].getX_Int()-(npcPtr[i].getWidth()>>1),
              npcPtr[i].getY_Int()-(npcPtr[i].getHeight()>>1),
              npcPtr[i].getWidth(), npcPtr[i].getHeight())==1){
            if(npcPtr[i].isCanHit()==1){
              npcPtr[i].setNpcHitDead();
              KWM_Result.playKillAdd(1);
            }
          }
        }
      }
      npcPtr[i].doNpc();
      npcPtr[i].showNpc();
    }
  }
  
  void onlyShowNpcAll(){
    for(int i=0;i<npcNumNow;i++){
      npcPtr[i].showNpc();
    }
  }
  
  KWM_Npc[] getNpcGroup(){return npcPtr;}
  
  int getLevel(){return level;}
  int getStyle(){return style;}
  
  KWM_Terrain getTerrain(){return terrain;}
  int getIncX(){return incX;}
  
  int getMapBegX_Int(){return KWM_PUB.getFP_Int(mapBegX);}
  int getMapBegX_FP(){return mapBegX;}
  /**
   * Each finished level is worth 1000.
   */
  int getDistanceTotal(){return (distance+level*1000);}
  
  KWM_TreasureBox getBox(){return boxPtr;}
  KWM_LifeBox getLifeBox(){return lifeBoxPtr;}
  
  /**
   * One tutorial frame: input, hero and scrolling run, but distance is forced back to 0 so the
   * tutorial never ends the level.
   */
  void gameBegTraining(){//训练模式，回合
    KWM_PUB.ReadTouch_Multi();
    KWM_Main.c_lib.getInput().ReadKeyBoard();
    
    KWM_Main.c_lib.getGameCanvas().ClearACT();
    
    manPtr.manDo(0);

    if(KWM_PUB.gameStopFlag==0){//非暂停时
      pullMap_BegAndEnd(0);
    }
    
    distance=0;
    showMap();
  }
  
  /**
   * One normal frame. The hero is processed first, then NPCs before pullMap, so collisions use
   * positions from before this frame's scroll. Boxes and drawing still run while paused.
   */
  void normalRun(){
    KWM_PUB.ReadTouch_Multi();
    KWM_Main.c_lib.getInput().ReadKeyBoard();
    
    KWM_Main.c_lib.getGameCanvas().ClearACT();
    manPtr.manDo(1);//正常运行
    if(KWM_PUB.gameStopFlag==0){//非暂停时
      doNpcAll();
      pullMap();
    }
    else{
      onlyShowNpcAll();//只显示不动
    }
    
    boxPtr.doAndShow();
    lifeBoxPtr.doAndShow();
    showMap();
  }
  
  //地图访问表相关函数
  static int stylePlayFlag[]=new int[6];//最多有6个
  /**
   * stylePlayFlag has 6 entries, so the style count must not exceed 6.
   */
  void clrStylePlayFlag(){
    for(int i=0;i<KWM_Inf_Terrain.getStyleAllNum();i++){
      stylePlayFlag[i]=0;//都初始为未玩过
    }
  }
  
  void setStylePlayFlag(int i){
    stylePlayFlag[i]=1;
  }
  
  /**
   * Picks the next style: a random start, with all flags cleared once every style has been played.
   * It then steps forward past played styles, steps once more if it landed on the current style,
   * and marks the result as played.
   */
  int getNewStyle(){
    int tempStyle=KWM_PUB.Random(KWM_Inf_Terrain.getStyleAllNum());
    int all=0;
    for(int i=0;i<KWM_Inf_Terrain.getStyleAllNum();i++){//全部一遍之后清零
      all+=stylePlayFlag[i];
    }
    if(all>=KWM_Inf_Terrain.getStyleAllNum()){
      for(int i=0;i<KWM_Inf_Terrain.getStyleAllNum();i++){//全部一遍之后清零
        stylePlayFlag[i]=0;
      }
    }
    for(int i=0;i<KWM_Inf_Terrain.getStyleAllNum();i++){
      if(stylePlayFlag[tempStyle]!=0){
        tempStyle++;
        if(tempStyle>=KWM_Inf_Terrain.getStyleAllNum())tempStyle=0;
      }
    }
    if(tempStyle==style)tempStyle++;
    if(tempStyle>=KWM_Inf_Terrain.getStyleAllNum())tempStyle=0;
    stylePlayFlag[tempStyle]=1;//已玩过
    return tempStyle;
  }
  
  /**
   * Level-end screen loop: the hero keeps running automatically while the level-cleared label
   * fades in and the two door halves slide shut. After that the next button appears, and touching
   * it starts the next level.
   */
  void gameStageOver(){
	  //开始调用view
	  DoodleDash.setAdVisibility(true);
	  //加载下一个style的地形动画文件，，，，，，文字由新的level数据提供
    int time=0;
    int doorF=0;//门打开标志
    int doorT=0;//门关闭计时，60个循环后才关门
    int doorX=0;//门宽
    int doorSp=20;//门速度
    int styleNew=getNewStyle();//随机一个新的地图风格
    float levelClearedN=0;
    float levelClearedN_Inc=0.1f;
    // Loads the new style's door graphics now, so the doors drawn here use styleNew.
    KWM_Main.c_lib.getGameCanvas().InitACT(styleNew+32,R.raw.opeapp);
    KWM_Main.c_lib.WaitBLK();//过渡
    int doorT1;
    boolean nextBtnShow=false;
    while(true){
      KWM_Main.c_lib.getInput().ReadKeyBoard();//只读取检测退出退出键
      //游戏相关
      KWM_Main.c_lib.getGameCanvas().ClearACT();//清除ACT
      manPtr.manDo(0);//自动运行
      onlyShowNpcAll();//只用来绘图
      pullMap();//生成地形
      showMap();//绘图，包含前景和武器动作
      //level cleared
      KWM_PUB.WriteACT(R.drawable.act_levelcleared00,240,160,7,1.0f,levelClearedN);
      //绘图门
      KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[styleNew][0],doorX-48-144,160,7);
      // The halves are drawn at doorX-192 and 480-(doorX-192), mirror images about x=240; at
      // doorX=288 they sit at 96 and 384.
      KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[styleNew][1],480-(doorX-144-48),160,7);
      //level cleared 表现
	  levelClearedN+=levelClearedN_Inc;
	  // Opacity rises 0.1 per frame, so the label is fully shown after 10 frames.
	  if(levelClearedN>1)
	  {
		levelClearedN=1;
	  }
      //绘图完毕========
      
      doorT1=doorT+1;//先加，再判断，免得下面首次使用出现负数
      // Doors start moving after 61 frames at 20 per frame and are clamped at 288, reached after
      // 15 moving frames.
      if(doorT>60){
        doorX+=doorSp;
      }
      if(doorX>=288){
        doorF=1;//half
        doorX=288;
      }
      if(doorF==1){
        // 20>>0 is 20, so the next button appears about 21 frames after the doors close.
        if(time>(20>>0)){
          //调用view
          KWM_PUB.ReadTouch_Multi();
    	  KWM_PUB.WriteACT(R.drawable.act_doornextbtn06,KWM_PUB.scrXOffest+470,310,7);//480*320
    	  nextBtnShow=true;
        }
        else time++;
      }
      
        //wait vsync
      KWM_Main.c_lib.WaitBLK();
      // The touch area is checked only once the next button shows and touches are read.
      if(nextBtnShow&&KWM_PUB.chkTouchDown(KWM_PUB.scrXOffest+470-200,220,400,160)){
    	  K_Media.soundPlay(R.raw.a_soundbtn,0);//播放声音
    	  KWM_PUB.ReadTouch_Multi();
    	  // Raises the level and rebuilds the terrain with styleNew, so gameStageBeg then opens
    	  // doors of the new style.
    	  init_Upgrade(styleNew);
    	return;
      }
      doorT=doorT1;

    }
  }
  /**
   * Opening doors: starting closed at 288, the halves part by 20 per frame and stop at or below 0
   * (15 frames) or after about 100 frames. The door graphics of the current style are then freed
   * and the ad hidden.
   */
  void gameStageBeg(){
    int doorX=288;//门宽
    int doorSp=20;//门速度
    int time=0;
    while(true){
      KWM_Main.c_lib.getInput().ReadKeyBoard();//只读取检测退出退出键
      //游戏相关
      KWM_Main.c_lib.getGameCanvas().ClearACT();//清除ACT
      //主角
      manPtr.manDo(0);//自动运行
      
      if(KWM_PUB.gameStopFlag==0){//非暂停时
        // During the tutorial the terrain stays in begin/end scrolling; otherwise normal scrolling
        // starts while the doors open.
        if(training==0){
          pullMap_BegAndEnd(0);
        }
        else pullMap();//生成地形
      }
      
      showMap();
      //绘图门
      KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[style][0],doorX-144-48,160,7);
      KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[style][1],480-(doorX-144-48),160,7);
      //绘图完毕==============
      //开启门动作
      doorX-=doorSp;
      if(doorX<=0){
        break;
      }
        //wait vsync
      KWM_Main.c_lib.WaitBLK();
      if(time>100)break;
      else time++;
    }
    //释放当前的ACT
    KWM_PUB.FreeACT(32+style);
    
    DoodleDash.setAdVisibility(false);
  }
  
  void gameUplevel(){
    gameStageOver();
    gameStageBeg();
  }
  
  /**
   * Main level loop. It returns Exit_GameOver when the hero is finally dead, or Exit_Reset or
   * Exit_Quit from the pause menu or back key. Levels advance inside the loop without returning.
   */
  int RunStage(){
    KWM_Button stopBtn=new KWM_Button();
    stopBtn.init(-100, 0, 160, 160, 1);
    stopBtn.clrTouchPr();
    int shineT=0;
    long time=0;//记录时间
    long runCount=0;
    int stageStep=1;//0是教程，1是正常关卡
    int exitFlag=-1;
    int firstGameButtonCount=0;//新册成功了一般按钮标志
    // training 0 means the first game, which starts in tutorial step 0.
    if(training==0)stageStep=0;//第一次玩加载教程，否则不必加载
    manPtr.initBegLife();
    
    manPtr.getBullet().setType(KWM_Bullet.TYPE_bullet_Nor);
    System.gc();
    
    KWM_Main.c_lib.getGameCanvas().ClearACT();
    
    // Shows closed doors at 96 and 384, matching doorX=288 at the start of gameStageBeg.
    KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[style][0],96,160,7);
    KWM_PUB.WriteACT(KWM_Inf_Terrain.styleAll_Door[style][1],480-96,160,7);
    KWM_Main.c_lib.WaitBLK();
    KWM_Main.c_lib.ViewOpen(32);
    
    // The play table starts with only the current style marked as played.
    clrStylePlayFlag();//生成一个玩过的地图数据表
    setStylePlayFlag(style);//此刻为当前玩得的
    
    //开门动画，主角自动运行
    gameStageBeg();
    while(true){
      int shineT1=shineT;
      runCount++;
      switch(stageStep){
      case 0://首次游戏
        gameBegTraining();//训练模式
        // Bit 0x1 records a jump press and 0x2 a fire press; the tutorial ends once both are set.
        if(manPtr.getJumpButton().isPress)firstGameButtonCount|=0x1;
        if(manPtr.getFireButton().isPress)firstGameButtonCount|=0x2;
        if((firstGameButtonCount&0x3)==0x3){
          manPtr.getJumpButton().clrAutoPrFlag();
          manPtr.getFireButton().clrAutoPrFlag();
          training=1;//进入正常游戏
          terrain.produceBegAndEndToNor();
          stageStep=1;
        }
        else{
          // An unpressed button is auto-pressed and a hint drawn next to it; the hint's position
          // depends on the ad-button offset.
          if((firstGameButtonCount&0x1)==0){
            manPtr.getJumpButton().setAutoPrFlag();
            if(KWM_PUB.adBtnPositionOffset>0){
              KWM_PUB.WriteACT(R.drawable.act_helpchar00,50+KWM_PUB.adBtnPositionOffset,200,7);
            }
            else KWM_PUB.WriteACT(R.drawable.act_helpchar00,140,290,7);
          }
          else manPtr.getJumpButton().clrAutoPrFlag();
          if((firstGameButtonCount&0x2)==0){
            manPtr.getFireButton().setAutoPrFlag();
            if(KWM_PUB.adBtnPositionOffset>0){
              KWM_PUB.WriteACT(R.drawable.act_helpchar01,480-(50+KWM_PUB.adBtnPositionOffset),200,7);
            }
            else KWM_PUB.WriteACT(R.drawable.act_helpchar01,340,290,7);
          }
          else manPtr.getFireButton().clrAutoPrFlag();
        }
        break;
      case 1://正常游戏流程
        normalRun();//统一处理多种显示方式
        //分析死亡状况
        if((manPtr.isDead()==KWM_Man.Dead_Shove)||(manPtr.isDead()==KWM_Man.Dead_HealLess)){//彻底死亡
          // In easy mode, being pushed off with lives left puts the hero back instead of ending
          // the game.
          if((manPtr.isDead()==KWM_Man.Dead_Shove)&&(manPtr.getLife()>0)&&(KWM_PUB.gameMode==KWM_PUB._GameEasyMode)){//上车重生
            manPtr.resetManSit();
          }
          else {
            manPtr.getBullet().setType(KWM_Bullet.TYPE_bullet_Nor);
            K_Media.mediaStop(KWM_Inf_Stage.stytleInf[style][5]);
            System.gc();
            return Exit_GameOver;
          }
        }
        // The level switch is deferred until after this frame's vsync.
        if(distance>=1000){
          stageStep=2;//升级
        }
        break;
      case 2://至下一关卡
        break;
      default:break;
      }
      //公共部分
      simpleACT.doAndShow();
      if(KWM_PUB.gameStopFlag==1){
        KWM_Main.menuAll.pauseCloudAct(7);//云
        // pauseMenu returns 0 to resume (exitFlag goes back to -1), 1 to restart, and other
        // non-negative values to quit; a negative value keeps the menu open.
        exitFlag=KWM_Main.menuAll.pauseMenu();
        if(exitFlag>=0){
          if(exitFlag==0){
            exitFlag=-1;//返回游戏
          }
          else if(exitFlag==1){
            exitFlag=Exit_Reset;//重新开始游戏
          }
          else exitFlag=Exit_Quit;//回到主菜单
          KWM_PUB.gameStopFlag=0;
          KWM_Main.menuAll.pauseMenuRelease();
        }
      }
      
      // The game pauses when the app was paused or the top-left area is touched; the app flag is
      // cleared so it pauses only once.
      if((KWM_Main.AppOnPauseFlag==1)||(KWM_PUB.chkTouchDown(-200,0,300+KWM_PUB.adBtnPositionOffset,160))){
        if(KWM_Main.AppOnPauseFlag==1){
          KWM_Main.AppOnPauseFlag=0;
        }
        if(KWM_PUB.gameStopFlag==0){
          KWM_PUB.gameStopFlag=1;
          KWM_Main.menuAll.pauseMenuInit();
        }
      }
      //wait y-sync
      KWM_Main.c_lib.WaitBLK();
      
      //处理关卡阶段变化
      if(stageStep==2){
        // gameUplevel runs its own frame loops and returns with the new level ready, after which
        // normal play resumes.
        K_Media.mediaStop();
        gameUplevel();
        stageStep=1;
        System.gc();//这里gameUplevel()释放了原ACT文件
      }
      
     final int i=(int) (System.currentTimeMillis()-time);
     // The back key opens the pause menu; pressed again while paused, it quits to the main menu.
     if(KWM_Main.c_lib.getInput().CHKUpKey(KeyEvent.KEYCODE_BACK)){
       if(KWM_PUB.gameStopFlag==0){
         KWM_PUB.gameStopFlag=1;
         KWM_Main.menuAll.pauseMenuInit();
       }
       else{
         exitFlag=Exit_Quit;
         KWM_PUB.gameStopFlag=0;
         KWM_Main.menuAll.pauseMenuRelease();
       }
     }
      // shineT counts up and wraps to 0 after passing 400.
      shineT=shineT1+1;
      if(shineT1>400)
      {
    	  shineT=0;
      }

      if(exitFlag>=0)
      {
    	  return exitFlag;
      }
    }
    
  }

  
  int fitY(int xFP){//放置npc用，取得非全空洞处的高度，返回定点数，-1为无
    // Returns a fixed-point y for placing an NPC, or -1. If x lies within the generated terrain, a
    // cell with positive height gives its top directly. Over a gap it uses the height at a random
    // x in the next cell, unless the gap is the newest cell.
    int i=-1;
    int xTemp=KWM_PUB.getFP_Int(xFP);
    int mapBX=getMapBegX_Int();
    int mapEX=getMapEndXInt();
    int mapEndI=getMapEndIndex();
    int index;
    int hTemp;
    if((xTemp<=mapEX)&&(xTemp>mapBX)){//不超过最后右界，也不不超过左边
      hTemp=getHeight(xFP);
      if(hTemp>0){//在正常平台上
        i=KWM_PUB.ToFPINT(KWM_PUB.scrYMax-hTemp);
      }
      else{
        index=getSitCellFromX(xFP);
        if(index!=mapEndI){
          index++;
          if(index>=13)index=0;
          hTemp=getHeight(KWM_PUB.ToFPINT(getTerrain().getX(index)+KWM_PUB.Random(getTerrain().getWidth(index))));
          i=KWM_PUB.ToFPINT(KWM_PUB.scrYMax-hTemp);
        }
      }
    }
    return i;
  }
  
}
