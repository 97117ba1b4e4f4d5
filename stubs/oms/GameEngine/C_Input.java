/*
 * Stand-in for the oms.GameEngine engine's single-touch and key input, read by the menus.
 * Touches and keys arrive on the UI thread; ReadTouch and ReadKeyBoard, called once a frame on
 * the game thread, take what arrived since their previous call and hold it for that frame.
 */
package oms.GameEngine;

import java.util.HashSet;
import java.util.Set;

public class C_Input {
	private int offsetX, offsetY;
	private boolean downPending, touchDown;
	private int pendingX, pendingY, downX, downY;
	private Set<Integer> keysUpPending = new HashSet<>();
	private Set<Integer> keysUp = new HashSet<>();

	public synchronized void SetScreenOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public synchronized void SetTouchDown(int x, int y) {
		downPending = true;
		pendingX = x - offsetX;
		pendingY = y - offsetY;
	}

	public synchronized void SetTouchMove(int x, int y) {}

	public synchronized void SetTouchUp(int x, int y) {}

	public synchronized void ReadTouch() {
		touchDown = downPending;
		downX = pendingX;
		downY = pendingY;
		downPending = false;
	}

	public synchronized boolean CHKTouchDown() { return touchDown; }
	public synchronized int GetTouchDownX() { return downX; }
	public synchronized int GetTouchDownY() { return downY; }

	public synchronized void onKeyDown(int key) {}

	public synchronized void onKeyUp(int key) { keysUpPending.add(key); }

	public synchronized void ReadKeyBoard() {
		keysUp = keysUpPending;
		keysUpPending = new HashSet<>();
	}

	/** Whether the key was released before the last ReadKeyBoard. */
	public synchronized boolean CHKUpKey(int key) { return keysUp.contains(key); }
}
