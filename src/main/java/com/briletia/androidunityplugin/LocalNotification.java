/*
 * Schedules local notifications through AlarmManager and hands the reward of a tapped or shown
 * notification back to the host app. initialize must run first, because every other method uses
 * the static activity it stores. SetLocalNotification packs the notification data into a broadcast
 * intent for LocalNotificationReceiver, wraps it in a PendingIntent, and records a
 * NotificationList entry that arms the alarm. onStart removes shown notifications, cancels every
 * alarm recorded in this process, and reports whether the launch came from a notification.
 * getRewardData reads and then resets the reward that the receiver and LocalNotificationActivity
 * store in the default shared preferences.
 */
package com.briletia.androidunityplugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalNotification 
{
	static Activity activity;

	/**
	 * Entries scheduled since the process started or since the last onStart. onStart cancels each
	 * entry's alarm and then empties the list.
	 */
	public static List<NotificationList> NotificationList = new ArrayList<NotificationList>();

	/**
	 * Request code for the next PendingIntent. It is incremented on each SetLocalNotification
	 * call.
	 */
	static int notificationCounter = 0;
	static Runnable runnable;
	static String Reward;

	/**
	 * One scheduled alarm. It keeps its AlarmManager and PendingIntent so that onStart can cancel
	 * it later.
	 */
	public static class NotificationList
	{
		float timeToRun;
		String title,message,reward,rewardType,tag,notificationchannelid,notificationchannelName;
		Activity activity;
		AlarmManager am;
		PendingIntent mAlarmSender;
		int Noti_id;

		public NotificationList(String Title, String msg, Activity act, float Time,String Tag, String Reward, String RewardType, AlarmManager alarmManager, PendingIntent pendingIntent,String channelid,String channelname,int _id)
		{
			title = Title;
			message = msg;
			timeToRun = Time;
			activity = act;
			reward = Reward;
			rewardType = RewardType;
			am = alarmManager;
			mAlarmSender = pendingIntent;
			tag = Tag;
			notificationchannelid = channelid;
			notificationchannelName = channelname;
			Noti_id = _id;
		}

		/**
		 * The cast truncates fractional seconds, so a timeToRun of 90.7 fires 90 seconds from now.
		 * AlarmManager.RTC does not wake the device; the alarm is delivered when the device is
		 * next awake.
		 */
		public void startTimer() 
		{
			// Fire the alarm timeToRun seconds from now
			Calendar c = Calendar.getInstance();
			c.add(Calendar.SECOND, (int)timeToRun);
			PluginUtilityCollection.ShowLog("Inside Settimer For Jar : "+c.getTime());
			am.set(AlarmManager.RTC, c.getTimeInMillis(), mAlarmSender);
		}
	}

	/**
	 * Returns the stored "tag|type|value" string, or "0" if none was stored. It then writes "0"
	 * back and clears startedFromNotification, so a second call returns "0".
	 */
	public static String getRewardData()
	{
		String CurrentReward =  "0";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor edit = pref.edit();
		CurrentReward = pref.getString("Reward", "0");

		edit.putString("Reward","0");
		edit.putBoolean("startedFromNotification",false);
		edit.commit();
		return CurrentReward;

	}


	/**
	 * LocalNotificationActivity reads the saved className to decide which activity to relaunch
	 * after a notification tap.
	 */
	public static void initialize(Activity act,String className)
	{
		activity = act;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("className", className);
		edit.commit();
	}


	/**
	 * Requires initialize to have run, because activity must be non-null here.
	 */
	public static boolean onStart()
	{
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		if(NotificationList != null && NotificationList.size() != 0)
		{
			for(int i=0;i<NotificationList.size();i++)
			{
				PendingIntent pi = NotificationList.get(i).mAlarmSender;
				pi.cancel();
				NotificationList.get(i).am.cancel(pi);
			}
		}
		// The list is emptied even when it had no entries, so a later call cancels only alarms set
		// after this one.
		NotificationList.clear();
		// LocalNotificationActivity sets this flag to true when the app is opened by tapping a
		// notification. getRewardData resets it to false.
		return PreferenceManager.getDefaultSharedPreferences (activity).getBoolean("startedFromNotification",false);
	}


	/**
	 * For example, tag "daily", RewardType "coins" and Reward "50" travel as the extra
	 * "daily|coins|50". The receiver reads the extras "notes", "Reward", "ChannelID",
	 * "ChannelName" and "Noti_ID".
	 */
	public static void SetLocalNotification(float timeToRun, String title, String message,String tag,String Reward, String RewardType,String NotificationChannelId,String NotificationChannelName, int _noti_id)
	{
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, LocalNotificationReceiver.class);
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("notes", message);
		// Reward is packed as "tag|type|value"
		b.putString("Reward",tag+"|"+RewardType+"|"+Reward);
		b.putString("ChannelID", NotificationChannelId);
		b.putString("ChannelName", NotificationChannelName);
		b.putInt("Noti_ID", _noti_id);
		intent.putExtras(b);
		// Each call takes a new request code so the PendingIntents stay distinct. The counter
		// restarts at 0 with the process, so FLAG_UPDATE_CURRENT puts this call's extras on a
		// PendingIntent that an earlier process left under the same code.
		PendingIntent mAlarmSender = PendingIntent.getBroadcast(activity,notificationCounter++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		PluginUtilityCollection.ShowLog("SetLocalNotification : Reward : "+Reward+" : RewardType : "+RewardType);
		// The entry is created after the PendingIntent so that it holds the exact instance that
		// onStart will cancel.
		NotificationList nl = new NotificationList(title, message, activity, timeToRun,tag, Reward, RewardType,alarmManager,mAlarmSender,NotificationChannelId,NotificationChannelName,_noti_id);
		// The alarm is armed before the entry is added to the list.
		nl.startTimer();
		NotificationList.add(nl);

	}

}
