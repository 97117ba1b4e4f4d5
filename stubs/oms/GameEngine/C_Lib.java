/*
 * Stand-in for the oms.GameEngine engine, which is not part of this project: it keeps the
 * game's canvas, input and media manager and paces its frames. It draws and plays nothing.
 */
package oms.GameEngine;

import android.app.Activity;
import android.content.Context;

public class C_Lib {
	private final Context mContext;
	private final C_GameCanvas gameCanvas = new C_GameCanvas();
	private final C_Input input = new C_Input();
	private final C_MediaManager mediaManager;
	private Activity activity;
	private volatile long frameTime = 33;
	private long lastFrame;
	int canvasWidth, canvasHeight, reflashWidth, reflashHeight;
	float canvasScaleX = 1, canvasScaleY = 1, reflashDensity = 1;
	Thread gameThread;
	boolean backgroundTop, paused;

	public C_Lib(Context context, int layers, int spriteBuffer, int textBuffer) {
		mContext = context;
		mediaManager = new C_MediaManager(context);
	}

	public C_GameCanvas getGameCanvas() { return gameCanvas; }
	public C_Input getInput() { return input; }
	public C_MediaManager getMediaManager() { return mediaManager; }
	public Context getMContext() { return mContext; }

	public void SetActivity(Activity activity) { this.activity = activity; }
	public Activity GetActivity() { return activity; }

	/** The frame period in milliseconds. */
	public void setFrameReflashTime(int ms) { frameTime = ms; }

	/** Ends a frame: shows what was written and waits until one period has passed since the last frame. */
	public void WaitBLK() {
		gameCanvas.showFrame();
		long wait = lastFrame + frameTime - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.currentTimeMillis();
	}

	/** Fades the view in over the given number of frames. */
	public void ViewOpen(int frames) {
		for (int i = 0; i < frames; i++) WaitBLK();
	}

	/** Fades the view out over the given number of frames. */
	public void ViewDark(int frames) {
		for (int i = 0; i < frames; i++) WaitBLK();
	}

	public void SetCanvaseSize(int width, int height) { canvasWidth = width; canvasHeight = height; }
	public void SetCanvasScale(float scaleX, float scaleY) { canvasScaleX = scaleX; canvasScaleY = scaleY; }
	public void SetReflashSize(int width, int height, float density) {
		reflashWidth = width;
		reflashHeight = height;
		reflashDensity = density;
	}
	public void SetGameThread(Thread thread) { gameThread = thread; }
	public void SetBackgroundTop(boolean top) { backgroundTop = top; }
	public void onPause() { paused = true; }
	public void onResume() { paused = false; }
}
