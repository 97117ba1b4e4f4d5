/*
 * Runs the whole game loop on the game thread and forwards activity input to the engine. GameMain
 * shows a splash, loads sounds and saved records, then loops over menu, play and result steps
 * until closeFlag becomes 2, after which it saves records and releases media. Touch and key
 * callbacks feed c_lib's input object, which menus and the map poll. c_lib, the map and the menu
 * are shared as static fields.
 */
package com.veldario.DoodleDash;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAds;
import com.LandeTo.API.CCWebConn;

import oms.GameEngine.C_Lib;

public class KWM_Main {
	/**
	 * Set by the constructor, which must run before GameMain. Other classes, such as the terrain
	 * tables, reach the engine through this field.
	 */
	static C_Lib c_lib=null;
	//game all data--------
	static final KWM_Map map=new KWM_Map();
	static final KWM_Menu menuAll=new KWM_Menu();
	static int AppOnPauseFlag=0;
	
	
	 public KWM_Main(C_Lib clib ){
		c_lib=clib;
	}
	//step----------------------------
	final int _GameStep_Menu=0;
	final int _GameStep_Nor=1;
	final int _GameStep_Result=2;	
	//---------------------------------	
	void GameMain(){	
		int step=_GameStep_Menu;
		int closeFlag=-1;
		int i;
		AppOnPauseFlag=0;
		
			//init screen------		
	    	if(KWM_PUB.scrIsHD==false )
	    		c_lib.getGameCanvas().SetBackgroundDrawOffset(0, KWM_PUB.loadSCR_XOffest); 
	   		c_lib.getGameCanvas().LoadText(R.drawable.scr_wuzla,0,0);
	   		c_lib.ViewOpen(32);
	   				
			// A remote counter connection and the home-ad load run once at startup, before the
			// media load.
			CCWebConn.connectServer(c_lib.GetActivity(), "http://counter.example/w/BasCount/inlineflow?pd=com.veldario.DoodleDash");
			CCHomeAds.loadHomeAds(c_lib.GetActivity());			
			//init media--------	   		
	   		c_lib.getGameCanvas().InitACT(0, R.raw.opeapp);
	   		K_Media.addSoundAll( K_Media.Sound_TBL);
	   //---------------------------------------------------------------------------
	   		KWM_Result.LoadRecord();	        
	   //---------------------------------------------------------------------------
	   		for(i=66;i>0;i--)
	   			c_lib.WaitBLK();
	   		c_lib.ViewDark(32);	   		
	        while(true){
	        	switch(step){
	        	case _GameStep_Menu:
	        		KWM_PUB.setTouchType_Multi(false);
	        		KWM_PUB.gameStopFlag=0;
	        		
	        		// While paused, the loop waits one frame at a time before it starts the menu
	        		// music.
	        		while(DoodleDash.isPause==true){//暫停中		
	        			c_lib.WaitBLK();	        		
	        		}
	        		K_Media.PlayMusic(K_Media.Music_TBL[4],true);
	        		// Menu results: 0 starts normal play, 2 starts easy play, 1 opens more games
	        		// and stays on the menu, and 255 quits. Any other value stays on the menu.
	        		switch( menuAll.mainMenu()){	
	        		case 0:
	        			step=_GameStep_Nor;
	        			K_Media.mediaStop();
	        			KWM_PUB.gameMode=KWM_PUB._GameNormalMode;
	        		break;
	        		
	        		case 1:
	        			K_Media.mediaStop();
	        			step=_GameStep_Menu;
	        			DoodleDash.setAdVisibility(true);
	        			KWM_PUB.moreGame();
	        		break;
	        		
	        		case 2:
	        			step=_GameStep_Nor;
	        			K_Media.mediaStop();
	        			KWM_PUB.gameMode=KWM_PUB._GameEasyMode;
	        		break;
		        		
	        		case 255:	        
	        			closeFlag=2;
	        			K_Media.mediaStop();
	        		break;	        		
	        		default:
	        		break;	        			        	
	        		}
	        		// Releasing the back key on the menu also ends the loop.
	        		if( c_lib.getInput().CHKUpKey(KeyEvent.KEYCODE_BACK)==true )
	        			closeFlag=2;
	        		break;
	        	       	
	      //---------------------------------------------------------
	        	case _GameStep_Nor:
	        		KWM_PUB.setTouchType_Multi(true);
	        		AppOnPauseFlag=0;
	        		
	        		// The per-run counters are reset before the map is set up for a new run.
	        		KWM_Result.setPlayRun(0);
	        		KWM_Result.setPlayKill(0);
	        		map.init_Beg();
	        		// A stage exception is ignored. step stays at play, so the loop starts a new
	        		// run.
	        		try{
	        			closeFlag=map.RunStage();
	        			// Game over fades to the result screen. Reset replays the run and quit
	        			// returns to the menu, and both first store the distance as the farthest
	        			// run if it ties or beats the record.
	        			switch(closeFlag){
	        			case KWM_Map.Exit_GameOver:
	        				closeFlag=-1;
	        				step=_GameStep_Result;
	    	        		c_lib.ViewDark(10);
	        			break;
	        			case KWM_Map.Exit_Reset:
	        				closeFlag=-1;
	        				step=_GameStep_Nor;
	        				if(map.getDistanceTotal()>=KWM_Result.getRunFarthest() )
	            				KWM_Result.setPlayRun_Farthest(map.getDistanceTotal());
	        			break;
	        			case KWM_Map.Exit_Quit:
	        				closeFlag=-1;
	        				step=_GameStep_Menu;
	        				if(map.getDistanceTotal()>=KWM_Result.getRunFarthest() )
	        					KWM_Result.setPlayRun_Farthest(map.getDistanceTotal());
	        			break;
	        			}
	        		}catch(Exception ef){
	        			
	        		}
	        		// After any outcome, the style art is freed, the distance is stored as the
	        		// last run, the game is unstopped and ads are shown again.
	        		map.FreeACT_Style();			
                    KWM_Result.setPlayRun( map.getDistanceTotal());
                    KWM_PUB.gameStopFlag=0;
                    DoodleDash.setAdVisibility(true);
        		break;       	      	
	         //---------------------------------------------------------
	        	case _GameStep_Result:
	        		KWM_PUB.setTouchType_Multi(false);
	        		KWM_PUB.gameStopFlag=0;
	        		c_lib.getGameCanvas().InitACT(17, R.raw.opeapp);
	        		K_Media.PlayMusic(K_Media.Music_TBL[5],true);
	        		// Result menu values: -1 and 1 return to the menu, 0 replays.
	        		switch( menuAll.resultMenu() ){	        			
	        		case -1:
	        			closeFlag=-1;
	        			step=_GameStep_Menu;
	        		break;
	        			        		
	        		case 0:
	        			step=_GameStep_Nor;
	        		break;
	        		
	        		case 1:
	        			step=_GameStep_Menu;
	        		break;
	        		}
        		  // One frame is waited after clearing the sprites, before slot 17 (loaded at the
        		  // top of this step) is freed.
        		  K_Media.mediaStop();
        		  c_lib.getGameCanvas().ClearACT();
        		  c_lib.WaitBLK();
                  					  
        		  KWM_PUB.FreeACT(17);
	        	break;        	
	        	}
	        	if(closeFlag==2)
					break;
	        }
	        //free game media-------------------
	        KWM_Result.SaveInf();
	        KWM_Result.SaveInf();
	        c_lib.getMediaManager().release();
	}
	
	
	public void freeResouce(){
		c_lib.getGameCanvas().FreeAllACT();
		c_lib.getGameCanvas().ViewDark(16);		
	}
	
	
	/**
	 * Only down, move and up actions reach the engine. The event is always reported as handled.
	 */
	public boolean onTouchEvent( MotionEvent evt ,int X ,int Y){
		switch(evt.getAction()){
		case MotionEvent.ACTION_DOWN : 
			c_lib.getInput().SetTouchDown(X,Y);
		break;
		
	    case MotionEvent.ACTION_MOVE :      
	    	c_lib.getInput().SetTouchMove(X,Y);
		break;
	    	
	    case MotionEvent.ACTION_UP :
	    	c_lib.getInput().SetTouchUp(X,Y);
		break;	        	
		}
		return true;			     
	}
	
	/**
	 * Volume down passes 1 and volume up passes 0 to the system volume setter, and both are
	 * consumed. Home, call, end call, camera and menu return false so the system handles them.
	 * Every other key goes to the engine input.
	 */
	public boolean onKeyDown(int keyCode){
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			c_lib.getMediaManager().SetSystemVolume(1);
	     return true;
	     
		case KeyEvent.KEYCODE_VOLUME_UP:
			c_lib.getMediaManager().SetSystemVolume(0);
	    return true;
	        	        		
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENDCALL:
		case KeyEvent.KEYCODE_CAMERA:
		return false;		    
		
		case KeyEvent.KEYCODE_MENU:

		return false;			
		}
		c_lib.getInput().onKeyDown(keyCode);
		return true;
	} 
	
	/**
	 * Volume keys return false on release without being forwarded, matching the fact that they
	 * were handled on press.
	 */
	public boolean onKeyUp(int keyCode){
		switch(keyCode){
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENDCALL:
		case KeyEvent.KEYCODE_CAMERA:
		return false;
			     
     
		case KeyEvent.KEYCODE_HOME:
		return false;		
		
		case KeyEvent.KEYCODE_MENU:
		return false;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
	     return false;
	     
		case KeyEvent.KEYCODE_VOLUME_UP:
	    	 return false;		
		}
		c_lib.getInput().onKeyUp(keyCode);
		return true;		
	}
}
