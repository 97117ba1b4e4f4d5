/*
 * Shows the ad picture named in CCHomeAds full screen, stretched to fill the window, and maps each
 * finger lift back onto a 320x480 picture grid so the close and free rectangles held in CCHomeAds
 * can be hit-tested. onCreate loads the picture, calls adInFlow once and posts mClose so the
 * screen finishes after mAdsShowTime milliseconds. A tap on the free area opens mFreeAdsUrl, calls
 * adOutFlow and finishes. onDestroy removes the pending post.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/** 全屏显示下载的广告图：点关闭区域关闭，点免费区域打开下载链接，显示mAdsShowTime毫秒后自动关闭 */
public class CCHomeAdsActivity extends Activity {
	/**
	 * Touches are scaled from the view's size to this grid: in a 640x960 view a lift at (586, 48)
	 * becomes (293, 24).
	 */
	public static final int PictureWidth = 320, PictureHeight = 480;	// 广告图坐标（关闭与免费区域）的大小
	private ImageView mAdsView;
	private final Handler mHandler = new Handler();
	/**
	 * The same instance is posted in onCreate and removed in onDestroy; removeCallbacks only drops
	 * a post of this exact object.
	 */
	private final Runnable mClose = new Runnable() {
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Without a folder set in CCHomeAds, the picture is read from the app's private files
		// directory.
		String folder = CCHomeAds.mFileFolderPath != null ? CCHomeAds.mFileFolderPath : getFilesDir().getAbsolutePath();
		mAdsView = new ImageView(this);
		mAdsView.setScaleType(ImageView.ScaleType.FIT_XY);
		// decodeFile gives null when the file is missing or unreadable; the view then stays empty,
		// but the timed close still runs.
		mAdsView.setImageBitmap(BitmapFactory.decodeFile(folder + "/" + CCHomeAds.mFileName));
		setContentView(mAdsView);
		CCHomeAds.adInFlow();
		mHandler.postDelayed(mClose, CCHomeAds.mAdsShowTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift counts as a tap; down and move events are still consumed so the later
		// events of the gesture reach this method.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		// 屏幕坐标换算成广告图坐标
		int x = (int) (event.getX() * PictureWidth / mAdsView.getWidth());
		// The int cast truncates, so an edge tap that scales to 23.9 lands on 23.
		int y = (int) (event.getY() * PictureHeight / mAdsView.getHeight());
		// Close is tested first, so a point inside both rectangles only closes the ad.
		if (isInside(CCHomeAds.mCloseBtn, x, y)) {
			finish();
		} else if (isInside(CCHomeAds.mFreeAdsBtn, x, y)) {
			// The link goes to whatever app handles ACTION_VIEW for that URI; the ad is then
			// closed.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CCHomeAds.mFreeAdsUrl)));
			CCHomeAds.adOutFlow();
			finish();
		}
		return true;
	}

	/**
	 * Edges count as inside: with left 280, a tap at x 280 hits.
	 */
	private static boolean isInside(CCHomeAds.CRect rect, int x, int y) {
		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}

	@Override
	protected void onDestroy() {
		// Without this, the delayed finish would still run after the activity was destroyed.
		mHandler.removeCallbacks(mClose);
		super.onDestroy();
	}
}
