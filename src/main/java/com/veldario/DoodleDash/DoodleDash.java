/*
 * Full-screen activity that hosts the game. onCreate builds C_OPhoneApp, picks a canvas mode from
 * the display size, and writes the resulting screen metrics into KWM_PUB. It then stacks a
 * GameView and an ad banner in one RelativeLayout. Lifecycle, key and touch events go to
 * C_OPhoneApp and the view. Banner visibility, banner placement and the more-games screen are
 * changed by posting messages to Handlers, so these calls can come from the game thread while the
 * views change on the Handler's looper. clickMoreGames removes the banner before launching
 * MoreGames, and onResume puts it back.
 */
package com.veldario.DoodleDash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.LandeTo.API.MoreGames;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import oms.GameEngine.C_MultiTouch;
import oms.GameEngine.GameView;

public class DoodleDash extends Activity implements AdListener {
    private GameView			cView		    = null;		// For Frame绘图
    private	C_OPhoneApp			cOPhoneApp		= null;		// 游戏库

    /**
     * Set true in onPause and false in onResume, each after the super call.
     */
    static boolean isPause=false;

    public  RelativeLayout activityLayout;

    //AdMob
    private String AdMobID = "YOUR_ADMOB_PUBLISHER_ID";
    public static AdView adView;
    /**
     * Last value given to setAdVisibility; mHandler reads it when applying visibility.
     */
    private static boolean adViewStatus = true;
    /**
     * Current banner alignment rule, read by AdViewHandler and resumeMoreGames.
     */
    private int mLayoutMode = RelativeLayout.ALIGN_PARENT_TOP;

    /**
     * Static so the static setAdVisibility can post to it; it only applies adViewStatus to adView.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (adViewStatus) {
                adView.setVisibility(View.VISIBLE);
            }
            else {
                adView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cOPhoneApp = new C_OPhoneApp(this);
        cOPhoneApp.getCLib().SetActivity(this);
        {//根据手机像素大小尺寸设置
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
          final int loadSCR_Width;
            final int loadSCR_Height;
            // Sizes are normalised to portrait, with width as the shorter side: an 800x480 display
            // gives width 480 and height 800.
            if(dm.widthPixels < dm.heightPixels){
                loadSCR_Width  = dm.widthPixels;
                loadSCR_Height = dm.heightPixels;
            }else{
                loadSCR_Width  = dm.heightPixels;
                loadSCR_Height = dm.widthPixels;
            }
            // For example, 480x800 is HD because 480 > 320; 320x480 is not, as neither side
            // exceeds its limit.
            boolean  isEnoughForRender = 	(loadSCR_Width > 320 || loadSCR_Height > 576);		//宽或高大于320*576 则启用HD

            if (isEnoughForRender){	//启用HD 功能！
                // HD mode: the canvas takes the full screen size and a 320x576 layout is scaled to
                // it; 480x800 scales by 1.5 and about 1.39.
                cOPhoneApp.getCLib().SetCanvaseSize(loadSCR_Width, loadSCR_Height);
                // The same negated offset goes to input, multi-touch and sprite drawing as the
                // second coordinate, so touches and drawing shift together.
                cOPhoneApp.getCLib().getInput().SetScreenOffset(0, 0 - KWM_PUB.loadSCR_XOffest);
                C_MultiTouch.SetScreenOffset(0, 0 - KWM_PUB.loadSCR_XOffest);
                cOPhoneApp.getCLib().getGameCanvas().SetSpriteDrawOffset(0, 0 - KWM_PUB.loadSCR_XOffest);
                cOPhoneApp.getCLib().SetCanvasScale	(loadSCR_Width / (float) 320, loadSCR_Height / (float) 576);	//设置缩放比例

                // scrXMax ends as 576 minus the negated offset, that is 576 plus loadSCR_XOffest.
                KWM_PUB.scrXMax  = 576                    ;
                KWM_PUB.scrXOffest = 0-KWM_PUB.loadSCR_XOffest ;		//offset再往上offest
                KWM_PUB.scrXMax  = KWM_PUB.scrXMax-KWM_PUB.scrXOffest     ;
                KWM_PUB.scrIsHD = true;
            }
            else{	//使用本来低 解 Mode
                KWM_PUB.scrIsHD = false;
                // Low-res mode: the long side is raised to at least 480 (320 becomes 480). Any
                // excess over scrXMax_Standard is halved into the offset and taken off scrXMax.
                KWM_PUB.scrXMax = loadSCR_Height;
                if(KWM_PUB.scrXMax<480)KWM_PUB.scrXMax=480;
                if (KWM_PUB.scrXMax>KWM_PUB.scrXMax_Standard ){
                    KWM_PUB.scrXOffest= (KWM_PUB.scrXMax-KWM_PUB.scrXMax_Standard) /2 ;
                }
                else
                {
                    KWM_PUB.scrXOffest=0;
                }
                KWM_PUB.scrXMax = KWM_PUB.scrXMax -KWM_PUB.scrXOffest  ;

                // Here only the refresh size is set, with the display's scaled density, instead of
                // a canvas size and scale.
                cOPhoneApp.getCLib().SetReflashSize(loadSCR_Width, loadSCR_Height, dm.scaledDensity);
            }
        }

        activityLayout = new RelativeLayout(this);
        this.setContentView(activityLayout);

        cView = new GameView(this);
        cView.SetDraw(cOPhoneApp.getCLib());
        activityLayout.addView(cView);

        //AD
        adView = new AdView(this, AdSize.BANNER, AdMobID);
        AdRequest request=new AdRequest();
        adView.setAdListener(this);
        adView.loadAd(request);

        final RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mLayoutMode = RelativeLayout.ALIGN_PARENT_TOP;
        activityLayout.addView(adView, adWhirlLayoutParams);
        // These _Set offsets are only copied into the live offsets in onReceiveAd, so the game
        // shifts for the banner only after an ad arrives. The button offset is the banner height
        // less scrXOffest, floored at 0.
        KWM_PUB.adGamePositionOffset_Set = AdSize.BANNER.getHeight();
        KWM_PUB.adBtnPositionOffset_Set = KWM_PUB.adGamePositionOffset_Set - KWM_PUB.scrXOffest;
        if(KWM_PUB.adBtnPositionOffset_Set < 0) KWM_PUB.adBtnPositionOffset_Set = 0;

    }


    public void FullScreen(boolean _FullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        // Toggles only the full-screen bit; FLAG_LAYOUT_NO_LIMITS is added in either case.
        if (_FullScreen)
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        else
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setAttributes(attrs);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    /****************************************************************************
     *  ANDROID APPLICATION事件
     ***************************************************************************/
    @Override
    protected void onPause() {
        // The view and the engine pause before the framework's onPause.
        cView.onPause();
        cOPhoneApp.onPause();
        super.onPause();
        isPause=true;
    }

    @Override
    protected void onResume() {
        FullScreen(true);
        // Puts the banner back if the more-games screen removed it, before the engine and view
        // resume.
        resumeMoreGames();
        cOPhoneApp.onResume();
        cView.onResume();
        super.onResume();
        isPause=false;
    }

    @Override
    protected void onDestroy() {
        // The engine shuts down first, releasing media and waiting for the game thread.
        cOPhoneApp.onDestory();
        cView.onDestory();
        adView.stopLoading();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return cOPhoneApp.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Unlike the other key events, this one goes to the framework rather than to C_OPhoneApp.
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return cOPhoneApp.onKeyUp(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The engine's result is dropped, so every touch is reported as handled.
        cOPhoneApp.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDismissScreen(Ad ad) {

    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Copying the precomputed offsets here applies the banner shift only after a successful
        // load.
        KWM_PUB.adGamePositionOffset = KWM_PUB.adGamePositionOffset_Set;
        KWM_PUB.adBtnPositionOffset = KWM_PUB.adBtnPositionOffset_Set;
    }

    /**
     * 设置广告条是否可见
     */
    public static void setAdVisibility(boolean status){
        // Showing restores the button offset only when an ad has been received
        // (adGamePositionOffset above zero). Hiding zeroes it and leaves the game offset alone.
        // The view change itself is posted to mHandler.
        adViewStatus = status;
        if(adViewStatus){
            if(KWM_PUB.adGamePositionOffset > 0)
                KWM_PUB.adBtnPositionOffset =KWM_PUB.adBtnPositionOffset_Set;
        } else
            KWM_PUB.adBtnPositionOffset = 0;

        Message msg = mHandler.obtainMessage();
        mHandler.sendMessage(msg);

    }

    /**
     * Ignores the message contents and reapplies the layout from mLayoutMode.
     */
    private Handler mAdHandler = new Handler() {
        public void handleMessage(Message msg) {
            AdViewHandler();
        }
    };

    public void AdViewHandler() {
        RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each branch sets one vertical rule and clears the other with 0; any other mode leaves
        // neither rule set.
        if (mLayoutMode == RelativeLayout.ALIGN_PARENT_TOP) {
            adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else if (mLayoutMode == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        adView.setLayoutParams(adWhirlLayoutParams);
        adView.invalidate();
    }

    public void SetAdViewLayout(int align){
        mLayoutMode = align;
        Message msg = mAdHandler.obtainMessage();
        Bundle b = new Bundle();
        // This bundle is not read; mAdHandler acts only on mLayoutMode.
        b.putString("text", "VISIBLE");
        b.putInt("viz", 0);
        msg.setData(b);
        mAdHandler.sendMessage(msg);
    }


    //用于处理MoreGames与Game的refresh
    private boolean mClickMoreGames = false;
    /**
     * Called from onResume. It re-adds the banner using mLayoutMode, which holds an
     * ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM constant, as the rule verb.
     */
    public void resumeMoreGames(){
        if(mClickMoreGames){
            mClickMoreGames = false;
            RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adWhirlLayoutParams.addRule(mLayoutMode, RelativeLayout.TRUE);
            activityLayout.addView(adView,adWhirlLayoutParams);
        }
    }
    private Handler mMoreGames = new Handler(){
        public void handleMessage(Message msg){
            moreGames();
        }
    };
    public void clickMoreGames(){
        // The flag is set before the message is posted, so the next onResume knows to re-add the
        // banner.
        mClickMoreGames = true;
        Message msg = mMoreGames.obtainMessage();
        mMoreGames.sendMessage(msg);
    }
    public void moreGames(){
        // Removing the banner here is why resumeMoreGames must add it back.
        activityLayout.removeView(adView);
        Intent intent = new Intent(this, MoreGames.class);
        startActivity(intent);
    }

}
