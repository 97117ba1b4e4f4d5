/*
 * Holds static constants for stage setup and on-screen indicators: a table of stage styles, plus
 * drawable IDs for the distance, heart and pause displays.
 */
package com.veldario.DoodleDash;

//stage 的信息

public class KWM_Inf_Stage {

	// inf_Type
	static final int _inf_backGround = 0;
	static final int _inf_foreGround = 1;
	static final int _inf_terrain = 2;
	static final int _inf_thorn = 3;
	static final int _inf_Npc = 4;
	static final int _inf_backMusic = 5;
	/**
	 * Each row is one style, and a column is read with the _inf_ constants above, e.g.
	 * stytleInf[2][_inf_Npc] is 3. Column 0 is a drawable ID, columns 1 to 3 equal the row index,
	 * the Npc column is the row index plus one, and the music column takes Music_TBL entries 0 to
	 * 3, then 6 and 7.
	 */
	static final int[][] stytleInf = 
	{	
		//backGround foreGround terrain thorn Npc backMusic
		{R.drawable.scr_back1,					0, 0, 0, 1, K_Media.Music_TBL[0]},
		{R.drawable.scr_back2,			     	1, 1, 1, 2, K_Media.Music_TBL[1]},
		{R.drawable.scr_back3,					2, 2, 2, 3, K_Media.Music_TBL[2]},
		{R.drawable.scr_back4,					3, 3, 3, 4, K_Media.Music_TBL[3]},
		{R.drawable.scr_back5,					4, 4, 4, 5, K_Media.Music_TBL[6]},
		{R.drawable.scr_back6,					5, 5, 5, 6, K_Media.Music_TBL[7]},
	};

	// 距离表现
	static final int distanceNum_None = R.drawable.act_infchar00;
	static final int[] distanceNum = { R.drawable.act_infchar01, R.drawable.act_infchar02, R.drawable.act_infchar03, R.drawable.act_infchar04,
			R.drawable.act_infchar05, R.drawable.act_infchar06, R.drawable.act_infchar07, R.drawable.act_infchar08, R.drawable.act_infchar09,
			R.drawable.act_infchar0a };
	
	static final int distanceNum_End = R.drawable.act_infchar0d;
	static final int distanceNum_Back = R.drawable.act_infchar0c;

	// 主角信息
	static final int manHeart = R.drawable.act_infchar0b;
	static final int manHeartGray = R.drawable.act_heartgray00;

	// 游戏暂停效果
	static final int gameStopIcon = R.drawable.act_infchar204;
}
