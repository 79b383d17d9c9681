/*
 * Installs MultiDex, sets up the GLink ad manager once per process, and tracks whether the app is
 * in the foreground through activity lifecycle callbacks. A count of started activities, not
 * counting OpenActivity, flips the foreground flag. When the app comes back from zero started
 * activities with a MainActivity, SplashActivity is launched in a new task.
 */
package com.rennolia.jddts.nearme.gamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.glink.glinklibrary.manager.GLinkADManager;
import com.zxtwoppo.GameApplication;

public class MyApplication extends GameApplication {
	
    private static final String TAG = "MyApplication";
    /**当前Application实例. */
    private static MyApplication mApp;
    
    private AppActivityLifecycleCallbacks appActivityLifecycleCallbacks; 

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // class in them is used.
        MultiDex.install(this);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		GLinkADManager.setDebug(true);
		
		// The ad manager is set up at process start, before any activity; MainActivity later
		// passes pause, resume and destroy to it.
		GLinkADManager.initApplication(this, "YOUR_APP_KEY");
		
		appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
		// Registered once, so the callback object sees every activity of this process from here
		// on.
		registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);
	}
	
	/**
	 * Scans the running processes for this pid and returns its name. It returns null when the
	 * context is null or no entry matches.
	 */
	public String getProcessName(Context context) {
	    if (context == null) return null;
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
	        if (processInfo.pid == android.os.Process.myPid()) {
	            return processInfo.processName;
	        }
	    }
	    return null;
	}
	
	private class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {  
        /**
         * Starts true so the first launch does not count as a return from the background.
         */
        private boolean mIsForeground = true;  //是否在前台
        /**
         * True only for the start that ends a background period; every other counted start resets
         * it.
         */
        private boolean mIsProgressSwitch = false; //前后台切换
        /**
         * Number of started but not yet stopped activities, not counting OpenActivity; 0 means the
         * app is in the background.
         */
        private int mCounter = 0; //前后台结合计数
        
        @Override  
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {  
        	Log.d(TAG, "================onActivityCreated " + activity.getComponentName().getClassName());  
        }  
  
        @Override  
        public void onActivityStarted(Activity activity) {  
        	
        	// OpenActivity is skipped on both start and stop, which keeps the counter balanced.
        	if(activity instanceof OpenActivity)
    		{
        		return;
    		}
        	
        	mCounter ++;
        	
        	Boolean lastForeground = mIsForeground;
        	
        	// Example: MainActivity stops (count 1 to 0, flag false), then starts again (count 0
        	// to 1 with the flag false), so the return is detected and SplashActivity opens.
        	if (!mIsForeground && mCounter == 1)
    		{
        		mIsForeground = true;
        		mIsProgressSwitch = true;
    		}
        	else
        	{
        		mIsProgressSwitch = false;
        	}
        	
        	Log.d(TAG, "================onActivityStarted " + activity.getComponentName().getClassName() + " " + mCounter + "  " + mIsForeground + "  " + lastForeground);  
        	
        	if (!lastForeground && mIsForeground && !(activity instanceof SplashActivity)  && activity instanceof MainActivity)
        	{
        		Log.d(TAG, "================onActivityStarted open Splash");  
        		
        		Intent splash = new Intent();
        		splash.setClass(getApplicationContext(), SplashActivity.class);
        		// NEW_TASK is required because the start comes from the application context, not
        		// from an activity.
        		splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splash); //启动SplashActivity
        	}
        }  
  
        @Override  
        public void onActivityResumed(Activity activity) {  
        	Log.d(TAG, "================ onActivityResumed " + activity.getComponentName().getClassName() + " " + mIsForeground);
        }  
  
        @Override  
        public void onActivityPaused(Activity activity) {  
        	Log.d(TAG, "================onActivityPaused" + activity.getComponentName().getClassName());
        }  
  
        @Override  
        public void onActivityStopped(Activity activity) {  
        	if(activity instanceof OpenActivity)
    		{
        		return;
    		}
        	
        	mCounter --;
        	// Only the stop that brings the count to zero marks the app as in the background. When
        	// moving between two activities, the new one starts before the old one stops, so the
        	// count stays above zero.
        	if (mIsForeground && mCounter == 0)
    		{
        		mIsForeground = false;
    		}
        	
        	Log.d(TAG, "================onActivityStopped " + activity.getComponentName().getClassName() + " " + mCounter + "  " + mIsForeground);  
        }  
  
        @Override  
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {  
        }  
  
        @Override  
        public void onActivityDestroyed(Activity activity) {  
        }  
    }
}
