/*
 * Holds the player character's and shots' animation frames as static tables of Android drawable
 * resource IDs, with no methods. Man_RunACT, Man_JumpACT, Man_FireACT and Man_hurtACT each have
 * eight rows, and a row index picks the same kind of frames in all four: index 4 uses rocket
 * images and index 5 the same seven car frames in each. Every row of Man_JumpACT is the first
 * three frames of the matching Man_RunACT row, except the car row, which keeps all seven. Each
 * one-dimensional table is a single frame sequence in its stored order.
 */
package com.veldario.DoodleDash;

//人物动画信息
public class KWM_Inf_Man {

	//人物奔跑动画信息
	static final int[][] Man_RunACT = { {
			R.drawable.act_manrun01, R.drawable.act_manrun02,
			R.drawable.act_manrun03, R.drawable.act_manrun04,
			R.drawable.act_manrun05, R.drawable.act_manrun00 }, {
			R.drawable.act_manspread01, R.drawable.act_manspread02,
			R.drawable.act_manspread03, R.drawable.act_manspread04,
			R.drawable.act_manspread05, R.drawable.act_manspread00 }, {
			R.drawable.act_manlaser01, R.drawable.act_manlaser02,
			R.drawable.act_manlaser03, R.drawable.act_manlaser04,
			R.drawable.act_manlaser05, R.drawable.act_manlaser00 }, {
			R.drawable.act_manpistol01, R.drawable.act_manpistol02,
			R.drawable.act_manpistol03, R.drawable.act_manpistol04,
			R.drawable.act_manpistol05, R.drawable.act_manpistol00 }, {
			R.drawable.act_manrocket03, R.drawable.act_manrocket04,
			R.drawable.act_manrocket05, R.drawable.act_manrocket06,
			R.drawable.act_manrocket07, R.drawable.act_manrocket02 }, {
			R.drawable.act_mancar00, R.drawable.act_mancar01,
			R.drawable.act_mancar02, R.drawable.act_mancar03,
			R.drawable.act_mancar04, R.drawable.act_mancar05,
			R.drawable.act_mancar06 }, {
			R.drawable.act_manrun01, R.drawable.act_manrun02,
			R.drawable.act_manrun03, R.drawable.act_manrun04,
			R.drawable.act_manrun05, R.drawable.act_manrun00 }, {
			R.drawable.act_manlight01, R.drawable.act_manlight02,
			R.drawable.act_manlight03, R.drawable.act_manlight04,
			R.drawable.act_manlight05, R.drawable.act_manlight00 }

	};

	//人物跳跃动画信息
	static final int[][] Man_JumpACT = { {
			R.drawable.act_manrun01, R.drawable.act_manrun02,
			R.drawable.act_manrun03}, {
			R.drawable.act_manspread01, R.drawable.act_manspread02,
			R.drawable.act_manspread03, }, {
			R.drawable.act_manlaser01, R.drawable.act_manlaser02,
			R.drawable.act_manlaser03, }, {
			R.drawable.act_manpistol01, R.drawable.act_manpistol02,
			R.drawable.act_manpistol03, }, {
			R.drawable.act_manrocket03, R.drawable.act_manrocket04,
			R.drawable.act_manrocket05, }, {
			R.drawable.act_mancar00, R.drawable.act_mancar01,
			R.drawable.act_mancar02, R.drawable.act_mancar03,
			R.drawable.act_mancar04, R.drawable.act_mancar05,
			R.drawable.act_mancar06 }, {
			R.drawable.act_manrun01, R.drawable.act_manrun02,
			R.drawable.act_manrun03, }, {
			R.drawable.act_manlight01, R.drawable.act_manlight02,
			R.drawable.act_manlight03}

	};

	//人物射击动画信息
	static final int[][] Man_FireACT = { {
			R.drawable.act_manfire00, R.drawable.act_manfire01,
			R.drawable.act_manfire02, R.drawable.act_manfire02 }, {
			R.drawable.act_manspread06, R.drawable.act_manspread07 }, {
			R.drawable.act_manlaser06, R.drawable.act_manlaser07,
			R.drawable.act_manlaser08 }, { R.drawable.act_manpistol06,
			R.drawable.act_manpistol06, R.drawable.act_manpistol07,
			R.drawable.act_manpistol07, R.drawable.act_manpistol07 }, {
			R.drawable.act_manrocket00, R.drawable.act_manrocket01 }, {
			R.drawable.act_mancar00, R.drawable.act_mancar01,
			R.drawable.act_mancar02, R.drawable.act_mancar03,
			R.drawable.act_mancar04, R.drawable.act_mancar05,
			R.drawable.act_mancar06 }, {
			R.drawable.act_manfire00, R.drawable.act_manfire01,
			R.drawable.act_manfire02, R.drawable.act_manfire02 }, {
			R.drawable.act_manlight06, R.drawable.act_manlight07 }

	};

	//人物落地滚动画信息
	static final int[] Man_WelterACT = { R.drawable.act_manwelter00,
			R.drawable.act_manwelter01, R.drawable.act_manwelter02,
			R.drawable.act_manwelter03, R.drawable.act_manwelter04,
			R.drawable.act_manwelter05, R.drawable.act_manwelter06 };

	//人物受死动画信息
	static final int[] Man_Dead_HealLessACT = { R.drawable.act_mandead_hl00,
			R.drawable.act_mandead_hl01, R.drawable.act_mandead_hl02,
			R.drawable.act_mandead_hl03, R.drawable.act_mandead_hl04,
			R.drawable.act_mandead_hl05 };
	/**
	 * A one-entry table, so this death pose is a single still image rather than a sequence; index
	 * 0 is its only valid index.
	 */
	static final int[] Man_Dead_ShoveACT = { R.drawable.act_mandead_shove00 };
	/**
	 * Holds exactly the same seven frames as Man_WelterACT in the same order, but as a separate
	 * array, so editing one table leaves the other unchanged.
	 */
	static final int[] Man_Dead_ShoveACT2 = { R.drawable.act_manwelter00,
			R.drawable.act_manwelter01, R.drawable.act_manwelter02,
			R.drawable.act_manwelter03, R.drawable.act_manwelter04,
			R.drawable.act_manwelter05, R.drawable.act_manwelter06 };
	/**
	 * Five smoke frames kept apart from the character's own death frames.
	 */
	static final int[] Man_Dead_ShoveSmokeACT = {
			R.drawable.act_manshove_smoke00, R.drawable.act_manshove_smoke01,
			R.drawable.act_manshove_smoke02, R.drawable.act_manshove_smoke03,
			R.drawable.act_manshove_smoke04 };
	/**
	 * A one-frame table; index 0 is its only valid index.
	 */
	static final int[] Man_blood = { R.drawable.act_manblood00 };

	//人物受伤动画信息
	static final int[][] Man_hurtACT = {
			{ R.drawable.act_manhurt_nor00, R.drawable.act_manhurt_nor01, },
			{ R.drawable.act_manhurt_nor00, R.drawable.act_manhurt_nor01, },
			{ R.drawable.act_manhurt_nor00, R.drawable.act_manhurt_nor01, },
			{ R.drawable.act_manhurt_nor00, R.drawable.act_manhurt_nor01, },
			{ R.drawable.act_manrocket08, R.drawable.act_manrocket09, },
			{ R.drawable.act_mancar00, R.drawable.act_mancar01,
					R.drawable.act_mancar02, R.drawable.act_mancar03,
					R.drawable.act_mancar04, R.drawable.act_mancar05,
					R.drawable.act_mancar06 },
			{ R.drawable.act_manhurt_nor00, R.drawable.act_manhurt_nor01, },
			{ R.drawable.act_manhurt_light00, R.drawable.act_manhurt_light01, }
	};
	/**
	 * Three frames; the trailing comma after the last entry adds no element.
	 */
	static final int[] Man_hurt_ShineACT = { R.drawable.act_manhurt_shine00,
			R.drawable.act_manhurt_shine01, R.drawable.act_manhurt_shine02, };

	//人物车技动画信息
	static final int[] Man_CarWillBoom = { R.drawable.act_mancar07,
			R.drawable.act_mancar08 };
	/**
	 * Eleven frames, act_mancar09 through act_mancar13 in suffix order (09, 0a to 0f, 10 to 13),
	 * continuing after the 07 and 08 used by Man_CarWillBoom.
	 */
	static final int[] Man_CarBoom = { R.drawable.act_mancar09,
			R.drawable.act_mancar0a, R.drawable.act_mancar0b,
			R.drawable.act_mancar0c, R.drawable.act_mancar0d,
			R.drawable.act_mancar0e, R.drawable.act_mancar0f,
			R.drawable.act_mancar10, R.drawable.act_mancar11,
			R.drawable.act_mancar12, R.drawable.act_mancar13 };
	/**
	 * Nine rows of one frame each, one row per piece, following the same suffix order: row 0 is
	 * act_mancar_buf09 and row 8 is act_mancar_buf11.
	 */
	static final int[][] Man_CarBoomChip = { { R.drawable.act_mancar_buf09 },
			{ R.drawable.act_mancar_buf0a }, { R.drawable.act_mancar_buf0b },
			{ R.drawable.act_mancar_buf0c }, { R.drawable.act_mancar_buf0d },
			{ R.drawable.act_mancar_buf0e }, { R.drawable.act_mancar_buf0f },
			{ R.drawable.act_mancar_buf10 }, { R.drawable.act_mancar_buf11 }, };
	/**
	 * Three frames, buf00 to buf02, the low end of the act_mancar_buf range that the other car
	 * smoke and piece tables also draw from.
	 */
	static final int[] Man_CarDownSmoke = { R.drawable.act_mancar_buf00,
			R.drawable.act_mancar_buf01, R.drawable.act_mancar_buf02 };
	/**
	 * Lists buf08 down to buf03 in descending order, then three 0 entries, giving nine slots of
	 * which only the first six are drawable IDs; code that steps to the end of this table reaches
	 * the 0 slots.
	 */
	static final int[] Man_CarRunSmoke = { R.drawable.act_mancar_buf08,
			R.drawable.act_mancar_buf07, R.drawable.act_mancar_buf06,
			R.drawable.act_mancar_buf05, R.drawable.act_mancar_buf04,
			R.drawable.act_mancar_buf03, 0, 0, 0 };

	//武器子弹信息
	static final int[] bullet_NorACT = { R.drawable.act_firenor00,
			R.drawable.act_firenor01, R.drawable.act_firenor02,
			R.drawable.act_firenor03, R.drawable.act_firenor04,
			R.drawable.act_firenor05, };
	/**
	 * The same eight act_dankeb frames as bullet_PistolDankeACT, held as a separate array.
	 */
	static final int[] bullet_NorDankeACT = { R.drawable.act_dankeb00,
			R.drawable.act_dankeb01, R.drawable.act_dankeb02,
			R.drawable.act_dankeb03, R.drawable.act_dankeb04,
			R.drawable.act_dankeb05, R.drawable.act_dankeb06,
			R.drawable.act_dankeb07 };
	/**
	 * Takes the last spread frame, 05, while bullet_SpreadFireACT below takes 00 to 04, so the two
	 * tables split one numbered range without overlap.
	 */
	static final int[] bullet_SpreadACT = { R.drawable.act_firespread05, };
	static final int[] bullet_SpreadFireACT = { R.drawable.act_firespread00,
			R.drawable.act_firespread01, R.drawable.act_firespread02,
			R.drawable.act_firespread03, R.drawable.act_firespread04, };
	/**
	 * Eight act_danke frames, distinct from the act_dankeb frames used by the normal and pistol
	 * tables.
	 */
	static final int[] bullet_DankeACT = { R.drawable.act_danke00,
			R.drawable.act_danke01, R.drawable.act_danke02,
			R.drawable.act_danke03, R.drawable.act_danke04,
			R.drawable.act_danke05, R.drawable.act_danke06,
			R.drawable.act_danke07 };
	/**
	 * Three rows of three laser frames; each row starts with the frame that ended the row before
	 * (02, then 04), so consecutive rows overlap by one image and together cover frames 00 to 06.
	 */
	static final int[][] bullet_ShineACT = { {
			R.drawable.act_firelaser00, R.drawable.act_firelaser01,
			R.drawable.act_firelaser02 }, {
			R.drawable.act_firelaser02, R.drawable.act_firelaser03,
			R.drawable.act_firelaser04 }, {
			R.drawable.act_firelaser04, R.drawable.act_firelaser05,
			R.drawable.act_firelaser06 }, };
	static final int[] bullet_PistolACT = { R.drawable.act_firepistolb00, };
	/**
	 * Six firing frames, 08 to 0d, paired with the single bullet frame above.
	 */
	static final int[] bullet_PistolFireACT = { R.drawable.act_firepistol08,
			R.drawable.act_firepistol09, R.drawable.act_firepistol0a,
			R.drawable.act_firepistol0b, R.drawable.act_firepistol0c,
			R.drawable.act_firepistol0d };
	static final int[] bullet_PistolDankeACT = { R.drawable.act_dankeb00,
			R.drawable.act_dankeb01, R.drawable.act_dankeb02,
			R.drawable.act_dankeb03, R.drawable.act_dankeb04,
			R.drawable.act_dankeb05, R.drawable.act_dankeb06,
			R.drawable.act_dankeb07 };
	/**
	 * The act_firerocket range is split three ways: 01 to 08 in bullet_RocketBoomACT, 09 to 0d
	 * here, and 0e to 12 in bullet_RocketFireACT; frame 00 is in none of them.
	 */
	static final int[] bullet_RocketACT = { R.drawable.act_firerocket09,
			R.drawable.act_firerocket0a, R.drawable.act_firerocket0b,
			R.drawable.act_firerocket0c, R.drawable.act_firerocket0d, };
	static final int[] bullet_RocketFireACT = { R.drawable.act_firerocket0e,
			R.drawable.act_firerocket0f, R.drawable.act_firerocket10,
			R.drawable.act_firerocket11, R.drawable.act_firerocket12 };
	static final int[] bullet_RocketBoomACT = { R.drawable.act_firerocket01,
			R.drawable.act_firerocket02, R.drawable.act_firerocket03,
			R.drawable.act_firerocket04, R.drawable.act_firerocket05,
			R.drawable.act_firerocket06, R.drawable.act_firerocket07,
			R.drawable.act_firerocket08, };
	/**
	 * Eight light frames, act_firelight00 to 07, in suffix order.
	 */
	static final int[] bullet_LightACT = { R.drawable.act_firelight00,
			R.drawable.act_firelight01, R.drawable.act_firelight02,
			R.drawable.act_firelight03, R.drawable.act_firelight04,
			R.drawable.act_firelight05, R.drawable.act_firelight06,
			R.drawable.act_firelight07 };

}
