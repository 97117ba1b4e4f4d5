/*
 * Binds the game engine library to its main loop. The constructor builds and configures C_Lib and
 * KWM_Main, onResume starts the game thread once, and the other methods pass lifecycle, key and
 * touch events on. cLib is static so that setAdVisibility can reach the activity without an
 * instance. The game thread runs the main loop and ends the process when it returns.
 */
package com.veldario.DoodleDash;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import oms.GameEngine.C_Lib;
import oms.GameEngine.C_MultiTouch;

public class C_OPhoneApp {
	private static	C_Lib		cLib;			//引擎库
	private			KWM_Main	cMain;				//游戏主循环
	private			C_GameThread	cGameThread;//游戏线程
    public static   C_MultiTouch   cTouchTmp;   //多点触摸
    public static   boolean        mTouchType;  //true多点触摸    false单点触摸

	public C_OPhoneApp(Context context){
		cLib = new C_Lib(context , 3,2048,512);		//创建库
		cMain = new KWM_Main(cLib);
        cLib.setFrameReflashTime(33); 				
		cLib.getMediaManager().Init( 30, 2);		//30个Sound通道	, 2：聲音緩存大小
		cLib.getMediaManager().SetSoundStopEn(true);	//关游池，关闭声音。
		cLib.getGameCanvas().SetMaxLogicLayer(8);//精灵层
		cGameThread = null;							// 游戏主线程在 onResume 中创建
        cTouchTmp   = null;
        cTouchTmp   = new C_MultiTouch();
        mTouchType  = false;
	}
	
	public C_Lib getCLib(){ return cLib;}
	
	public void onPause(){
		KWM_Main.AppOnPauseFlag = 1;	/// 通知游戏主循环已暂停

		cLib.onPause();	
	}
	
	public void onResume()
	{
         // Only the first resume starts the thread; later resumes just resume the library.
         if(cGameThread == null){
        	 cGameThread = new C_GameThread(cLib, cMain);
        	 cGameThread.setPriority(Thread.MIN_PRIORITY);
        	 cGameThread.start();
         }
		cLib.onResume();
	}
	
	/**
	 * Requires onResume to have run, since it joins cGameThread after releasing media.
	 */
	public void onDestory(){
		cLib.getMediaManager().release();
		boolean retry = true;
		while (retry){
			try {
				cGameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		cGameThread = null;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return cMain.onKeyDown(keyCode);
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return cMain.onKeyUp(keyCode);
	}

    public static void setAdVisibility(boolean status){
        DoodleDash activity = (DoodleDash)C_OPhoneApp.cLib.GetActivity();
        // Calls the activity's static method only once the library holds an activity.
        if(activity != null ) DoodleDash.setAdVisibility(status);
    }

	public boolean onTouchEvent(MotionEvent event) {
        boolean _Rt;
        // Single-touch mode, the default, hands the raw coordinates to the main loop and returns
        // its result; multi-touch mode always reports the event handled.
        if (!mTouchType)
            _Rt = cMain.onTouchEvent(event, (int) event.getX(), (int) event.getY());
        else{
            cTouchTmp.handleTouch(event);
            _Rt = true;
        }
		return _Rt;
	}

	private class C_GameThread extends Thread {

		KWM_Main cMain;
		/**
		 * The clib argument is not stored; run uses the outer static cLib.
		 */
		public C_GameThread(C_Lib clib, KWM_Main main){
			cMain = main;
		}
		
		public void run(){
			
			// Registers this thread with the library before the loop starts.
			cLib.SetGameThread(this);
          	cLib.SetBackgroundTop(false);
			cMain.GameMain();
			System.exit( 0); // 確定砍Process
		}
	}

}
