/*
 * Stand-in for the oms.GameEngine engine's game view: the Android view that the activity adds to
 * its layout and that the engine would draw into. It keeps its library and draws nothing.
 */
package oms.GameEngine;

import android.content.Context;
import android.view.View;

public class GameView extends View {
	private C_Lib lib;
	private boolean paused, destroyed;

	public GameView(Context context) { super(context); }

	public void SetDraw(C_Lib lib) { this.lib = lib; }
	public void onPause() { paused = true; }
	public void onResume() { paused = false; }
	public void onDestory() { destroyed = true; }
}
