/*
 * Stand-in for the oms.GameEngine engine's multi-touch input, read in play. handleTouch records
 * each pointer, in up to SLOTS slots by pointer id, going down, moving and going up; ReadTouch,
 * called once a frame, takes one frame's worth. An up that arrives in the same frame as its down
 * is reported a frame later, so that a quick tap is still seen pressed for one frame.
 */
package oms.GameEngine;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class C_MultiTouch {
	static final int SLOTS = 4;
	private static int offsetX, offsetY;

	private final Slot[] pending = new Slot[SLOTS];
	private final Slot[] frame = new Slot[SLOTS];

	private static class Slot {
		boolean down, up;
		int downX, downY;
		List<int[]> moves = new ArrayList<>();
	}

	public C_MultiTouch() {
		for (int i = 0; i < SLOTS; i++) {
			pending[i] = new Slot();
			frame[i] = new Slot();
		}
	}

	public static void SetScreenOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public synchronized void handleTouch(MotionEvent event) {
		int action = event.getActionMasked();
		for (int p = 0; p < event.getPointerCount(); p++) {
			int id = event.getPointerId(p);
			if (id < 0 || id >= SLOTS) continue;
			Slot slot = pending[id];
			int x = (int) event.getX(p) - offsetX;
			int y = (int) event.getY(p) - offsetY;
			boolean actionPointer = p == event.getActionIndex();
			if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_POINTER_DOWN && actionPointer)) {
				slot.down = true;
				slot.downX = x;
				slot.downY = y;
			} else if (action == MotionEvent.ACTION_MOVE) {
				slot.moves.add(new int[] {x, y});
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
					|| (action == MotionEvent.ACTION_POINTER_UP && actionPointer)) {
				slot.up = true;
			}
		}
	}

	public synchronized void ReadTouch() {
		for (int i = 0; i < SLOTS; i++) {
			Slot p = pending[i];
			Slot f = new Slot();
			f.down = p.down;
			f.downX = p.downX;
			f.downY = p.downY;
			f.moves = p.moves;
			f.up = p.up && !p.down;
			frame[i] = f;
			Slot next = new Slot();
			next.up = p.up && p.down;
			pending[i] = next;
		}
	}

	public synchronized int getTouchDownId(int i) { return frame[i].down ? i : -1; }
	public synchronized int getTouchDownX(int i) { return frame[i].downX; }
	public synchronized int getTouchDownY(int i) { return frame[i].downY; }
	public synchronized int getTouchMoveId(int i) { return frame[i].moves.isEmpty() ? -1 : i; }
	public synchronized int getTouchMoveCount(int i) { return frame[i].moves.size(); }
	public synchronized int getTouchMoveX(int i, int k) { return frame[i].moves.get(k)[0]; }
	public synchronized int getTouchMoveY(int i, int k) { return frame[i].moves.get(k)[1]; }
	public synchronized int getTouchUpId(int i) { return frame[i].up ? i : -1; }
}
