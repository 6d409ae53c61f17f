/*
 * Hosts the game view in a full-screen landscape activity and does the platform work that
 * VoyageLib forwards to it through GetInstance(): login, user centre and payment through
 * UCGameSDK, analytics through FlurryAgent, a WebView overlay, version and memory queries, and
 * opening URLs. onCreate records free memory, wraps the game view in a FrameLayout, installs
 * myHandler, then checks the network and starts SDK initialisation. WebView create and close
 * requests and user-centre requests become messages with codes 2, 1 and 800, and myHandler handles
 * them on the thread that created it in onCreate. SDK results for login and payment are passed
 * back to the game view.
 */
package com.game.voyage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VoyageActivity extends Activity {
    
	/**
	 * Set in onCreate and read through GetInstance() by VoyageLib, so it is null until the first
	 * onCreate has run.
	 */
	protected static VoyageActivity mInstance = null;
    VoyageView  mView;   // 游戏绘图视图
    public static AssetManager mAssetManager;
    /**
     * Screen size in pixels, which onCreate overwrites with the display metrics; CreateWebView
     * fits the design size into it.
     */
    float width = 1024;
    float height = 768;
    /**
     * Design-space size given to CreateWebView, which scales it to width and height.
     */
    float Wlayout = 1024;
    float Hlayout = 768;
    /**
     * WebView rectangle in design coordinates; the create message maps it to the screen with
     * scale, Xoffset and Yoffset.
     */
    int X = 0;
    int Y = 0;
    int W = 0;
    int H = 0;
    /**
     * Computed by CreateWebView before it posts the create message, so the margins in myHandler
     * always use the latest values.
     */
    float scale;
    float Xoffset;
    float Yoffset;
    Context context;
    public static VoyageActivity GetInstance()
    {
    	return mInstance;
    }
    
    WebView webView;
    FrameLayout FLayout;
    long[] mMemInfoSizes;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mInstance = this;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //获取可用内存大小
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Available memory in MiB, from bytes divided twice by 1024; for example, 536870912 bytes
        // gives 512. Before onCreate runs it keeps its initial 1024.
        availMem = mi.availMem / 1024 / 1024;
        Log.d("GetFreeMem", ""+availMem);	
        // 通过反射调用隐藏的 Process.readProcLines 读取 /proc/meminfo
        try {  
        	Class procClass;
			Method readProcLinesMethod;      
			// Any failure to find or call the method is caught and only printed, so onCreate goes
			// on with availMem already set.
			procClass = Class.forName("android.os.Process");
			Class[] parameterTypes = new Class[] {   
			String.class, String[].class, long[].class   };      
			readProcLinesMethod = procClass.getMethod("readProcLines", parameterTypes);      
			Object[] arglist = new Object[3];      
			final String[] mMemInfoFields = new String[] {   "MemTotal:",   "MemFree:",   "Buffers:",   "Cached:"   };     
			mMemInfoSizes = new long[mMemInfoFields.length];     
			mMemInfoSizes[0] = 30;     
			mMemInfoSizes[1] = -30;     
			arglist[0] = "/proc/meminfo";     
			arglist[1] = mMemInfoFields;     
			arglist[2] = mMemInfoSizes;     
			if(readProcLinesMethod!=null)
			{
				// The method is static, so the receiver is null; it fills mMemInfoSizes in the
				// same order as mMemInfoFields.
				readProcLinesMethod.invoke(null, arglist);     
				 for(int i=0; i<mMemInfoSizes.length; i++){   
					// /proc/meminfo reports kB, so dividing by 1024 logs megabytes.
					Log.d("GetFreeMem", mMemInfoFields[i] + " : "+mMemInfoSizes[i]/1024); 
				    }   
			}      
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}      
        // The application context, which the user-centre call and getAppVersionName use.
        context = getApplicationContext();
        mView = new VoyageView( getApplication() );  // 创建游戏视图
        // 设置全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置为横屏显示
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        // 获取Assets资源管理器
        mAssetManager = getAssets();
        // 设置游戏视图为当前显示的视图
        this.setContentView( new VoyageView( this ) );
        DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height= dm.heightPixels; 
        FLayout=new FrameLayout(this);
        webView=new WebView(this);
        // The game view is the first child of FLayout, and the create message adds the WebView as
        // the second; the close branch counts on that.
        FLayout.addView(mView);
        setContentView(FLayout);
        mView.setKeepScreenOn(true); //开启屏幕常亮
        // Bound to the main looper because it is created in onCreate, so messages sent from other
        // threads change views on the UI thread.
        myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==2)  //Create
				{
					// URL is stored by CreateWebView before it sends this message.
					webView.loadUrl(URL); //加载地址
					FLayout.addView(webView); //添加WebView
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					         ViewGroup.LayoutParams.WRAP_CONTENT,  
					         ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
					// Margins are left = X*scale+Xoffset and right = width-left-W*scale, with top
					// and bottom worked the same way; with scale 0.9375, Xoffset 160, X=100, W=200
					// and width 1280, left=253 and right=838 after truncation.
					params.setMargins((int)(X*scale+Xoffset),(int)(Y*scale+Yoffset),(int)(width-X*scale-Xoffset-W*scale),(int)(height-Y*scale-Yoffset-H*scale));
					webView.setLayoutParams(params);
					webView.postInvalidate();
					mView.postInvalidate();
				}
				else if (msg.what==1)  //Close
				{
					// With only the game view present, a close request just redraws.
					if(FLayout.getChildCount()==2){
			        	FLayout.removeView(webView);
					}
					mView.postInvalidate();
				} else if (msg.what==800){
					try {
						// Status -10 runs the network check and SDK init again, and -11 starts a
						// new login; 0 only builds a local string.
						UCGameSDK.defaultSDK().enterUserCenter(context, new UCCallbackListener<String>() {   
							@Override
							public void callback(int statuscode, String data) {
								switch(statuscode){
								case 0:   
						        	 String s = "个人中心退出code=" + statuscode;  
						        	 break;
								case -10:
									ucNetworkAndInitUCGameSDK();
									break;
								case -11:
									ucSdkLogin(); //重新登录
									break;
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}   
				}
				super.handleMessage(msg);
			}
		};
        ucNetworkAndInitUCGameSDK();  //UC检查网络并初始化
    }

    /**
     * With no network, a dialog offers the system settings or exiting the process; otherwise the
     * SDK is initialised. ucSdkInit calls this again on status -100, so a failed init checks the
     * network again.
     */
    public void ucNetworkAndInitUCGameSDK(){
		if(!APNUtil.isNetworkAvailable(this)){
			AlertDialog.Builder ab = new AlertDialog.Builder(this);  
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                Intent intent=new Intent(Settings.ACTION_SETTINGS);  
	                startActivityForResult(intent, 0);  
	            }  
	        });  
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	            	System.exit(0);
	            }  
	        });
			ab.show(); 
		}else{ 
			ucSdkInit();  	
		}
	}
    private void ucSdkInit(){
    	try {
			GameParamInfo gpi = new GameParamInfo();
			// The server ID here matches the one that pay sets on each payment.
			gpi.setCpId(26267); //开发者ID
			gpi.setGameId(515108);//游戏ID
			gpi.setServerId(1987); //服务器ID
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE); //默认为横屏
			// Status -100 retries through the network check; any other code is only logged.
			UCGameSDK.defaultSDK().initSDK(getApplicationContext(), UCLogLevel.DEBUG, false, gpi,
				new UCCallbackListener<String>() {
			    @Override
			    public void callback(int code, String msg) { 
			    	Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:true\n");
					switch (code) {
					case -100:
						// 初始化未完成，重新检查网络并初始化
						ucNetworkAndInitUCGameSDK();
						break;
					}
				}
		    });
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
    private void ucSdkLogin(){
    	try {  
			// Code 0 passes the session ID to the view and shows the float button once; -10 and
			// -600 report failure, and any other code is only logged.
			final UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {  
		        @Override  
		        public void callback(int code, String msg) {
		        	Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code+",msg="+msg);
		            if(code==0) {//登录成功
		            	String strsid =  UCGameSDK.defaultSDK().getSid();
		            	mView.appLoginSucceed(strsid,"");
		            	// This stops repeated logins from creating another float button for this
		            	// activity instance.
		            	if(!floatButtonShown){
		    				 try {
		    					UCGameSDK.defaultSDK().createFloatButton(mInstance, new UCCallbackListener<String>() {    
		    						  @Override
		    						      public void callback(int statuscode, String data) {
		    						      Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
		    						         }});
		    					UCGameSDK.defaultSDK().showFloatButton(mInstance, 100,50,true);floatButtonShown=true;
		    			    } 
		    				catch (UCCallbackListenerNullException e) {
		    			    	e.printStackTrace();     
		    			     }
		    			}
		            }else if(code==-10) { 
		            	mView.appLoginFailed();
		            }else if(code==-600){  
		            	mView.appLoginFailed();
		            } 
		        }  
		    };  
		    UCGameSDK.defaultSDK().login(getApplicationContext(), loginCallbackListener);  
		
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
    }

    /**
     * Set after the first successful login shows the float button.
     */
    boolean floatButtonShown=false;
    String strID = "";String strSessionID="";
    /**
     * Saved by pay so that its callback can report them; each call overwrites them, so the
     * callback reports the latest call's product and serial.
     */
    String strProductID = null;
	float Price = 0;
	int Number = 0;
	String strSerial = null;

    /**
     * Logs the channel ID as a parameter of one analytics event.
     */
    public void CallFlurryAgent(String ChannelID)
    {
    	 Map<String, String> params = new HashMap<String, String>();
    	 params.put("Game Channel ID", ChannelID);
    	 FlurryAgent.logEvent("Channel info ", params);
    	 Log.e("CallFlurryAgent", ChannelID);
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		// The analytics session spans onStart to onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}  
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);
		// Shows the float button again after a configuration change. Every orientation value falls
		// through to default, so landscape is always requested again.
		UCGameSDK.defaultSDK().showFloatButton(this, 100.0, 50.0, true);
		//检查实时的横竖屏状态  
		int orientation = this.getRequestedOrientation(); //获取表示方向的常量信息	
		switch(orientation){   
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:  
		case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:  
		default: //默认为横屏  
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			break;   

		}  
	}

    public void  CallBackMessage()
    {
    	//手机信息       
    	 String s="手机型号:" + android.os.Build.MODEL + 
		 ",SDK版本:" + android.os.Build.VERSION.SDK + 
		 ",系统版本:" + android.os.Build.VERSION.RELEASE+",软件版本:"+getAppVersionName(); 
    }
    /**
     * Opens the Edittext activity, started from the stored instance.
     */
    public void EditName()
    {
    	Intent i = new Intent(); 
  		i.setClass(mInstance, Edittext.class);
  		mInstance.startActivity(i);
    }   
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
         // Only the first press opens the exit dialog, so a held key does not stack dialogs.
         int count = event.getRepeatCount();  
         if(keyCode == KeyEvent.KEYCODE_BACK && count==0) {   
             //返回键 
        	 final AlertDialog exitDialog  =   new AlertDialog.Builder(this).create();
        	 exitDialog.setTitle("确定要退出\"大海贼\"吗?");
        	 DialogInterface.OnClickListener listener  =   new DialogInterface.OnClickListener()
        	 {
        	      public void onClick(DialogInterface dialog,  int which) 
        	      {
        	    	  
        	           switch (which)
        	           {
        	             case  AlertDialog.BUTTON_POSITIVE:  //确定按钮
        	            	    // Cancels notification 0 before ending the whole process.
        	            	    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        	        	        notificationManager.cancel(0);  
        	                    System.exit(0); //退出整个应用
        	                   break;
        	              case  AlertDialog.BUTTON_NEGATIVE: //取消按钮
        	                  exitDialog.cancel(); 
        	                  break;
        	           }
        	      } 
        	 };
        	 exitDialog.setButton( "确定", listener); 
        	 exitDialog.setButton2( "取消" , listener);
        	 exitDialog.show();
         } 
     return false;
   } 

    @Override
    protected void onPause() {
      // 应用暂停，回调游戏暂停方法
      super.onPause();
      // Passes the pause to the game view, as onResume does for the resume.
      mView.onPause();      
    }    
    @Override
    protected void onResume() {
      super.onResume();
      mView.onResume();
    }  
    @Override
    protected void onDestroy() {
         super.onDestroy();
         // Removes the float button created after login.
         UCGameSDK.defaultSDK().destoryFloatButton(this);
    }

    /**
     * Null until onCreate assigns it, so CreateWebView, CloseWebView and ucSdkEnterUserCenter need
     * onCreate to have run first.
     */
    Handler myHandler = null;

    /**
     * Stores the rectangle in design coordinates and fits the design size to the screen, centring
     * it along the spare axis. With a 1280x720 screen and a 1024x768 layout, the ratios are 1.25
     * against 0.9375. So scale=0.9375, Xoffset=(1280-960)/2=160 and Yoffset=0. A zero SCR_W or SCR_H
     * gives infinite or NaN ratios, not an exception.
     */
    public void CreateWebView(int SCR_W ,int SCR_H,int x,int y,int w,int h, String url)
    {
		Wlayout = SCR_W;
		Hlayout = SCR_H;
		X = x;
		Y = y;
		W = w; 
		H = h;
		URL=url;	
		// 按屏幕比例缩放，并在多余方向上居中
		if(width/Wlayout>height/Hlayout)
		{
			scale = height/Hlayout;
			Xoffset = (width-Wlayout*scale)/2;
			Yoffset = 0;
		}else{
			scale = width/Wlayout;
			Xoffset =0;
			Yoffset = (height-Hlayout*scale)/2;
		}       
		
		Message message = new Message();
		message.what = 2;
		myHandler.sendMessage(message);	
    }
    public void CloseWebView()
    { 
    	Message message = new Message();
		message.what = 1;
    	myHandler.sendMessage(message);
    }
    String URL = null;
    /**
     * Returns "" when the version name is null or empty, or when the lookup throws, since
     * versionName still holds its initial value.
     */
    public String getAppVersionName(){
          String versionName = "";
          try {
              PackageManager pm = context.getPackageManager();
              PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
              versionName = pi.versionName;
              if (versionName == null || versionName.length() <= 0) {
                  return "";
              }
          } catch (Exception e) {
              Log.e("VersionInfo", "Exception", e);
          }
          return versionName;
   }
    public String DeviceDescribeName(){
    	return android.os.Build.MODEL+"";
     }

    long availMem = 1024;
    public double GetRealMemoryAvailable()
    {
    	// The MiB figure from onCreate, widened to double.
    	return availMem;
    }
    public void OpenURL(String url)
    {
    	Intent intent = new Intent();
    	// If no installed app handles the URI, startActivity throws ActivityNotFoundException.
    	intent.setAction("android.intent.action.VIEW");  
    	Uri content_url = Uri.parse(url);
    	intent.setData(content_url);
    	startActivity(intent);
    }
    public void ShopLogout()
    {
    	UCGameSDK.defaultSDK().logout();
    }

    public void ShopLogin()
    {
    	ucSdkLogin();
    }
    /**
     * The user centre is opened from myHandler, so this may be called off the UI thread.
     */
    public void ucSdkEnterUserCenter(){
    	Message message = new Message();
		message.what = 800;
    	myHandler.sendMessage(message);
    }
    /**
     * The result reaches the view through appPaySucceed for code 0 with an order, or through
     * appPayFailed(1) for -10 and -500. Other codes and thrown exceptions send nothing back.
     */
    public void pay(final String proID,double price,int number, String serial, String strURL)
	{
		strProductID = proID;
		Price = (float) price;
		Number = number;
		strSerial = serial; 
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setRoleId("");//设置当前用户游戏中角色ID  
		paymentInfo.setRoleName("");// 设置当前用户游戏中名称 
		paymentInfo.setGrade("");  //设置当前用户游戏中等级 
		paymentInfo.setCustomInfo(strSerial);//订单号
		paymentInfo.setServerId(1987);//设置当前用户所在服务器ID	
		// The amount is the float narrowed from price.
		paymentInfo.setAmount(Price);//设置此次订单金额  
        try {  
        	UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
	        UCGameSDK.defaultSDK().pay(getApplicationContext(), paymentInfo,  
	        	new UCCallbackListener<OrderInfo>() {   
					@Override
					public void callback(int statuscode, OrderInfo orderInfo) {
						String texts="";
						switch(statuscode){						
						case 0:  
							if(orderInfo!=null){
								String txt =  orderInfo.getOrderAmount()+","+orderInfo.getOrderId()+","+orderInfo.getPayWay();
								Log.d("UCGameSDK", "UCGameSDK调用支付下订单成功。支付回调信息＝"+txt);
								mView.appPaySucceed(strProductID,strSerial );
							}
							break;  
						case -10:  
							texts+="UCGameSDK调用支付接口失败，未初始化\n"; 
							Log.e("UCGameSDK", texts);
							mView.appPayFailed(1);
							break; 
						case -500:  
							texts+="UCGameSDK支付界面退出"+"\n"; 
							Log.e("UCGameSDK", texts);
							mView.appPayFailed(1);
							break; 
						}  
					}  
				});
        } catch (Exception e) {  
        	Log.e("UCGameSDK", "UCGameSDK支付接口调用异常",e);
        }
	}
}
