/*
 * Stand-in for the oms.GameEngine engine's canvas: it keeps the background, the sprites written
 * in the current frame and the loaded sprite slots, and draws nothing. There is no sprite data,
 * so every sprite is one placeholder box of SPRITE_SIZE.
 */
package oms.GameEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C_GameCanvas {
	/** Side of the placeholder box of every sprite; 13 terrain cells of it cover the 480-px screen. */
	public static final int SPRITE_SIZE = 48;

	private volatile int background;
	private List<int[]> sprites = new ArrayList<>();
	private volatile List<int[]> shown = new ArrayList<>();
	private final Map<Integer, Integer> slots = new HashMap<>();
	int maxLogicLayer, spriteOffsetX, spriteOffsetY, backgroundOffsetX, backgroundOffsetY, darkFrames;

	/** Sets the screen's background. */
	public void LoadText(int res, int x, int y) { background = res; }
	public int getBackground() { return background; }

	public void WriteSprite(int res, int x, int y, int attr) {
		sprites.add(new int[] {res, x, y, attr});
	}

	public void WriteSprite(int res, int x, int y, int attr, float rotate, float scale) {
		WriteSprite(res, x, y, attr);
	}

	public void ClearACT() { sprites = new ArrayList<>(); }

	/** Called at the end of a frame: what was written is what the screen shows until the next one. */
	void showFrame() { shown = new ArrayList<>(sprites); }

	/** The sprites of the last frame shown, each {res, x, y, attr}. */
	public List<int[]> getShownSprites() { return shown; }

	public synchronized void InitACT(int slot, int res) { slots.put(slot, res); }
	public synchronized void FreeACT(int slot) { slots.remove(slot); }
	public synchronized void FreeAllACT() { slots.clear(); }

	/** The box reaches SPRITE_SIZE left of its hot spot (down the game's screen). */
	public int GetSpriteXHitL(int res) { return SPRITE_SIZE; }
	/** The box starts at its hot spot (the game's left edge). */
	public int GetSpriteYHitU(int res) { return 0; }
	/** The box reaches SPRITE_SIZE below its hot spot (to the game's right). */
	public int GetSpriteYHitD(int res) { return SPRITE_SIZE; }

	public void SetMaxLogicLayer(int layers) { maxLogicLayer = layers; }
	public void SetSpriteDrawOffset(int x, int y) { spriteOffsetX = x; spriteOffsetY = y; }
	public void SetBackgroundDrawOffset(int x, int y) { backgroundOffsetX = x; backgroundOffsetY = y; }
	public void ViewDark(int frames) { darkFrames = frames; }
}
