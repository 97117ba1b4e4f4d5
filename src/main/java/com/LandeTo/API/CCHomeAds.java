/*
 * Fetches a home-screen ad description from a server on a background thread, caches its picture,
 * and sometimes launches an ad activity based on a random draw. loadHomeAds runs init, checks
 * connectivity and starts getAdsInfo. getAdsInfo fills the shared static fields and calls
 * getHomeAds. getHomeAds compares the picture name saved in preferences with the server's, then
 * either shows the cached picture or calls downloadAds, whose thread may show the ad once the file
 * is written. All state lives in static fields, and mActivity must be set by init before any other
 * method uses it.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CCHomeAds {
	//mAdsShowRange 填写要改变的图出现的随机范围，mAdsShowValidRange需要显示的范围，即当达到的随机数为,0--->mAdsShowValidRange时显示
	public static int           mAdsShowRange = 0,mAdsShowValidRange = 0,mAdsShowTime = 0;
	/**
	 * Last gate checked before each showAds call; init sets it true and setHomeAdsVisible changes
	 * it.
	 */
	public static boolean       mClienVisible = false;//调试变量

	public static final  String PackageName = "com.veldario.DoodleDash";						  // 包名 请修改这里自己的包名
	public static Activity      mActivity;
	/**
	 * Filled by getAdsInfo from the server reply; mFileFolderPath stays null until isStorageExit
	 * finds mounted storage, after which every picture path is built under it.
	 */
	public static String        mPictureUrl,mFreeAdsUrl,mFileName,mFileFolderPath;
	/**
	 * True only after a server reply whose flag is "1"; getHomeAds does nothing while it is false.
	 */
	public static boolean       mIsVisible;
	public static String        mTargetPackageName; 							//要跳转的myapp包名
	public static Random        mRandom         = new Random();
	public static final String  ServerUrl       = "http://ads.example/w/BasCount/adcheck";   // 服务器地址
	public static final long    ConnectTime     = 4500L;                               // 请求广告信息连接超时
	public static final String  PreferencesFileName = "homePre";								  // 保存广告图名字的配置文件
	public static final String  FolderName      = "temp";                               // 保存默认广告图的文件夹
	public static final int     PictureBuffLen  = 1024 * 30;                            // 图片下载读取buff的大小（30k）
	public static boolean       mIsLandscape = false;                                  //是否改变屏幕方向

	/**
	 * Default close area in left, top, right, bottom order; getAdsInfo overwrites all four from
	 * the "closepos" reply.
	 */
	public static CRect mCloseBtn  = new CRect(274, 6, 313, 43);                                    //这个矩形产生默认的关闭区域

	/**
	 * Overwritten by getAdsInfo from the "freepos" reply.
	 */
	public static CRect mFreeAdsBtn = new CRect(12, 428, 106, 467);                                 //同上

	// 初始化广告显示参数
	protected static final void init(Activity activity) {
		mActivity        = activity;
		mClienVisible    = true;
		// These defaults give a one-in-two show chance until a server reply replaces them.
		mAdsShowValidRange = 1;
		mAdsShowRange    = 2;
		mAdsShowTime    = 5000;
		// Reseeding with nanoTime makes the show rolls differ between launches.
		mRandom.setSeed(System.nanoTime());
	}

	/* 参数 ：上下文对象  功能：检测网络是否通畅  */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo                 = connectivityManager.getActiveNetworkInfo();
		// A device with no active network yields null, which counts as unavailable.
		if ((networkInfo != null) && (networkInfo.isConnected()))
			return true;
		return false;
	}
	public static final void loadHomeAds(Activity activity){

		// init runs before the network check, so mActivity and the chance values are set even when
		// no request is made.
		init(activity);
		if(!isNetWorkAvailable(activity)){
			Log.d("TAG", "net error!");
			return;
		}
		// Returns at once; the request and everything after it run on a new thread.
		getAdsInfo();
	}
	
/** 
 * 逻辑函数: 首先判断服务器是否有默认信息，如果有则进入下一步，否则不显示
 * 然后读取本地配置文件和广告图片，如果都存在则显示，否则下载
 * */
	protected static final void getHomeAds() {
		if(!mIsVisible)return;

		// Called for its side effect: when storage is mounted it points mFileFolderPath at the
		// FolderName directory, so the decode and download paths below use external storage. The
		// returned boolean is not used.
		isStorageExit(FolderName);    //判断sdcard卡是否存在并创建文件夹
		// No ad when the advertised package is already installed; a null package name never
		// matches, so the check passes on.
		if(chkApkIsInstalled(mTargetPackageName)){
			return;
		}
		SharedPreferences preferences = mActivity.getSharedPreferences(PreferencesFileName, Activity.MODE_PRIVATE);
		String savedName = preferences.getString("picname", "");
		Bitmap _b = null;
		// Decoding the picture doubles as an existence check; a missing or undecodable file gives
		// null and forces a download.
		if(mFileFolderPath != null){
			_b = BitmapFactory.decodeFile(mFileFolderPath + "/" + mFileName);
		}else {
			//从默认位置检测广告图判断是否存在
			_b = BitmapFactory.decodeFile(mActivity.getFilesDir().getAbsolutePath() + "/" + mFileName);
		}
		if (_b == null) {
			savePreferences();
			downloadAds();                            // 进行下载广告图片
		} else{
			// The bitmap is only probed, so it is freed at once.
			_b.recycle();
			
			//配置文件中没有保存图片名字
			if(savedName.length() == 0){
				savePreferences();
				downloadAds();                            // 进行下载广告图片
			}else if(savedName.equals(mFileName)){
				//图片名字一致，检查文件是否存在
				String picName = mActivity.getFilesDir().getAbsolutePath() + "/" + mFileName;
				if(mFileFolderPath != null){
					picName = mFileFolderPath + "/" + mFileName;
				}
				if(chkFileIsExist(picName)){    //判断广告图片是否正确存到sdcard中
					// Same show roll as after a download: the cached picture is shown when the
					// draw falls below mAdsShowValidRange and mClienVisible is set.
					int randomNum = mRandom.nextInt(mAdsShowRange) % mAdsShowRange;
					if(randomNum < mAdsShowValidRange && mClienVisible){
						showAds(mFileName);                    // 显示广告图
					}
				}else {
					downloadAds();
				}
			}else{
				//如果是服务器改变图片，重新下载
				String picName = mActivity.getFilesDir().getAbsolutePath() + "/" + savedName;
				if(mFileFolderPath != null){
					picName = mFileFolderPath + "/" + savedName;
				}
				// The server's picture changed, so the file under the old saved name is removed
				// before the new name is stored, leaving one cached picture.
				deleteFile(picName);//删除旧图片
				savePreferences();
				downloadAds();
			}
		}
	}

	public static final void setHomeAdsVisible(boolean _v){
		mClienVisible = _v;
	}
	/** 在新线程中下载服务器上的默认广告图 */
	protected static final void downloadAds(){
		// openFileOutput takes a bare file name, so without a folder only mFileName is passed and
		// the file lands in the app's files directory, where getHomeAds also looks.
		if(mFileFolderPath != null){
			downloadAds(mPictureUrl,mFileFolderPath + "/" + mFileName);
		}else {
			downloadAds(mPictureUrl,mFileName);
		}
	}
/** 联网获取广告信息 保存图片的URL */
	public static final void getAdsInfo() {
		Thread thread = new Thread() {
			public void run() {
				// doRequest2Object returns a key/value map or null; null ends the thread with no
				// state changed.
				Map<String,String> adsInfo = HttpClient.doRequest2Object(ServerUrl);
				if (adsInfo == null)
					return;
				try {
					// Only a flag of "1" turns ads on; any other value, or a missing flag, turns
					// them off.
					if ("1".equals(adsInfo.get("flag"))) {
						mIsVisible         = true;
						mPictureUrl        = adsInfo.get("adurl");           // 得到广告图的URL地址
						mFreeAdsUrl        = adsInfo.get("freeurl");
						// For example, a URL ending in "/img/home.png" gives "home.png".
						mFileName          = mPictureUrl.substring(mPictureUrl.lastIndexOf("/")+1);    // 得到广告图的名字
						// Everything after the last "id=" becomes the package checked by
						// chkApkIsInstalled; for "...?id=a.b" that is "a.b".
						mTargetPackageName = mFreeAdsUrl.substring(mFreeAdsUrl.lastIndexOf("id=")+3);
						
						// Each position is four comma-separated integers in left, top, right,
						// bottom order. A short or non-numeric list throws into the empty catch
						// below, which keeps the fields set so far and skips getHomeAds.
						String []CloseBtnPos  = adsInfo.get("closepos").split(",");          												  			 //关闭按钮位置
						mCloseBtn.left        = Integer.parseInt(CloseBtnPos[0]);
						mCloseBtn.top         = Integer.parseInt(CloseBtnPos[1]);
						mCloseBtn.right       = Integer.parseInt(CloseBtnPos[2]);
						mCloseBtn.bottom      = Integer.parseInt(CloseBtnPos[3]);
						
						String []FreeBtnPos  = adsInfo.get("freepos").split(",");          												  			 //免费下载按钮位置
						mFreeAdsBtn.left      = Integer.parseInt(FreeBtnPos[0]);
						mFreeAdsBtn.top       = Integer.parseInt(FreeBtnPos[1]);
						mFreeAdsBtn.right     = Integer.parseInt(FreeBtnPos[2]);
						mFreeAdsBtn.bottom    = Integer.parseInt(FreeBtnPos[3]);
						
						// Three integers, in order: the range, the valid range and the show time.
						String []AdsHomeEx  = adsInfo.get("art").split(",");          												  			 //广告出现的几率
						mAdsShowRange 		  = Integer.parseInt(AdsHomeEx[0]);
						mAdsShowValidRange 	  = Integer.parseInt(AdsHomeEx[1]);
						mAdsShowTime 		  = Integer.parseInt(AdsHomeEx[2]);

						// Runs on this request thread, so the file checks and any download start
						// from here.
						getHomeAds();
					}else {
						mIsVisible = false;
					}
				} catch (Exception ex) {
				}
			}
		};
		thread.start();
	}
	
	/** 判断是否安装该应用 */
	protected static final boolean chkApkIsInstalled(String packageName) {
		// Linear scan comparing each installed package's name.
		List<PackageInfo> packages = mActivity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++){
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equals(packageName))
				return true;
		}
		return false;
	}
	/** 保存或者更新配置文件的信息 */
	public static final void savePreferences() {
		SharedPreferences preferences = mActivity.getSharedPreferences(PreferencesFileName, Activity.MODE_PRIVATE);
		// commit writes synchronously, so the name is stored before any download starts.
		preferences.edit().putString("picname", mFileName).commit();
	}
	/** 判断文件是否存在 */
protected static final boolean chkFileIsExist(String fileName) {
	File file = new File(fileName);
	// An empty file counts as absent, so a zero-length leftover triggers a fresh download.
	return file.exists()?(file.length()!=0):false;
}

	protected static final void deleteFile(String fileName) {
		File file = new File(fileName);
		if(file.exists())
			file.delete();
	}
	
	//创建存在sdcard中目录
	public static final boolean isStorageExit(String folderName){
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File folder = Environment.getExternalStorageDirectory();
			String folderPath = folder.getPath() + "/" + folderName;
			mFileFolderPath = folderPath;
			folder = new File(folderPath);
			if(!folder.exists()){
				folder.mkdirs();
			}
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Both flow methods pass mActivity and a server URL tagged with PackageName to
	 * CCWebConn.connectServer; only the endpoint differs.
	 */
	public static final void adOutFlow(){
		CCWebConn.connectServer(mActivity, "http://ads.example/w/BasCount/adoutflow?pd="+PackageName);
	}
	public static final void adInFlow(){
		CCWebConn.connectServer(mActivity, "http://ads.example/w/BasCount/adinflow?pd="+PackageName);
	}
	/** 从服务器上下载图片 参数：要下载文件的URL 保存的图片名字 */
	public static final void downloadAds(final String urlAddr,final String picName) {
		Thread t = new Thread(){
			@Override
			public void run() {
				OutputStream outStream = null;
				InputStream inStream = null;
				try {
					URL url       = new URL(urlAddr);
					File file     = new File(picName);
					// With no folder, picName is a bare name written to the app's files directory;
					// otherwise it is a full path on external storage.
					if(mFileFolderPath == null)
					outStream     = mActivity.openFileOutput(picName,Activity.MODE_WORLD_READABLE);
					else
					outStream     = new FileOutputStream(file);
					url.openConnection();
					inStream = url.openStream();
					byte	buff[] = new byte[PictureBuffLen];
					// Copies until read returns -1. A short read is copied into an array of
					// exactly that length so no stale buffer bytes are written; for example, a
					// final read of 1000 bytes writes 1000, not 30720.
					while(true){
						int length = inStream.read(buff);
						if (length == -1)
							break;
						if (length < PictureBuffLen) {
							byte []tmpBuff = new byte[length];
							System.arraycopy(buff, 0, tmpBuff, 0, length);
							outStream.write(tmpBuff);
						}
						else {
							outStream.write(buff);
						}
					}
					buff = null;
					Log.d("TAG", " c ");
					inStream.close();
					outStream.close();
					// The same chance roll as in getHomeAds decides whether the fresh picture is
					// shown at once.
					int randomNum = mRandom.nextInt(mAdsShowRange) % mAdsShowRange;
					if(randomNum < mAdsShowValidRange && mClienVisible){
						showAds(mFileName);                    // 显示广告图
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
					// Blanking and saving the name makes the next getHomeAds find an empty saved
					// name or an undecodable file, so it downloads again instead of using a
					// partial picture.
					mFileName="";
					savePreferences();
					return;
				} finally {
					// On success the streams are already closed; these calls matter on the failure
					// path.
					try { if (inStream != null) inStream.close(); } catch (Exception e) {}
					try { if (outStream != null) outStream.close(); } catch (Exception e) {}
				}
			}
		};
        t.setName("loadads");
        t.start();
    }
	/** 启动广告图显示窗口 */
	public static final void showAds(String fileName) {
		// The Intent carries no extras; fileName is not passed on to the started activity.
		Intent intent = new Intent(mActivity, CCHomeAdsActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * Mutable rectangle in left, top, right, bottom order; the constructor takes its arguments in
	 * that order too.
	 */
	public static class CRect{
		public int left;
		public int top;
		public int right;
		public int bottom;

		public CRect(int l,int t,int r,int b){
			top = t;left = l;right = r;bottom = b;
		}
	}
}
