/*
 * Hosts the Egret game view and links it to the zxtwoppo SDK and an ad helper. The game script
 * calls the "sendToNative" interface with a JSON object that holds an integer cmd. The callback
 * either replies at once through sendToJS or posts a message to mMainHandler, which runs the
 * vibrator, an Extend function, the ad helper or the exit flow. The SDK notifiers chain init
 * success to login, login success to setUserInfo and verifyRealName, and a failed login or a
 * refused real-name check to toExit. Every lifecycle callback is also passed to Sdk.
 */
package com.rennolia.jddts.nearme.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.glink.glinklibrary.manager.GLinkADManager;
import com.zxtwoppo.BaseCallBack;
import com.zxtwoppo.Extend;
import com.zxtwoppo.Platform;
import com.zxtwoppo.Sdk;
import com.zxtwoppo.User;
import com.zxtwoppo.entity.GameRoleInfo;
import com.zxtwoppo.entity.UserInfo;
import com.zxtwoppo.notifier.ExitNotifier;
import com.zxtwoppo.notifier.InitNotifier;
import com.zxtwoppo.notifier.LoginNotifier;
import com.zxtwoppo.notifier.LogoutNotifier;
import com.zxtwoppo.notifier.PayNotifier;
import com.zxtwoppo.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Subfolder under the app's files directory that initGame turns into the engine's preload
     * search path, giving getFilesDir() + "/jddts/".
     */
    private final String preloadPath = "jddts/";
    
    /**
     * Assigned at the start of initGame, before the GL check, so it is non-null whenever initGame
     * has run, even if engine setup stopped early. It stays null when onCreate returns early for a
     * brought-to-front launch.
     */
    private EgretNativeAndroid nativeAndroid;
    
    private Context mContext;
    
    /**
     * Created lazily by message 999, which only the cmd 2 bridge branch posts. Until then, cmd 6
     * and cmd 7 get an immediate flag "0" reply instead of a handler message.
     */
    private BaseAd platAd;
    
    /**
     * Runs posted bridge work through one switch. The what values 4 to 7 match the bridge cmd that
     * posts them, and 999 comes from bridge cmd 2 with the ad settings map in obj.
     */
    private Handler mMainHandler = new Handler()
    {	
    	public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 2://exit 
				{
					MainActivity.this.toExit();
		        	break;
				}
				case 4://vibrate
				{
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        
			        // Fixed 400 ms vibration; the bridge message carries no duration.
			        vibrator.vibrate(400);
			        
					break;
				}
				case 5:
				{
					// Function 304 is called only when Extend reports it as supported, so on an
					// SDK without it cmd 5 does nothing.
					if (Extend.getInstance().isFunctionSupported(304))
					{
						Extend.getInstance().callFunction(MainActivity.this, 304);
					}
					break;
				}
				case 6:
				{
					platAd.showVideo();
					break;
				}
				case 7:
				{
					platAd.showInterstitial();
					break;
				}
				case 999://init ads
				{
					// An existing helper is reused, so a repeated cmd 2 re-runs init with the new
					// map instead of creating a second helper.
					if (platAd == null)
					{
						platAd = new PlatAd(MainActivity.this);
					}
					// The only 999 sender in this class puts in a HashMap keyed by ad type name
					// with Integer intervals, which is what this cast expects.
					platAd.init((HashMap<String, Integer>) msg.obj);
					break;
				}
				default:
		            break;
			}
		}
    };
    
    /**
     * Handed to Platform.setIsLandScape in onCreate before Sdk.init; changing the field afterwards
     * does not repeat that call.
     */
    boolean isLandscape = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "====================== onCreate");
        // 对需要begin end的sdk，在onCreate上添加如下代码。  
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {  
            // A brought-to-front launch means the task already holds a running instance, so this
            // one finishes before any engine or SDK setup runs.
            Log.i(TAG, "======================= onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");  
            finish();  
            return;  
        }  
        
        mContext = getApplicationContext();
        
        Platform.getInstance().setIsLandScape(isLandscape);
        
    	// The game view is built first, and the notifiers are set before Sdk.init, so the
    	// InitNotifier that starts login is in place when init reports back.
    	initGame();
    	
    	// 设置渠道回调接口
        initQkNotifiers();
        
    	//uqk sdk 初始化
    	Sdk.getInstance().init(
                this,
                "YOUR_APP_KEY",
                "YOUR_APP_ID"
            );
    	
    	// Sdk.onCreate comes after Sdk.init, so the SDK is initialised before it receives
    	// lifecycle calls.
    	Sdk.getInstance().onCreate(this);
    }
    
    /**
     * Builds and configures the engine, registers the bridge, loads the game page and adds the
     * engine's root view to the window. Each failure shows a toast and returns, leaving no game
     * view attached.
     */
    private void initGame(){
    	
    	// Initialize engine. Place your startup code in here.
    	// Create an instance of EgretNativeAndroid.
    	nativeAndroid = new EgretNativeAndroid(this);
    	
    	// check if the deivce support OpenGL ES 2.0.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
	
    	// Pass configuration to native. `showFPS` is optional, and default is false.
        // Pass "showFPS:true" and native will draw fps on screen.
        nativeAndroid.config.showFPS = false;
    	// Set the log interval time of showFPS.
        nativeAndroid.config.fpsLogTime = 30;
    
        // Set if draw fps by native.
        nativeAndroid.config.disableNativeRender = false;

        // Set if clear canvas before context.drawImage.
        nativeAndroid.config.clearCache = false;

        // Set the time limit for loading resources. If this is set to 0, then it never times out.
        nativeAndroid.config.loadingTimeout = 0;

        // Some devices have cutouts. Set if you want to show content in cutout area.
        nativeAndroid.config.useCutout = true;

        // Add preload search path, in the app's own files folder. This path will be first used before file search paths.
        nativeAndroid.config.preloadPath = getFilesDir() + "/" + preloadPath;
        
        nativeAndroid.config.immersiveMode = true;

        // The core file is index.html, please use the real address of the server.
        setExternalInterfaces();
        // The bridge was registered just above, before initialize starts the page, so the script
        // can reach sendToNative from its first calls.
        if (!nativeAndroid.initialize("http://game.com/game/index.html")) {
            Log.d(TAG, "============ initializeerro");
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView lays the engine's frame over the window, filling both dimensions.
        addContentView(nativeAndroid.getRootFrameLayout(), layoutParam);
    }
    
    /**
     * Width in pixels of the display, as the context's resources currently report it.
     */
    public static int getScreenWidth(Context context)  
    {  
        return context.getResources().getDisplayMetrics().widthPixels;  
    }
    
    /**
     * Sends a JSON reply to the script through its sendToJS interface. It drops the reply silently
     * when the engine was never created or the object is null.
     */
    public void sendMsgToNative(JSONObject jsonObj){
    	if(nativeAndroid == null) return;
        if(jsonObj != null)
        	nativeAndroid.callExternalInterface("sendToJS",jsonObj.toString());
    }
    
    /**
     * Registers the single inbound bridge. Malformed JSON, or a message without an integer cmd, is
     * swallowed by the outer catch and gets no reply; unknown cmd values are ignored.
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
        	@Override
            public void callback(String message) {
        		try {
        			Log.d(TAG, "===================sendToNative " + message);
        			
					JSONObject jsonObj = new JSONObject(message);
					int cmd = jsonObj.getInt("cmd");
					
					switch (cmd)
					{
						case 5:
						{
							mMainHandler.sendEmptyMessage(5);
							break;
						}
						case 4://震动
						{
							mMainHandler.sendEmptyMessage(4);
							break;
						}
						case 6:
						{
							// With no ad helper yet (cmd 2 not received), the script is answered
							// at once with cmd 8 and flag "0" instead of a handler message.
							if (platAd != null)
							{
								mMainHandler.sendEmptyMessage(6);
								break;
							}
							JSONObject backObj = new JSONObject();
							try {
								backObj.put("cmd", 8);
								backObj.put("flag", "0");
								MainActivity.this.sendMsgToNative(backObj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							break;
						}
						case 7:
						{
							// Same fallback for cmd 7, answered as cmd 9 with flag "0".
							if (platAd != null)
							{
								mMainHandler.sendEmptyMessage(7);
								break;
							}
							JSONObject backObj = new JSONObject();
							try {
								backObj.put("cmd", 9);
								backObj.put("flag", "0");
								MainActivity.this.sendMsgToNative(backObj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							break;
						}
						case 2:
						{
							// An exit value of "1" blocks play: a toast shows, then after 2000 ms
							// the engine, the SDK and the process are shut down, and no ads are
							// set up. Any other value, or no exit key, falls through to ad init.
							if (jsonObj.has("exit"))
							{
								Log.d(TAG, "========================= exit" + jsonObj.getString("exit"));
								if(jsonObj.getString("exit").equals("1"))
								{
									Log.d(TAG, "========================= exit 11111111111111111");
									Toast.makeText(MainActivity.this, "该平台禁止登陆", Toast.LENGTH_LONG).show(); 
									// The TimerTask runs on the Timer's own thread, so the
									// shutdown steps are posted back to the UI thread with
									// runOnUiThread.
									TimerTask task = new TimerTask(){
							            @Override
							            public void run(){
							            	MainActivity.this.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Log.d(TAG, "========================= exit 22222222222222222222");
													if(nativeAndroid != null ){
								        	        	nativeAndroid.exitGame();
								        	        }
									                Sdk.getInstance().exit(MainActivity.this);
													
													AppUtil.exitGameProcess(MainActivity.this);
												}
											});
							            }
							        };
							        //两秒后执行,上面代码的功能
							        new Timer().schedule(task, 2000);
							        // Leaving here skips the ad init below, so a blocked session
							        // never creates the ad helper.
							        break;
								}
							}
							
							// Collects an interval for each ad type key present. For example,
							// {"cmd":2,"banner":30} gives a map holding only banner=30, and a
							// message without type keys gives an empty map.
							Message mess = new Message();
							mess.what = 999;
							
							HashMap initInfo = new HashMap();
							
							String adTypes[] = {"banner", "interstitial", "vedio"};
							
							for (int i = 0; i < adTypes.length; i++)
							{
								String adType = adTypes[i];
								if (jsonObj.has(adType))
								{
									// getInt throws on a non-numeric value, which aborts the whole
									// command in the outer catch, so no ad init message is posted.
									int interval = jsonObj.getInt(adType);
									
									Log.d(TAG, "===================== NATIVE_CMD_INIT_AD  " + adType + " " + interval);
									
									initInfo.put(adType, interval);
								}
								
							}
							
							mess.obj = initInfo;
							mMainHandler.sendMessage(mess);
							
							break;
						}
						case 1:
						{
							
							// Replies with the received object plus "native":1, so {"cmd":1} comes
							// back with both keys. put changes jsonObj itself, and message is
							// reassigned to its text.
							message = jsonObj.put("native",1).toString();
							
							nativeAndroid.callExternalInterface("sendToJS",message);	
							
							break;
						}
						default:
							break;
					}
					
				} catch (JSONException e) {
				}
        		
            }
        });
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        Log.d(TAG, "============onStart");
        
        Sdk.getInstance().onStart(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        
        Log.d(TAG, "============onRestart");
        
        Sdk.getInstance().onRestart(this);
    }

    // egret render freeze
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "============onPause");
        
        GLinkADManager.onPause(this);
        
        // The null check covers the brought-to-front path, where onCreate finished before initGame
        // ran; onResume guards the same way.
        if(nativeAndroid != null ){
        	nativeAndroid.pause();
        }
        
        Sdk.getInstance().onPause(this);
    }

    // egret render resume
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "============onResume");
        
        // Ad manager and engine resume before Sdk, matching the order used in onPause.
        GLinkADManager.onResume(this);
        
        if(nativeAndroid != null ){
        	nativeAndroid.resume();
        }
        
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "============onStop");
        
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "============onDestroy");
        
        GLinkADManager.onDestory(this);
        
        Sdk.getInstance().onDestroy(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        Log.d(TAG, "============onNewIntent");
        
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d(TAG, "============onActivityResult");
        
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    
	// 退出
	private void toExit()
	{
		// When the platform shows its own exit dialog, Sdk.exit is the only call in this branch,
		// so stopping the engine and the process is left to the ExitNotifier set in
		// initQkNotifiers.
		if (Platform.getInstance().isShowExitDialog()) {
			// 渠道提供Activity
			Sdk.getInstance().exit(this); 
		} else {
			// 游戏提供的Activity
			new AlertDialog.Builder(this)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								// Shutdown order: stop the engine, tell the SDK, then end the
								// process; cancel only closes the dialog.
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									if(nativeAndroid != null ){
			        	        	nativeAndroid.exitGame();
			        	        }
									
				                Sdk.getInstance().exit(MainActivity.this); 
									
									AppUtil.exitGameProcess(MainActivity.this);
								}
							})
					.setNegativeButton("取消",null).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed and sent to the exit flow instead of finishing the activity. HOME is
		// also reported as handled, and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			toExit();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	

    /**
     * Chains the Platform setters to register every callback. Only init success, login success and
     * failure, and exit success drive the game; the other callbacks only log.
     */
    private void initQkNotifiers() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化成功");
                // Login is requested as soon as init succeeds; a failed init only logs, so login
                // is never attempted.
                User.getInstance().login(MainActivity.this);
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "初始化失败:"+code);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                // A null user is ignored, so role info and the real-name check are not sent.
                if (user != null) {
                    Log.d(TAG, "登陆成功\n\rUserID:  " + user.getUID() + "\n\rUserName:  " + user.getUserName());
                    setUserInfo();
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消登陆");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "登陆失败:"+code);
                //如果登陆失败的话 则默认直接退出游戏
                MainActivity.this.toExit();
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "注销成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "注销失败:"+code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                if (user != null) {
                    Log.d(TAG, "切换账号成功\n\rUserID:  " + user.getUID() + "\n\rUserName:  " + user.getUserName());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "切换账号失败:"+code);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String userCpSign) {
                Log.d(TAG, "支付成功，sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消，cpOrderID:"+cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String code, String msg) {
                Log.d(TAG, "支付失败:pay failed,cpOrderID:"+cpOrderID+",message:"+code);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "退出onSuccess：");	
                // Shutdown for the platform-dialog branch of toExit: stop the engine if it exists,
                // then end the process.
                if(nativeAndroid != null ){
    	        	nativeAndroid.exitGame();
    	        }
                
                AppUtil.exitGameProcess(MainActivity.this);
                Log.d(TAG, "退出onSuccess： end");	
            }

            @Override
            public void onFailed(String code, String msg) {
            	Log.d(TAG, "退出失败：" + code);	
            }
        });
    }

    /**
     * Fills every GameRoleInfo field with fixed strings and reports them through
     * User.setGameRoleInfo, then starts the real-name check. It runs after each successful login
     * with a non-null user.
     */
    public void setUserInfo(){

        GameRoleInfo mGameRoleInfo = new GameRoleInfo();

        //游戏区服ID
        mGameRoleInfo.setServerID("1");
        //游戏区服名称
        mGameRoleInfo.setServerName("火星服务器");
        //游戏帮派名称
        mGameRoleInfo.setPartyName("无敌联盟");
        //游戏角色名
        mGameRoleInfo.setGameRoleName("裁决之剑");
        //游戏角色ID
        mGameRoleInfo.setGameRoleID("1121121");
        //角色性别
        mGameRoleInfo.setGameRoleGender("男");
        //角色职业ID
        mGameRoleInfo.setProfessionId("38");
        //角色职业名称
        mGameRoleInfo.setProfession("法师");
        //角色等级
        mGameRoleInfo.setGameUserLevel("12");
        //角色创建时间
        mGameRoleInfo.setRoleCreateTime("1473141432");
        //角色所属帮派的ID
        mGameRoleInfo.setPartyId("1100");
        //角色拥有的金币数量
        mGameRoleInfo.setGameBalance("5000");
        //角色VIP等级
        mGameRoleInfo.setVipLevel("9");
        //当前角色的帮派角色ID
        mGameRoleInfo.setPartyRoleId("11");
        //角色战力
        mGameRoleInfo.setGameRolePower("38");
        //当前角色的帮派称呼
        mGameRoleInfo.setPartyRoleName("帮主");
        //当前好友关系链
        mGameRoleInfo.setFriendlist("无");
        //设置角色基本信息
        User.getInstance().setGameRoleInfo(this, mGameRoleInfo, true);


        // Placed after role reporting, so the real-name check only starts after a successful
        // login.
        verifyRealName();
        
    }
    
    /**
     * Calls Extend function 105 when it is supported and reads the result from the first callback
     * argument. Only realName and resumeGame decide anything: the player goes to toExit when both
     * are false.
     */
    private void verifyRealName() {

        Log.d(TAG, "============verifyRealName");
        if (Extend.getInstance().isFunctionSupported(105)) {
        	Log.d(TAG, "============verifyRealName  isFunctionSupported");

            Extend.getInstance().callFunctionWithParamsCallBack(
                    MainActivity.this,
                    105,
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... obj) {
                            if (obj != null && obj.length > 0 ) {
                                JSONObject jsonObject = (JSONObject) obj[0];
                                Log.d(TAG, "==========verifyRealNameonSuccess " + jsonObject.toString());
                                // getString, getInt and getBoolean throw on any missing key, so a
                                // result that lacks one of the five fields is dropped by the empty
                                // catch and never leads to exit.
                                try {
                                    String uid = jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    //实名认证
                                    boolean realName = jsonObject.getBoolean("realName");
                                    boolean bIsResumeGame = jsonObject.getBoolean("resumeGame");
                                    String other = jsonObject.getString("other");
                                    // For example, realName false with resumeGame true keeps the
                                    // session, while both false opens the exit flow.
                                    if(!realName && !bIsResumeGame)
                                    {
                                    	toExit();
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... obj) {
                        	Log.d(TAG, "==========verifyRealNameonFailed " + obj.toString());
                        }
                    }
            );
        } else {
        	Log.d(TAG, "============verifyRealName not isFunctionSupported");
        }
    }
	
}
