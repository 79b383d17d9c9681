/*
 * Splash screen built on GameSplashActivity. When the splash ends, it checks three runtime
 * permissions, then starts SplashActivity and finishes itself. Below Android 6.0 the check is
 * skipped. A refusal shows a dialog that either opens the app's system settings page, with a
 * recheck in onRestart on return, or finishes the screen.
 */
package com.rennolia.jddts.nearme.gamecenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zxtwoppo.GameSplashActivity;

public class OpenActivity extends GameSplashActivity {
	
	private static final int MY_PERMISSION_REQUEST_CODE = 10000;
	
	/**
	 * Set just before opening the settings page, so onRestart rechecks permissions only after that
	 * trip and not after other restarts.
	 */
	private boolean isInAppDetails = false;

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // Runtime permissions exist from API 23 (M); older versions grant them at install, so the
        // game starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            init();
        } else {
        	OpenActivity.this.enterGame();
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back and HOME are reported as handled so this screen cannot be closed with back; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// 从应用信息返回后重新检查权限
		if (isInAppDetails) {
			isInAppDetails = false;
			init();
		}
	}
	
	private void init(){
		String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		
		//判断是否具有所有的动态权限
		if (checkPermissionAllGranted(permissions)) {
			enterGame();
		} else {
		    ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE);
		}
	}
	
	private boolean checkPermissionAllGranted(String[] permissions) {
		
		for (String permission : permissions) {
		    // Returns false on the first missing permission. For example, with only
		    // READ_PHONE_STATE granted, the storage check fails and all three permissions are
		    // passed to requestPermissions.
		    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
		        // 只要有一个权限没有被授予, 则直接返回 false
		        return false;
		    }
		}
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	
	    if (requestCode == MY_PERMISSION_REQUEST_CODE) {
	        boolean isAllGranted = true;
	
	        //判断是否所有的权限都已经授予了
	        for (int grant : grantResults) {
	            // A single denial is enough to send the user to the settings dialog instead of
	            // asking again.
	            if (grant != PackageManager.PERMISSION_GRANTED) {
	                isAllGranted = false;
	                break;
	            }
	        }
	
	        if (isAllGranted) {
	        	OpenActivity.this.enterGame();
	        } else {
	            openAppDetails();
	        }
	    }
	}
	
	private void enterGame(){
		Toast.makeText(OpenActivity.this, "正在进入游戏...", Toast.LENGTH_SHORT).show();
		
		// Starts SplashActivity, then finishes this screen so back from the game does not return
		// here.
		Intent splash = new Intent(OpenActivity.this,SplashActivity.class);
		startActivity(splash);
		this.finish();
	}
	
	private void openAppDetails() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(OpenActivity.this);
	    builder.setMessage("请到 “应用信息 -> 权限” 中授予！");
	    builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            isInAppDetails = true;
	            Intent intent = new Intent();
	            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	            intent.addCategory(Intent.CATEGORY_DEFAULT);
	            intent.setData(Uri.parse("package:" + OpenActivity.this.getPackageName()));
	            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of this
	            // task and its recents entry. Coming back to this activity then goes through
	            // onRestart and the recheck.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	            OpenActivity.this.startActivity(intent);
	        }
	    });
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            OpenActivity.this.finish();
	        }
	    });
	    // The dialog cannot be cancelled, so the user must choose: settings, or cancel, which
	    // finishes this screen without starting the game.
	    builder.setCancelable(false);
	    builder.show();
	}

}
