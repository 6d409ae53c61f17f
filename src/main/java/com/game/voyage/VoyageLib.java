/*
 * Links the native game code with the Java side. Its native static methods carry input, login,
 * payment, lifecycle, touch and rendering calls. Its instance methods forward to the current
 * VoyageActivity or drive voice recording and playback. The two native libraries load when the
 * class is initialised, so they are present before any native method runs. The forwarding methods
 * use VoyageActivity.GetInstance(), which stays null until that activity's onCreate has run.
 */
package com.game.voyage;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.example.soundproject.AudioPlayer;
import com.example.soundproject.Recorder;

public class VoyageLib{
	static VoyageLib mInstance = null;
    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    static VoyageLib GetInstance()
    {
    	if (mInstance == null)
    		mInstance = new VoyageLib();
		return mInstance;
    }
    public native static void  appInputSucceed(String str);
    public void CallFlurryAgent(String ChannelID)
    {
    	VoyageActivity.GetInstance().CallFlurryAgent(ChannelID);
    }
    public void OpenInputIME()
    {
    	VoyageActivity.GetInstance().EditName();
    }
    //////UC######################
    public native static void appLoginSucceed(String sid,String name);
    public native static void appLoginFailed();
    public void OpenUCCenter()
    {
    	VoyageActivity.GetInstance().ucSdkEnterUserCenter();
    }
    public native static void appPaySucceed(String productId,String productNum);
    public native static void appPayFailed(int act);
    //////WebView######################
    public void CreateWebView(int SCR_W ,int SCR_H,int x,int y,int w,int h, String url)
    {
    	VoyageActivity.GetInstance().CreateWebView(SCR_W,SCR_H,x, y,w, h, url);
    }
    public void CloseWebView()
    {
    	VoyageActivity.GetInstance().CloseWebView();
    }
    public String getAppVersionName(){
    	return VoyageActivity.GetInstance().getAppVersionName();
   }
    public String DeviceDescribeName(){
    	return VoyageActivity.GetInstance().DeviceDescribeName();
     }
    public double GetRealMemoryAvailable()
    {
    	return VoyageActivity.GetInstance().GetRealMemoryAvailable();
    }

    public void OpenURL(String url)
    {
    	VoyageActivity.GetInstance().OpenURL(url);
    }
    //======================VoiceSOUND=====
    Recorder mRec = null;
    AudioPlayer mPlayer = null;
    /**
     * Stops any current playback first, so at most one player is held at a time.
     */
    public void PlayYYSound(String file)
    {
    	Log.w("VoyageSound", String.format("PlayYYSound start: %s", file));
    	StopYYSound();
    	mPlayer = AudioPlayer.startPlaybackLocalFile(file);
    }
    public void StopYYSound()
    {
    	Log.w("VoyageSound", "StopYYSound");
    	if (mPlayer != null)
    	{
    		mPlayer.release();
    		mPlayer = null;
    	}
    }
    /**
     * If the Recorder constructor throws, the method returns with mRec null and records nothing.
     */
    public void StartYYRecord(String file)
    {
    	Log.w("VoyageSound", String.format("StartYYRecord start: %s", file));
    	StopYYRecord();
    	try {
    		mRec = new Recorder();
    	} catch (Exception e) {
    		return;
    	}
    	mRec.start(file);
    	Log.w("VoyageSound", "StartYYRecord OK");
    }
    /**
     * Releases and clears the recorder so the next start creates a new one.
     */
    public void StopYYRecord()
    {
    	Log.w("VoyageSound", "StopYYRecord");
    	if (mRec != null)
    	{
    		mRec.release();
    		mRec = null;
    	}
    }
    public void ShopLogout()
    {
    	VoyageActivity.GetInstance().ShopLogout();
    }

    public void ShopLogin()
    {
    	VoyageActivity.GetInstance().ShopLogin();
    }

    public void Pay(String proID,double price,int proNum, String serial, String strURL)
    {
    	VoyageActivity.GetInstance().pay(proID,price,proNum,serial,strURL);
    }
    private static String sSDCardDirectory;
    /**
     * Returns the external storage root with a trailing slash when storage is mounted; otherwise
     * it returns only the separator.
     */
    public static String getContentDownloadPath() { 
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED); //判断sd卡是否存在 
        if (sdCardExist) { 
            sSDCardDirectory = Environment.getExternalStorageDirectory()
                            .getAbsolutePath(); 
        } else { 
            sSDCardDirectory = ""; 
        }
        return sSDCardDirectory + "/";
     } 
    public native static void appPause();
    public native static void appResume();
	public native static void appCallBackTKN(String TKN);
	static {
        // Both libraries load once, when the class is initialised.
        System.loadLibrary("voyage");
        System.loadLibrary("yycodec");
	}
	public native static void initView(VoyageLib me, AssetManager asset,
			int width, int height, long MEM, String versionnoString);
	public native static void step();
	public native static void resizeView(int width, int height);
	public native static void appTouchDown(int touchId, float x, float y,float size,float pressure);
	public native static void appTouchMove(int touchId, float x, float y,float size,float pressure);
	public native static void appTouchUp(int touchId, float x, float y,float size,float pressure);
}
