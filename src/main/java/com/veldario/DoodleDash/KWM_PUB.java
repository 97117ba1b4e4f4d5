/*
 * Shared static helpers and screen state for the game: a pause flag and game mode, a random
 * source, 14-bit fixed-point conversion, digit drawing, touch hit tests and sprite output. Every
 * sprite goes through WriteACT, which hands the canvas scrYMax - y as its first coordinate and x
 * as its second. chkTouchDown applies the same swap in reverse to touch points, so callers test
 * touches in the same (x, y) space they draw in. The showNum variants draw right to left, one
 * digit per step, moving x left by gapX.
 */
package com.veldario.DoodleDash;

import java.util.Random;

public class KWM_PUB
{
	/**
	 * Read by KWM_SimpleACTGroup and KWM_RocketBoom: while it is 1, animations stop advancing but
	 * are still drawn.
	 */
	public static int gameStopFlag = 0;		//游戏停顿标记
	
	//====模式物件，不明者勿动=========================================================
	public static final int _GameNormalMode = 0;
	public static final int _GameEasyMode = 1;
	public static int gameMode = _GameEasyMode;  //游戏模式
	
	//====随机数处理===========================================================================
	public static final Random m_random = new Random();
	/**
	 * Returns 0 to Ran-1; Ran must be positive or nextInt throws IllegalArgumentException.
	 */
	public static int Random( int Ran )
	{
		return m_random.nextInt( Ran );
	}
	
	//===定点运算处理函数====
	final static int FPINT_baseBit		= 14;
	/**
	 * One whole unit is 1 << 14 = 16384, so 1.5 is stored as 24576 and only about ±131071 whole
	 * units fit in an int.
	 */
	final static int FPINT_baseInt		= 1 << FPINT_baseBit;
	final static double FPINT_baseDouble 	= FPINT_baseInt;	

	/**
	 * The cast truncates toward zero, so -0.00001 becomes 0.
	 */
	public static int ToFPINT( double data ) { return (int)( FPINT_baseDouble*data ); }
	public static int ToFPINT( float data )  { return (int)( FPINT_baseInt*data ); }
	public static int ToFPINT( int data ) 	 { return data << FPINT_baseBit; }
	/**
	 * The arithmetic shift rounds toward negative infinity: -1.5 (-24576) gives -2, not -1.
	 */
	public static int getFP_Int( int  FP_data ) { return FP_data >> FPINT_baseBit; }
	public static double getFP_Double( int  FP_data ) { return FP_data/FPINT_baseDouble; }
	
	//=======画面常数 ================================================================
	static final int BtnPosition = 50;
	static boolean scrIsHD = false; //是否使用800*480的高清图片
	static int scrYMax = 320; 
	static int scrXOffest = 0;
	static int loadSCR_XOffest = -48;
	static int scrXMax_Standard = 480;
	static int adGamePositionOffset = 0;
	static int adGamePositionOffset_Set = 0;
	static int adBtnPositionOffset = 0;
	static int adBtnPositionOffset_Set = 0;
	static int scrXMax = 480; 
	/**
	 * 1.3f * 16384 = 21299.2, truncated to 21299.
	 */
	final static int dowmIncFPBase = ToFPINT( 1.3f );
	final static int dowmIncFP = dowmIncFPBase;
	
	//===显示数值函数================================================================
	static int showNum( int[] numAct,int num,int x,int y,int gapX,int len )
	{
		// Draws digits from the least significant upward at depth 7, stopping at the first leading
		// zero; returns how many were drawn. With num 305, digits 5, 0 and 3 go at x, x-gapX and
		// x-2*gapX, then 1000 > 305 stops it and 3 is returned. num 0 draws nothing, because 0 <
		// 1.
		int bufNum = 1;
		int showNum = 0;
		for ( int i = 0; i < len; i++ )
		{
			if ( num < bufNum )
				break;
			
			// Picks the digit at bufNum's place, e.g. (305 % 100) / 10 = 0.
			int temp = ( (num % (bufNum*10))/bufNum );
			WriteACT( numAct[temp], x, y, 7 );
			bufNum *= 10;
			x    -= gapX;
			showNum++;
		}

		return showNum;
	}
	
	static int showNum( int[] numAct,int num,int x,int y,int gapX,int len,int depth )
	{
		// Same as the depth-7 version, but drawn at the caller's depth.
		int bufNum = 1;
		int showNum = 0;
		for ( int i = 0; i < len; i++ )
		{
			if ( num < bufNum )
				break;
			
			int temp = ( (num % (bufNum*10))/bufNum );
			WriteACT( numAct[temp], x, y, depth );
			bufNum *= 10;
			x    -= gapX;
			showNum++;
		}

		return showNum;
	}
	
	static int showNum( int[] numAct,int num,int x,int y,int gapX,int len,int depth,int mode )
	{
		int bufNum = 1;
		int showNum = 0;
		for ( int i = 0; i < len; i++ )
		{
			// Only mode 1 stops at leading zeros; any other mode draws all len places padded with
			// numAct[0], so num 7 with len 3 shows 007.
			if ( mode == 1 && num < bufNum )
				break;
			
			int temp = ( (num % (bufNum*10))/bufNum );
			WriteACT( numAct[temp], x, y, depth );
			bufNum *= 10;
			x    -= gapX;
			showNum++;
		}
		
		return showNum;
	}
	
	static int showNum( int[] numAct, int grayZero,int num,int x,int y,int gapX,int len,int depth,int mode )
	{
		int bufNum = 1;
		int showNum = 0;
		for ( int i = 0; i < len; i++ )
		{
			if ( mode == 1 && num < bufNum ) 
				break;
			
			int temp = ( (num % (bufNum*10))/bufNum );
			// Places past the number's length get grayZero instead of a digit: num 42, len 4, mode
			// 0 draws 2, 4 and then two grayZero sprites. With num 0, even the units place is
			// grayZero, since 0 < 1.
			if  ( num < bufNum )	WriteACT( grayZero, x, y, depth );
			else				WriteACT( numAct[temp], x, y, depth );
			bufNum *= 10;
			x    -= gapX;
			showNum++;
		}
		
		return showNum;
	}
	
	//===触碰点设置================================================================//
	static void  setTouchType_Multi( boolean isMulti )
	{ C_OPhoneApp.mTouchType = isMulti; }
	
	static boolean getTouchType() { return C_OPhoneApp.mTouchType; }
	
	static void ReadTouch_Multi()
	{
		setTouchType_Multi( true );
		C_OPhoneApp.cTouchTmp.ReadTouch();
	}

	static int getTouchDownId( int i )
	{
		return C_OPhoneApp.cTouchTmp.getTouchDownId(i);
	}

	static boolean chkTouchDown( int x, int y, int w, int h )
	{
		// Scans four touch slots; an id of -1 means that slot holds no touch.
		for ( int i = 0; i < 4; i++ )
		{
			if ( C_OPhoneApp.cTouchTmp.getTouchDownId( i ) != -1 )
			{
				// Undoes WriteACT's axis swap so the touch point is compared in the caller's
				// coordinates.
				int touchY = scrYMax - C_OPhoneApp.cTouchTmp.getTouchDownX( i );
				int touchX = C_OPhoneApp.cTouchTmp.getTouchDownY( i );
				// Treats the touch as a 1x1 box.
				if ( chkTouch( x, y, w, h, touchX, touchY, 1, 1 ) > 0 )
					return true;
			}
		}
		return false;
	}
	
	//===返回物件存取函数===========================================================//
	public static void FreeACT( int ActId )
	{
		KWM_Main.c_lib.getGameCanvas().ClearACT();
		KWM_Main.c_lib.getGameCanvas().FreeACT( ActId );
	}
	
	//===显示===========================================================//
	//spriteX不含调整
	static void WriteACT( final int SpriteResId, final int SpriteX,final  int SpriteY, final int SpriteAttr )
	{
		// Ids of zero or below mean no sprite, so callers can pass 0 for an unused image, as
		// KWM_PieceAct does for an absent lower piece.
		if ( SpriteResId <= 0 ) return;
		KWM_Main.c_lib.getGameCanvas().WriteSprite( SpriteResId, scrYMax - SpriteY, SpriteX ,SpriteAttr );
	}
	
	//spriteX不含调整
	static void WriteACT( final int SpriteResId, final int SpriteX,final  int SpriteY, final int SpriteAttr,float rotate, float scale  )
	{
		if ( SpriteResId <= 0 )
			return;
		KWM_Main.c_lib.getGameCanvas().WriteSprite( SpriteResId, scrYMax - SpriteY, SpriteX , SpriteAttr,rotate, scale );
	}
	
	//====两方框碰撞=================================================//
	static int chkTouch( int Lx0, int Uy0, int w0, int h0, 
			             int Lx1, int Uy1, int w1, int h1 )
	{
		// The test is strict: boxes that only share an edge do not collide. With Lx0 10, w0 5 and
		// Lx1 15, 15 > 15 fails and 0 is returned.
		int SZ_Lx0 = Lx0-w1;
		int SZ_Lx1 = Lx0+w0;
		if ( SZ_Lx0 < Lx1 && SZ_Lx1 > Lx1 )
		{
			int SZ_Uy0 = Uy0-h1;
			int SZ_Uy1 = Uy0+h0;
			if ( SZ_Uy0  < Uy1 && SZ_Uy1  > Uy1 )
				return 1;
		}
		return 0;
	}
	
	public static void moreGame()
	{
		DoodleDash main = (DoodleDash)KWM_Main.c_lib.GetActivity();
		main.clickMoreGames();
		// Sets the pause flag once the more-games request has been made.
		DoodleDash.isPause = true;
	}
	
	
}
