/*
 * Acts as a pass-through activity that a notification tap opens. On start, it copies the
 * notification's reward into shared preferences and marks the launch as coming from a
 * notification. It then starts the activity class saved by LocalNotification.initialize,
 * UnityPlayerActivity by default, and finishes itself. onPause also finishes it, so it never stays
 * on the back stack.
 */
package com.briletia.androidunityplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class LocalNotificationActivity extends Activity
{
	Intent newIntent = null;
		
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	protected void onStart() 
	{
		super.onStart();
		newIntent = getIntent();
		String clickId = newIntent.getStringExtra("id");
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences (this);
		// Only the content intent built by LocalNotificationReceiver carries "id", so a plain
		// launch leaves the stored reward untouched.
		if(clickId != null)
		{
			SharedPreferences.Editor edit = shared.edit();
			String Reward = newIntent.getStringExtra("Reward");
			edit.putString("Reward",Reward);
			edit.putBoolean("startedFromNotification",true);
			edit.commit();
			PluginUtilityCollection.ShowLog("Reward Activity : "+Reward);
			// The extras are removed so that running onStart again with the same intent does not
			// store the reward a second time.
			getIntent().removeExtra("id");
			getIntent().removeExtra("Reward");
		}
		Class<?> className = null;
		try {
			// The fallback name is used when initialize never saved a class name.
			className = Class.forName(shared.getString("className", "com.unity3d.player.UnityPlayerActivity"));
		} catch (ClassNotFoundException e)
		{
			className= null;
			finish();
			e.printStackTrace();
		}
		if(className != null)
		{
			Intent intent = new Intent(this, className);
			finish();
			startActivity(intent);
		}
	}

	protected void onPause()
	{
		super.onPause();
		finish();
	}
}
