/*
 * Static tables of drawable resource IDs for six terrain styles. Each style has three upper floor
 * tiles, three lower tiles that repeat one ID, and two door frames, and the per-part tables are
 * indexed by style number starting at 0. The ID getters clamp a bad style or type to 0 so a lookup
 * never goes out of bounds, while the count getters return 0 for a bad style.
 */
package com.veldario.DoodleDash;

public class KWM_Inf_Terrain {
	//style1-------------------------------------------------------------------------------------
	static final int[] style1_U={
		R.drawable.act_floor101,
		R.drawable.act_floor102,
		R.drawable.act_floor103};
	static final int[] style1_D={
		R.drawable.act_floor104,
		R.drawable.act_floor104,
		R.drawable.act_floor104};
	static final int[] style1_Door={
		R.drawable.act_door00,
		R.drawable.act_door01};
	//style2-------------------------------------------------------------------------------------
	static final int[] style2_U={
		R.drawable.act_floor202,
		R.drawable.act_floor201,
		R.drawable.act_floor200};
	static final int[] style2_D={
		R.drawable.act_floor203,
		R.drawable.act_floor203,
		R.drawable.act_floor203};
	static final int[] style2_Door={
		R.drawable.act_door200,
		R.drawable.act_door201};
	//style3-------------------------------------------------------------------------------------
	static final int[] style3_U={
		R.drawable.act_floor301,
		R.drawable.act_floor302,
		R.drawable.act_floor303};
	static final int[] style3_D={
		R.drawable.act_floor300,
		R.drawable.act_floor300,
		R.drawable.act_floor300};
	static final int[] style3_Door={
		R.drawable.act_door300,
		R.drawable.act_door301};
	//style4-------------------------------------------------------------------------------------
	static final int[] style4_U={
		R.drawable.act_floor401,
		R.drawable.act_floor402,
		R.drawable.act_floor403};
	static final int[] style4_D={
		R.drawable.act_floor400,
		R.drawable.act_floor400,
		R.drawable.act_floor400};
	static final int[] style4_Door={
		R.drawable.act_door400,
		R.drawable.act_door401};
	//style5-------------------------------------------------------------------------------------
	static final int[] style5_U={
		R.drawable.act_floor500,
		R.drawable.act_floor501,
		R.drawable.act_floor502};
	static final int[] style5_D={
		R.drawable.act_floor507,
		R.drawable.act_floor507,
		R.drawable.act_floor507};
	static final int[] style5_Door={
		R.drawable.act_door500,
		R.drawable.act_door501};
		//style6-------------------------------------------------------------------------------------
	static final int[] style6_U={
		R.drawable.act_floor600,
		R.drawable.act_floor601,
		R.drawable.act_floor602};
	static final int[] style6_D={
		R.drawable.act_floor603,
		R.drawable.act_floor603,
		R.drawable.act_floor603};
	static final int[] style6_Door={
		R.drawable.act_door600,
		R.drawable.act_door601};
	
	
	/**
	 * Row 0 is style1 and row 5 is style6, so a caller's style number is the row index, not the
	 * suffix in the array name.
	 */
	static final int[][] styleAll_U={
		style1_U,style2_U,style3_U,style4_U,style5_U,style6_U	
	};
	static final int[][] styleAll_D={
		style1_D,style2_D,style3_D,style4_D,style5_D,style6_D	
	};
	static final int[][] styleAll_Door={
		style1_Door,style2_Door,style3_Door,style4_Door,style5_Door,style6_Door	
	};
	
	
	
	/**
	 * The style count is read from the upper table alone, which works because the upper, lower and
	 * door tables each hold six rows.
	 */
	static int getStyleAllNum(){
		return styleAll_U.length;
	}
	/**
	 * Any style outside 0 to 5 gives a count of 0 instead of an index error.
	 */
	static int getStyleUpNum(int style){
		if( style<getStyleAllNum() && style>= 0)
			return styleAll_U[style].length; 
		else
			return 0;
			
	}
	static int getStyleDownNum(int style){
		if( style<getStyleAllNum() && style>= 0)
			return styleAll_D[style].length; 
		else
			return 0;
			
	}
	/**
	 * Style is clamped before type, so the type check uses the clamped style's length. For
	 * example, (7, 2) becomes style 0 and type 2, giving act_floor103, and (1, 5) becomes type 0,
	 * giving act_floor202.
	 */
	static int getStyleUpActID(int style,int type){
		if( style>=getStyleAllNum() || style<0) 
			style=0;
		if(type<0 || type>=getStyleUpNum(style))
			type=0;
		return styleAll_U[style][type];		
	}
	static int getStyleDownActID(int style,int type){
		if( style>=getStyleAllNum() || style<0) 
			style=0;
		if(type<0 || type>= getStyleDownNum(style))
			type=0;
		return styleAll_D[style][type];		
	}
	/**
	 * This uses the second upper tile (type 1) of the style. It needs KWM_Main.c_lib to be set
	 * already, which the KWM_Main constructor does.
	 */
	static int getStyleBaseW(int style){
		return KWM_Main.c_lib.getGameCanvas().GetSpriteYHitD(getStyleUpActID(style,1));
	}
}
