/*
 * Drives three touch screens of the game: the main menu and the result screen each run their own
 * frame loop until a choice is made, while pauseMenu is called once per frame by its caller and
 * returns -1 until a choice completes. Each frame reads touch and keys, clears the sprite list,
 * queues sprites with KWM_PUB.WriteACT and then waits on c_lib.WaitBLK. A chosen button stops
 * being drawn and is replaced by a burst of chip sprites from setBtnChip, and the screen reports
 * the choice only once its KWM_Chip says all chips are over. Sound and music toggles flip the
 * media manager's state through setSoundStatus and setMusicStatus. pauseMenuInit must run before
 * pauseMenu, which uses the chipPtr and pauseFlag fields it sets.
 */
package com.veldario.DoodleDash;

import android.view.KeyEvent;

import com.LandeTo.API.CCHomeAds;

public class KWM_Menu
{
	/**
	 * Frames handed to showNum for the best-distance numbers in mainMenu.
	 */
	static final int actMainMenuRanNum[]={
		R.drawable.act_mainmenu00,
		R.drawable.act_mainmenu01,
		R.drawable.act_mainmenu02,
		R.drawable.act_mainmenu03,
		R.drawable.act_mainmenu04,
		R.drawable.act_mainmenu05,
		R.drawable.act_mainmenu06,
		R.drawable.act_mainmenu07,
		R.drawable.act_mainmenu08,
		R.drawable.act_mainmenu09,
	};

	/**
	 * Base x for each main-menu slot: 0 to 2 are the buttons drawn and touched in the first loop,
	 * 4 and 5 the sound and music toggles. mainMenu copies these into actX and pushes each outward
	 * by scrXOffest, left if x is below 240 and right otherwise.
	 */
	static final int actMainMenuX_Final[]={
		100,
		138,
		116,
		-1000,
		26,
		97
	};

	/**
	 * Normal frame per slot; entries 4 and 5 are the toggle frames shown while sound or music is
	 * on, with soundClosed_ACT used when it is off.
	 */
	static final int actNor[]={
		R.drawable.act_mainmenu0b,
		R.drawable.act_mainmenu0c,
		R.drawable.act_mainmenu201,
		R.drawable.act_mainmenu201,
		R.drawable.act_mainmenu0d,
		R.drawable.act_mainmenu10,
	};

	/**
	 * Working x positions, rebuilt from actMainMenuX_Final on every mainMenu call; the array
	 * reference is final but its contents change.
	 */
	static final int[] actX=new int[6];

	/**
	 * Extra x shift copied into actX_Offset when adGamePositionOffset is positive; mainMenu copies
	 * only indices 0 to 2.
	 */
	static final int[]actX_Offset_Set={5,5,5,5,KWM_PUB.adGamePositionOffset_Set,KWM_PUB.adGamePositionOffset_Set};
	static final int[]actX_Offset=new int[6];

	static final int actY[]={//Y座標
		101,
		224,
		159,
		-1000,
		290,
		290,
	};

	/**
	 * Chip frames for a button burst. setBtnChip is given length - 1, so the last frame of each
	 * list never becomes a chip; chip_Play_ACT's seven frames give six chips.
	 */
	static final int chip_Play_ACT[] = 
	{
		R.drawable.act_mainmenu12,
		R.drawable.act_mainmenu13,
		R.drawable.act_mainmenu14,
		R.drawable.act_mainmenu15,
		R.drawable.act_mainmenu16,
		R.drawable.act_mainmenu17,
		R.drawable.act_mainmenu18,
	};
	static final int chip_MoreGame_ACT[] = 
	{
		R.drawable.act_mainmenu19,
		R.drawable.act_mainmenu1a,
		R.drawable.act_mainmenu1b,
		R.drawable.act_mainmenu1c,
		R.drawable.act_mainmenu1d,
		R.drawable.act_mainmenu1e
	};

	static final int chip_EasyGame_ACT[] =
	{
		R.drawable.act_mainmenu19,
		R.drawable.act_mainmenu1a,
		R.drawable.act_mainmenu1b,
		R.drawable.act_mainmenu1c,
		R.drawable.act_mainmenu1d,
		R.drawable.act_mainmenu1e
	};

	static final int chip_FullGame_ACT[] =
	{
		R.drawable.act_mainmenu19,
		R.drawable.act_mainmenu1a,
		R.drawable.act_mainmenu1b,
		R.drawable.act_mainmenu1c,
		R.drawable.act_mainmenu1d,
		R.drawable.act_mainmenu1e
	};

	/**
	 * Indexed by the selected main-menu button, so row i is the burst for button i.
	 */
	static final int[][] chipActPtr =
	{
		chip_Play_ACT,
		chip_MoreGame_ACT,
		chip_EasyGame_ACT,
		chip_FullGame_ACT,
	};

	static final int soundClosed_ACT[]={
		R.drawable.act_mainmenu0e,
		R.drawable.act_mainmenu11,
	};

	/**
	 * Touch rects per slot before the scrXOffest shift; touchRect holds the shifted copy, and its
	 * own initial values are overwritten at the start of each mainMenu call.
	 */
	static final int mainMenutouchRect_Final[][]={//{x,y,w,h}
		{47,74,128,53},
		{72,203,127,46},
		{33,138,154,50},
		{72,203,127,46},
		{8,273, 40, 40},
		{81,273, 40, 32}	
	};
	static final int touchRect[][]={
		{57,99,120,56},
		{72,213,127,46},
		{64,176,152,40},
		{72,213,127,46},
		{8,240, 40, 40},
		{81,267, 40, 32}		
	};

	static final int[]res_RunNumACT={
		R.drawable.act_resmenu06,
		R.drawable.act_resmenu07,
		R.drawable.act_resmenu08,
		R.drawable.act_resmenu09,
		R.drawable.act_resmenu0a,
		R.drawable.act_resmenu0b,
		R.drawable.act_resmenu0c,
		R.drawable.act_resmenu0d,
		R.drawable.act_resmenu0e,
		R.drawable.act_resmenu0f, 
	};
	static final int[]res_KillNumACT={
		R.drawable.act_resmenu11,
		R.drawable.act_resmenu12,
		R.drawable.act_resmenu13,
		R.drawable.act_resmenu14,
		R.drawable.act_resmenu15,
		R.drawable.act_resmenu17,
		R.drawable.act_resmenu18,
		R.drawable.act_resmenu19,
		R.drawable.act_resmenu1a,
		R.drawable.act_resmenu1b, 
	};

	/**
	 * Opening frames, indexed by newNoteN 0 to 6 while newNoteFlag is 1 in resultMenu.
	 */
	static final int res_NewNoteOpenACT[]={
		R.drawable.act_resmenu_new06,
		R.drawable.act_resmenu_new05,
		R.drawable.act_resmenu_new04,
		R.drawable.act_resmenu_new00,
		R.drawable.act_resmenu_new01,
		R.drawable.act_resmenu_new02,
		R.drawable.act_resmenu_new03,
	};
	/**
	 * Four frames cycled by newNoteN 0 to 3 after a record; entries 1 and 3 are the same image.
	 */
	static final int res_NewNoteCharACT[]={
		R.drawable.act_resmenu_new07,
		R.drawable.act_resmenu_new08,
		R.drawable.act_resmenu_new09,
		R.drawable.act_resmenu_new08,
	};
	/**
	 * Star reveal frames indexed by starActN, which resultMenu keeps within 0 to 3 when drawing.
	 */
	static final int res_StarAppearACT[]={
		R.drawable.act_resmenu_new0a,
		R.drawable.act_resmenu_new0b,
		R.drawable.act_resmenu_new0c,
		R.drawable.act_resmenu_new0d,
	};

	/**
	 * Flips sound effects: reads the current state, then enables them if off and disables them if
	 * on.
	 */
	void setSoundStatus()
	{
		boolean isOpen = (KWM_Main.c_lib.getMediaManager().GetSoundStatus());

		if(!isOpen)
		{
			KWM_Main.c_lib.getMediaManager().SetSoundEnable(true);
		}
		else
		{
			KWM_Main.c_lib.getMediaManager().SetSoundEnable(false);
		}
	}
	/**
	 * Flips music the same way; turning it off also stops playback with K_Media.mediaStop before
	 * disabling.
	 */
	void setMusicStatus()
	{
		boolean isOpen = (KWM_Main.c_lib.getMediaManager().GetMediaStatus());

		if(!isOpen)
		{
			KWM_Main.c_lib.getMediaManager().SetMediaEnable(true);
		}
		else
		{
			K_Media.mediaStop();
			KWM_Main.c_lib.getMediaManager().SetMediaEnable(false);
		}
	}
	/**
	 * Spawns chipNum chips at (x,y), chip i using frame chipAct[i], passing MaxT and depth through
	 * to addElement with a shared vertical acceleration of 1.5 in ToFPINT units. Each gets a
	 * random horizontal speed plus a base of 2, negated for the first chipNum>>1 chips: with 6
	 * chips, 0 to 2 go one way and 3 to 5 the other; with 5 chips only 0 and 1 are negated. One
	 * break sound plays for the whole burst.
	 */
	void setBtnChip(KWM_Chip chipPtr,int x,int y,int[] chipAct,int chipNum,int MaxT,int depth)
	{
		int i;
		int yASP=KWM_PUB.ToFPINT(1.5f);
		int xSP;
		int ySP;

		for(i=0;i<chipNum;i++)
		{
			xSP=KWM_PUB.Random(KWM_PUB.ToFPINT(8))+KWM_PUB.ToFPINT(2);
			if(i<(chipNum>>1))
			{
				xSP=-xSP;
			}
			// The vertical speed is a random amount, always negated.
			ySP=-KWM_PUB.Random(KWM_PUB.ToFPINT(15));
			chipPtr.addElement(x,y,new int[]{chipAct[i]},MaxT,0,depth,0,xSP,ySP,yASP);
		}
		K_Media.soundPlay(R.raw.a_btn_break,0);
	}
	/**
	 * Runs the main menu until a button's chip burst ends, returning the button index 0 to 2. sel
	 * stays -1 until a touch selects; step moving from 0 to 1 on that touch blocks any further
	 * selection.
	 */
	int mainMenu()
	{
	    int sel = -1;
	    
	    int i, j;
	    final int bestNumY_Beg = 303;
		
	    final int bestNumY_End = 40;
	    
	    int step = 0;
	    // Y offsets of the two best-distance rows, added to bestNumY_Beg; the row at offset 0 is
	    // the one shown at rest. Starts as {0,40}, and a coin flip at entry swaps it to {40,0} so
	    // either record may show first.
	    int[] bestNumY = new int[2];
	    bestNumY[1] = bestNumY_End;
	    KWM_Chip chipPtr = null;

	    final int bestNumX_Offset_Set=10;
	    int bestNumX_Offset=0;
		int[] actRanNum=actMainMenuRanNum;
		int actRanNumT=0;
		int actRanNumN=0;
		
		// Index 0 tracks sound effects and 1 music, 1 meaning on; both are reloaded from the media
		// manager before the loop.
		int[]soundFlag = new int[2];
		
		soundFlag[0]=1;
		soundFlag[1]=1;
		DoodleDash.setAdVisibility(false);
	    // Rebuilding from the _Final tables on every call keeps the scrXOffest shift from stacking
	    // on repeated visits. Example with scrXOffest 20: slot 0 moves from 100 to 80 and its
	    // touch x from 47 to 27.
	    for (i = 0; i < 6; i++)
	    {
	      actX[i] = actMainMenuX_Final[i];
	      for (j = 0; j < 4; j++)
	      {
	        touchRect[i][j] = mainMenutouchRect_Final[i][j];
	      }
	      if (actX[i] < 240)
	      {
	        actX[i] -= KWM_PUB.scrXOffest;
	        touchRect[i][0] -= KWM_PUB.scrXOffest;
	      }
	      else
	      {
	        actX[i] += KWM_PUB.scrXOffest;
	        touchRect[i][0] += KWM_PUB.scrXOffest;
	      }
	    }
	  
		soundFlag[1] = (KWM_Main.c_lib.getMediaManager().GetMediaStatus() ? 1 : 0);
		soundFlag[0] = (KWM_Main.c_lib.getMediaManager().GetSoundStatus() ? 1 : 0);

		chipPtr = new KWM_Chip(null,7);
		chipPtr.clrAll();
		KWM_Main.c_lib.getGameCanvas().LoadText(R.drawable.scr_menu_main, 0, 0);
		KWM_Main.c_lib.ViewOpen(32);
	    if (KWM_PUB.Random(2) == 0)
	    {
	      bestNumY[0] = bestNumY[1];
	      bestNumY[1] = 0;
	    }
	    for(;;)
	    {
	    	int touchX;
	        int touchY;
	      
	      KWM_Main.c_lib.getInput().ReadTouch();
	      KWM_Main.c_lib.getInput().ReadKeyBoard();
	      KWM_Main.c_lib.getGameCanvas().ClearACT();
	      
	      if (KWM_Main.c_lib.getInput().CHKTouchDown())
	      {
	        // Raw touch axes are swapped and the raw x is flipped against scrYMax to get screen
	        // coordinates; -1,-1 stands for no touch this frame.
	        touchX = KWM_Main.c_lib.getInput().GetTouchDownY();
	        touchY = KWM_PUB.scrYMax - KWM_Main.c_lib.getInput().GetTouchDownX();
	      }
	      else
	      {
	        touchX = -1;
	        touchY = -1;
	      }
	    
	      for (i = 0; i < 3; i++)
	      {
	    	   // When adGamePositionOffset is positive, the three buttons, their touch rects and
	    	   // their bursts all move by actX_Offset_Set.
	    	   if(KWM_PUB.adGamePositionOffset>0)
	    	   {
		   	        {
		   				actX_Offset[i]=actX_Offset_Set[i];
		   			}
	    	   }

	    	   // The selected button is no longer drawn, leaving only its chips.
	    	   if(sel!=i)
	    	   {
	    		   KWM_PUB.WriteACT(actNor[i], actX[i]+actX_Offset[i], actY[i],4);
	    	   }
	    	   
	        // Tested only while step is 0, so the first hit wins; the burst starts at the button's
	        // drawn position.
	        if (step == 0 && KWM_PUB.chkTouch(touchRect[i][0]+actX_Offset[i], touchRect[i][1],touchRect[i][2], touchRect[i][3], touchX, touchY, 0, 0) == 1)
	        {
				CCHomeAds.setHomeAdsVisible(false);

	          sel = i;
	          step = 1;          
	          setBtnChip(chipPtr,actX[i]+actX_Offset[i],actY[i],chipActPtr[i],chipActPtr[i].length-1,19,7);
	        }
	      }
	      
	      chipPtr.doAndShow();
	      
	      // Toggles at slots 4 and 5 show the on or off frame and stay live even after a button is
	      // chosen.
	      for(i=0;i<2;i++)
	      {
	    	  if(soundFlag[i]==1)
	    	  {
	    		  KWM_PUB.WriteACT(actNor[i+4], actX[i+4], actY[i+4],4); 
	    	  }
	    	  else
	    	  {
	    		  KWM_PUB.WriteACT(soundClosed_ACT[i], actX[i+4], actY[i+4],4); 
	    	  }
	  		
		      if(KWM_PUB.chkTouch(touchRect[i+4][0], touchRect[i+4][1],touchRect[i+4][2], touchRect[i+4][3], touchX, touchY, 0, 0)==1)
		      {
					CCHomeAds.setHomeAdsVisible(false);

		        K_Media.soundPlay(R.raw.a_soundbtn,0);
				// soundFlag flips between 1 and 0 with the toggle; for music, PlayMusic is called
				// after the flip whether music is now on or off.
				soundFlag[i] = ((soundFlag[i] +1) %2);
		        if(i==0)
				{
					setSoundStatus();
				}
		        else
		        {
		        	setMusicStatus();
		        	K_Media.PlayMusic(K_Media.Music_TBL[4], true);
		        }
		      }
	      }
	      // Best-distance rotation: state 0 waits until actRanNumT passes 240 frames, then state 1
	      // or 2 slides the rows by 2 a frame for 20 frames. Example from {0,40}: state 1 steps to
	      // {2,38}, {4,36} and on to {40,0}, so row 1 ends at y 303 and row 0 at 343.
	      actRanNumT++;
			if (actRanNumN == 0)
			{
				if (actRanNumT > 240)
				{
					actRanNumT = 0;
					if (bestNumY[0] == 0)
					{
						actRanNumN = 1;
					}
					else {
						actRanNumN = 2;
					}
				}
			}
			else if(actRanNumN == 1)
			{
				bestNumY[0] += 2;
				bestNumY[1] -= 2;
				if (bestNumY[0] >= bestNumY_End)
				{
					bestNumY[0] = bestNumY_End;
					bestNumY[1] = 0;
					actRanNumT = 0;
					actRanNumN = 0;
				}
			}
			else
			{
				bestNumY[1] += 2;
				bestNumY[0] -= 2;
				if (bestNumY[1] >= bestNumY_End)
				{
					bestNumY[1] = bestNumY_End;
					bestNumY[0] = 0;
					actRanNumT = 0;
					actRanNumN = 0;
				}
			}
		    if(KWM_PUB.adGamePositionOffset>0)
		    {
				bestNumX_Offset=bestNumX_Offset_Set;
		    }
			for (j = 0; j < 2; j++)
		      {
		        // A row is drawn only while sliding or while its offset is 0 or less, so at rest
		        // just one row shows. Row 1 shows the Easy record with act_mainmenu300, row 0 the
		        // normal record with act_mainmenu0f.
		        if (actRanNumN != 0 || bestNumY[j] <= 0)
		        {
		        	 if(j==1)
		        	 {
				          KWM_PUB.WriteACT(R.drawable.act_mainmenu300,190+bestNumX_Offset,bestNumY[j] + bestNumY_Beg,4);
				          KWM_PUB.showNum(actRanNum, KWM_Result.playRunTotal_Farthest_Easy,
				              321+bestNumX_Offset, bestNumY[j] + bestNumY_Beg - 4, 16, 5,4,0);
		        	 }
		        	 else
		        	 {
		        		  KWM_PUB.WriteACT(R.drawable.act_mainmenu0f, 190+bestNumX_Offset,bestNumY[j] + bestNumY_Beg,4);
		 		          KWM_PUB.showNum(actRanNum, KWM_Result.playRunTotal_Farthest,
		 		              321+bestNumX_Offset, bestNumY[j] + bestNumY_Beg - 4, 16, 5,4,0);
		        	 }
			          KWM_PUB.WriteACT(R.drawable.act_mainmenu0a, 341+bestNumX_Offset, bestNumY[j] + bestNumY_Beg - 2,4);
		        }
		      }
	    
	      KWM_Main.c_lib.WaitBLK();
	      
	      // The back key exits at once with sel 0xff, skipping the fade that normal selection gets.
	      if (KWM_Main.c_lib.getInput().CHKUpKey(KeyEvent.KEYCODE_BACK))
	      {
	        sel = 0xff;
	        break;
	      }
	      // Normal exit waits for the chosen burst to finish, then fades out before returning sel.
	      if (step == 1 && chipPtr.isAllOver() == 1)
	      {
	    	  KWM_Main.c_lib.ViewDark(32);
	        break;
	      }
	    }
	    return sel;
	}

	
	/**
	 * Pause state shared by pauseMenuInit, pauseMenu and pauseMenuRelease; pauseFlag is -1 until a
	 * pause button is hit, then holds its index.
	 */
	KWM_Chip chipPtr=null;
	int pauseFlag;
	
	/**
	 * Per toggle, column 0 is the on frame and column 1 the off frame.
	 */
	final int[][] pauseSoundACT={
			{R.drawable.act_mainmenu0d,R.drawable.act_mainmenu0e},
			{R.drawable.act_mainmenu10,R.drawable.act_mainmenu11},
	};
	final int pauseSound_ActX[]={194,271};
	final int pauseSound_ActY[]={268,276};
	final int pausetouchRect_Sound[][]=
	{
		{173,253,40,40},
		{249,257,40,40},
	};
	final int pauseBtnACT[]=
	{
		R.drawable.act_pausemenu13,
		R.drawable.act_pausemenu14,
		R.drawable.act_pausemenu15,
	};
	/**
	 * One chip list per pause button, given to setBtnChip with length - 1.
	 */
	int[][] pauseBtnChipAct=
	{
			{
				R.drawable.act_pausemenu00,
				R.drawable.act_pausemenu01,
				R.drawable.act_pausemenu02,
				R.drawable.act_pausemenu03,
				R.drawable.act_pausemenu04,
				R.drawable.act_pausemenu05,
			},
			{
				R.drawable.act_pausemenu06,
				R.drawable.act_pausemenu07,
				R.drawable.act_pausemenu08,
				R.drawable.act_pausemenu09,
				R.drawable.act_pausemenu0a,
				R.drawable.act_pausemenu0b,
				R.drawable.act_pausemenu0c,
			},
			{
				R.drawable.act_pausemenu0d,
				R.drawable.act_pausemenu0e,
				R.drawable.act_pausemenu0f,
				R.drawable.act_pausemenu10,
				R.drawable.act_pausemenu11,
				R.drawable.act_pausemenu12,
			},
			
	};
	final int pauseBtn_ActX[]={234,234,234};
	final int pauseBtn_ActY[]={80,145,212};
	final int pauseBtnTouchRect[][]=
	{
		{174, 42, 120, 49},
		{175,108,120,49},
		{175,176,120,49},
	};
	
	/**
	 * Must run before pauseMenu, which calls doAndShow on chipPtr every frame.
	 */
	void pauseMenuInit()
	{
		chipPtr=new KWM_Chip(null,7);
		chipPtr.clrAll();
		pauseFlag=-1;
	}
	void pauseMenuRelease()
	{
		chipPtr=null;
		pauseFlag=-1;
	}

	/**
	 * One frame of the pause menu, called repeatedly by its caller; returns -1 until a button is
	 * hit and its burst is over, then that button's index 0 to 2.
	 */
	int pauseMenu()
	{
		int i;
		boolean soundF;
		
		for(i=0;i<3;i++)
		{
			if(pauseFlag != i) KWM_PUB.WriteACT(pauseBtnACT[i], pauseBtn_ActX[i], pauseBtn_ActY[i],7);
			// Once pauseFlag is set, the other buttons stay drawn but ignore touches.
			if(pauseFlag<0)
			{
				if(KWM_PUB.chkTouchDown(pauseBtnTouchRect[i][0], pauseBtnTouchRect[i][1], pauseBtnTouchRect[i][2], pauseBtnTouchRect[i][3]))
				{
					pauseFlag=i;
		        	setBtnChip(chipPtr,pauseBtn_ActX[i], pauseBtn_ActY[i], pauseBtnChipAct[i],pauseBtnChipAct[i].length-1,10,7);
				}
			}
		}
		
		// Toggle icons read the media manager each frame rather than a cached flag, so they match
		// the state right after a touch.
		for(i=0;i<2;i++)
		{
			if(i==0)
			{
				soundF=KWM_Main.c_lib.getMediaManager().GetSoundStatus();
			}
			else
			{
		    	soundF=KWM_Main.c_lib.getMediaManager().GetMediaStatus();
			}
	    	if(soundF)
	    	{
	    		KWM_PUB.WriteACT(pauseSoundACT[i][0], pauseSound_ActX[i], pauseSound_ActY[i],7);
	    	}
	    	else
	    	{
	    		KWM_PUB.WriteACT(pauseSoundACT[i][1], pauseSound_ActX[i], pauseSound_ActY[i],7);
	    	}
	    	if(KWM_PUB.chkTouchDown(pausetouchRect_Sound[i][0], pausetouchRect_Sound[i][1],pausetouchRect_Sound[i][2], pausetouchRect_Sound[i][3]))
	    	{
	        	K_Media.soundPlay(R.raw.a_soundbtn,0);
		        	if(i==0)
					{
						setSoundStatus();
					}
					else
					{
						setMusicStatus();

						// Music that was just turned on is restarted through map.replayStyleMid.
						if(KWM_Main.c_lib.getMediaManager().GetMediaStatus() == true)
						{
							KWM_Main.map.replayStyleMid();
						}
					}
	    	}
		}
		// gameStopFlag is 0 only while doAndShow runs and is left at 1 afterwards.
		KWM_PUB.gameStopFlag=0;
		chipPtr.doAndShow();
		KWM_PUB.gameStopFlag=1;
		if(pauseFlag>=0 && chipPtr.isAllOver()==1)
		{
			return pauseFlag;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Draws a strip of 18 cloud tiles 32 wide at y 160, starting at 16 - scrXOffest; with
	 * scrXOffest 0 the tiles start at 16, 48 and so on up to 560.
	 */
	void pauseCloudAct(int depth)
	{
		final int actCloud = R.drawable.act_pause00;
		final int actCloud_Y = 160;
	    final int actCloud_W = 32;
	      int x;
	      int i;
	      
	      x = 16;
	      x -= KWM_PUB.scrXOffest;
	      for (i = 0; i < 18; i++)
	      {
	        KWM_PUB.WriteACT(actCloud, x, actCloud_Y,depth);
	        x += actCloud_W;
	      }
	}


	
	final int res_BtnACT[]=
	{
		R.drawable.act_resmenu1c,
		R.drawable.act_resmenu1d,
	};
	int[][] res_BtnChipAct=
	{
			{
				R.drawable.act_resmenu1e,
				R.drawable.act_resmenu1f,
				R.drawable.act_resmenu20,
				R.drawable.act_resmenu21,
				R.drawable.act_resmenu22,
				R.drawable.act_resmenu23,
			},
			{
				R.drawable.act_resmenu26,
				R.drawable.act_resmenu27,
				R.drawable.act_resmenu28,
				R.drawable.act_resmenu29,
				R.drawable.act_resmenu2a,
				R.drawable.act_resmenu2b,
				R.drawable.act_resmenu2c,
			},
			
	};
	/**
	 * Button positions and touch rects on the result screen are shifted right by scrXOffest when
	 * used.
	 */
	final int res_Btn_ActX[]={418,416};
	final int res_Btn_ActY[]={236,298};
	final int res_BtnTouchRect[][]=
	{
		{344,224, 136,32},
		{352,273, 128,32},
	};
	/**
	 * Ghost introduction art indexed [ghostIntro][ghostIntro_Buf]: six ghosts, each with two
	 * character frames and matching positions in the Sit tables.
	 */
	final int res_GhostIntroduce_Char[][]=
	{
			{R.drawable.act_resmenughost02,R.drawable.act_resmenughost03},
			{R.drawable.act_resmenughost05,R.drawable.act_resmenughost06},
			{R.drawable.act_resmenughost08,R.drawable.act_resmenughost09},
			{R.drawable.act_resmenughost0b,R.drawable.act_resmenughost0c},
			{R.drawable.act_resmenughost201,R.drawable.act_resmenughost202},
			{R.drawable.act_resmenughost301,R.drawable.act_resmenughost302},
	};
	final int res_GhostIntroduce_CharSit[][][]=
	{
			{{23,311},{19,300}},
			{{21,307},{21,307}},
			{{21,307},{26,310}},
			{{25,317},{19,307}},
			{{32,317},{36,313}},
			{{52,317},{36,313}},
	};
	final int res_GhostIntroduce_Ghost[]=
	{
		R.drawable.act_resmenughost01,
		R.drawable.act_resmenughost04,
		R.drawable.act_resmenughost07,
		R.drawable.act_resmenughost0a,
		R.drawable.act_resmenughost200,
		R.drawable.act_resmenughost300,
	};
	final int res_GhostIntroduce_GhostSit[][]=//Ghost
	{
			{21,271},
			{21,269},
			{21,269},
			{21,269},
			{21,277},
			{18,273},
	};
	final int res_GhostIntroduce_Under=R.drawable.act_resmenughost00;
	/**
	 * The result screen runs as steps. Step 0 is a short delay, 1 counts the numbers up, 2 reveals
	 * stars, 3 shows the new-record note, 4 waits for a button, and 5 plays the button break. It
	 * returns the button index, or -1 for the back key.
	 */
	int resultMenu()
	{
		int recordFlag=0;
		int step=0;
		int time1=0;
		int time2=0;
		// Picks the ghost and which of its two character frames to show for this whole visit.
		int ghostIntro=KWM_PUB.Random(6);
		int ghostIntro_Buf=KWM_PUB.Random(2);
		int runNum_show=0;
		int killNum_show=0;
		final int runNum=KWM_Result.playRunTotal;
		final int killNum=KWM_Result.playKillTotal;
		final int runFarthest=KWM_Result.getRunFarthest();
		final int[] starFlag=new int[5];
		final int[] starX=new int[5];
		starX[0]=283;
		starX[1]=324;
		starX[2]=361;
		starX[3]=402;
		starX[4]=439;
		final int[] starY=new int[5];
		starY[0]=160;
		starY[1]=182;
		starY[2]=151;
		starY[3]=183;
		starY[4]=160;
		// Run thresholds for the stars; only entries 0 to 4 are compared, so entry 0 lights the
		// first star for any non-negative run.
		final int[] starLevel=new int[7];
		starLevel[0]=0;
		starLevel[1]=1000;
		starLevel[2]=2000;
		starLevel[3]=3000;
		starLevel[4]=4000;
		starLevel[5]=5000;
		starLevel[6]=6000;
		int starLevelCount=0;
		int starActT=0;
		int starActN=0;
		int newNoteFlag=0;
		int newNoteN=0;
		int newNoteT=0;
		final int res_NewNoteNoneACT=R.drawable.act_resmenu_new04;//new 04
		final int[] btnFlag=new int[2];
		
		int btnSel=0;
		KWM_Chip chipPtr=null;
		
		KWM_Main.c_lib.getGameCanvas().LoadText(R.drawable.scr_menu_result, 0, 0);
	    for(;;)
	    {
	      KWM_Main.c_lib.getInput().ReadTouch();
	      KWM_Main.c_lib.getInput().ReadKeyBoard();
	      KWM_Main.c_lib.getGameCanvas().ClearACT();
	      switch(step)
	      {
	      		case 0:
	      			// Trace: time1 reaches 2 on the second frame, which triggers ViewOpen after
	      			// WaitBLK; on the third it passes 2 and step becomes 1.
	      			time1++;
	      			if(time1>2)
	      			{
	      				time1=0;
	      				time2=0;
	      				step++;
	      			}
	      			break;
	      		case 1:
	      			// Counts up 89 run and 6 kill per frame, clamped to the totals. Example runNum
	      			// 200: 89, 178, then 200. Once both match, 16 more frames pass before step 2;
	      			// while counting, the tick sound plays every other frame.
	      			if(runNum_show<runNum) runNum_show+=89;
	      			if(runNum_show>=runNum) runNum_show=runNum;
	      			if(killNum_show<killNum) killNum_show+=6;
	      			if(killNum_show>=killNum) killNum_show=killNum;
	      			if(runNum_show==runNum && killNum_show==killNum)
	      			{
	      				time1++;
	      				if(time1>15)
	      				{
	      					time1=0;
	      					time2=0;
	      					step++;
	      				}
	      				break;
	      			}
	      			else
	      			{
	      				if(time2==0)
	      				{
	      					K_Media.soundPlay(R.raw.a_resnum,0);
	      				}
	      				time2++;
	      				if(time2>1)time2=0;
	      			}
	      			break;
	      		case 2:
	      			// Star starLevelCount animates only if the run reaches its threshold; starActN
	      			// advances every second frame and after passing 3 the star is marked done (2)
	      			// and the next is tried. Example runNum 2500: stars 0 to 2 light, star 3 needs
	      			// 3000, so step moves on.
	      			if(starLevelCount<5)
	      			{
	      				if(starLevel[starLevelCount]<=runNum)
	      				{
	      					starFlag[starLevelCount]=1;
	      					starActT++;
	      					if(starActT>1)
	      					{
	      						if(starActN==0)
	      						{
	      							K_Media.soundPlay(R.raw.a_resstar,0);
	      						}
	      						starActT=0;
	      						starActN++;
	      					}
	      					if(starActN>3)
	      					{
	      						starActN=0;
	      						starFlag[starLevelCount]=2;
	      						starLevelCount++;
	      					}
	      					break;
	      				}
	      			}
	      			step++;
	      			break;
	      		case 3:
	      			// A new record needs a run strictly above the stored farthest. newNoteN
	      			// advances every third frame through the opening frames; after it passes 6 it
	      			// is set to 2 for the looping phase, the record is stored and recordFlag
	      			// requests a save.
	      			if(runNum>runFarthest)
	      			{
	      				newNoteFlag=1;
	      				newNoteT++;
	      				if(newNoteT>2)
	      				{
	      					if(newNoteN==0)
	      					{
	      						K_Media.soundPlay(R.raw.a_resnew,0);
	      					}
	      					newNoteT=0;
	      					newNoteN++;
	      				}
	      				if(newNoteN>6)
	      				{
	      					newNoteFlag=2;
	      					newNoteN=2;
	      					recordFlag=1;
	      					KWM_Result.setPlayRun_Farthest(runNum);
	      					step++;
	      				}
	      				break;
	      			}
	      			else
	      			{
	      				step++;
	      			}
	      			break;
	      		case 4:
	      			// After a record the frames loop with newNoteN 0 to 3, advancing every 7
	      			// frames.
	      			if(newNoteFlag==2)
	      			{
	      				newNoteT++;
	      				if(newNoteT>6)
	      				{
	      					newNoteT=0;
	      					newNoteN++;
	      				}
	      				if(newNoteN>3)newNoteN=0;
	      			}
	      			
	      			int touchX;
	      			int touchY;
	      			
				    if (KWM_Main.c_lib.getInput().CHKTouchDown())
				    {
				      touchX = KWM_Main.c_lib.getInput().GetTouchDownY();
				      touchY = KWM_PUB.scrYMax - KWM_Main.c_lib.getInput().GetTouchDownX();
				    }
				    else
				    {
				      touchX = -1;
				      touchY = -1;
				    }
				    
				    for(int i=0;i<2;i++)
				    {
				        // A hit hides the button through btnFlag and builds a new KWM_Chip with
				        // that list's length before spawning the burst.
				        if(KWM_PUB.chkTouch(res_BtnTouchRect[i][0]+KWM_PUB.scrXOffest, res_BtnTouchRect[i][1], res_BtnTouchRect[i][2], res_BtnTouchRect[i][3], touchX, touchY,0,0) == 1)
				        {
				        	btnFlag[i]=1;
				        	chipPtr = new KWM_Chip(null, res_BtnChipAct[i].length);
				        	setBtnChip(chipPtr, res_Btn_ActX[i]+KWM_PUB.scrXOffest, res_Btn_ActY[i], res_BtnChipAct[i], res_BtnChipAct[i].length - 1,10,7);
				        	btnSel=i;
				        	step++;
				        }
				    }
	      			break;
	      			
	      		case 5:
					chipPtr.doAndShow();
					chipPtr.isAllOver();
					break;
	      	}
	      // Ghost art is drawn every frame, shifted left by scrXOffest.
	      KWM_PUB.WriteACT(res_GhostIntroduce_Under,0-KWM_PUB.scrXOffest,KWM_PUB.scrYMax,4);
	      KWM_PUB.WriteACT(res_GhostIntroduce_Char[ghostIntro][ghostIntro_Buf], res_GhostIntroduce_CharSit[ghostIntro][ghostIntro_Buf][0]-KWM_PUB.scrXOffest,res_GhostIntroduce_CharSit[ghostIntro][ghostIntro_Buf][1],4);
	      KWM_PUB.WriteACT(res_GhostIntroduce_Ghost[ghostIntro], res_GhostIntroduce_GhostSit[ghostIntro][0]-KWM_PUB.scrXOffest,res_GhostIntroduce_GhostSit[ghostIntro][1],4);
	      
	      KWM_PUB.WriteACT(R.drawable.act_resmenu01,104,39,4);
	      KWM_PUB.showNum(res_RunNumACT, runNum_show,210,65,18,5,4,0);
	      KWM_PUB.WriteACT(R.drawable.act_resmenu10,232,65,4);
	      
	      KWM_PUB.WriteACT(R.drawable.act_resmenu02,78,99,4);
	      KWM_PUB.showNum(res_KillNumACT, killNum_show,153,121,12,5,4,0);
	      KWM_PUB.WriteACT(R.drawable.act_resmenu16,178,119,4);
	      
	      // Star state 0 shows the empty frame, 1 the empty frame plus the current reveal frame, 2
	      // the filled frame.
	      for(int i=0;i<5;i++)
	      {
	    	  if(starFlag[i]==0)
	    	  {
	    		  KWM_PUB.WriteACT(R.drawable.act_resmenu24,starX[i],starY[i],4);
	    	  }
	    	  else if(starFlag[i]==1)
	    	  {
	    		  KWM_PUB.WriteACT(R.drawable.act_resmenu24,starX[i],starY[i],4);
	    		  KWM_PUB.WriteACT(res_StarAppearACT[starActN],starX[i],starY[i],4);
	    		  
	    	  }
	    	  else
	    	  {
	    		  KWM_PUB.WriteACT(R.drawable.act_resmenu25,starX[i],starY[i],4);
	    	  }
	      }
	      
		// newNoteFlag 0 shows res_NewNoteNoneACT with opening frame 0; 1 plays the opening frames,
		// adding char frame 2 when newNoteN is 2; 2 shows the looping char frames.
		if (newNoteFlag == 0)
		{
			KWM_PUB.WriteACT(res_NewNoteNoneACT, 399,56,4);
			KWM_PUB.WriteACT(res_NewNoteOpenACT[0], 399,56,4);
		}
		else if(newNoteFlag==1)
		{
			if(newNoteN == 0 || newNoteN == 1)
			{
				KWM_PUB.WriteACT(res_NewNoteNoneACT, 399,56,4);
			}
			KWM_PUB.WriteACT(res_NewNoteOpenACT[newNoteN], 399,56,4);
			if(newNoteN == 2)
			{
				KWM_PUB.WriteACT(res_NewNoteCharACT[2], 399,49,4);
			}
		}
		else if (newNoteFlag == 2)
		{
			KWM_PUB.WriteACT(res_NewNoteNoneACT, 399,56,4);
			KWM_PUB.WriteACT(res_NewNoteCharACT[newNoteN], 399,49,4);
		}
		for(int i=0;i<2;i++)
		{
			if(btnFlag[i]==0)
			{
				KWM_PUB.WriteACT(res_BtnACT[i], res_Btn_ActX[i]+KWM_PUB.scrXOffest, res_Btn_ActY[i],4);
			}
		}
		
	      KWM_Main.c_lib.WaitBLK();
	      if(step==0 && time1==2)
	      {
	    	  KWM_Main.c_lib.ViewOpen(32);
	      }
	      // Normal exit once the burst is over, fading with ViewDark(10) and returning btnSel.
	      if(step==5 && chipPtr.isAllOver()==1)
	      {
	    	  KWM_Main.c_lib.ViewDark(10);
	        break;
	      }
	      // Tested after the burst exit, so on the frame the burst ends the button result wins
	      // over a back press.
	      if (KWM_Main.c_lib.getInput().CHKUpKey(KeyEvent.KEYCODE_BACK))
	      {
	    	  KWM_Main.c_lib.ViewDark(10);
	    	  btnSel=-1;
	        break;
	      }
	      // Saves once, in the same frame the record was stored, then clears the request.
	      if(recordFlag==1)
	      {
	    	  recordFlag=0;
	    	  KWM_Result.SaveInf();
	      }
	    }
	    return btnSel;
	}

}
