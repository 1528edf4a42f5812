/*
 * Receives the alarm broadcasts scheduled by LocalNotification and posts a notification only when
 * the app's main process is not in the foreground. The tap intent opens LocalNotificationActivity
 * and carries the reward string; the same string is also written to shared preferences when the
 * notification is shown. On Android O and later, it registers a high-importance channel from the
 * intent's channel id and name before posting. Earlier versions use the support-library builder
 * and set the sound on the notification itself.
 */
package com.briletia.androidunityplugin;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;

import java.util.List;

public class LocalNotificationReceiver extends BroadcastReceiver
{
	/**
	 * These fields are reassigned on every showNotification call.
	 */
	SharedPreferences shared;
	SharedPreferences.Editor editor;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		PluginUtilityCollection.ShowLog("Local Notification On Receive");
		boolean isRunning = checkIfAppRunning(context);
		// Only show the notification when the app is not in the foreground
		if (!isRunning)
		{
			showNotification(context, intent);
		}
	}

	/**
	 * Matches only a process whose name equals the package name and whose importance is exactly
	 * foreground. A null process list counts as not running.
	 */
	public boolean checkIfAppRunning(Context localContext) 
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)localContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		if (procInfos != null)
		{
			final String packageName = localContext.getPackageName();
			for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) 
			{
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName.equals(packageName)) 
				{
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}

	@SuppressWarnings("deprecation")
	public void showNotification(Context localContext, Intent intent) 
	{
		CharSequence message = intent.getStringExtra("notes");
		// The reward holds the "tag|type|value" string packed by SetLocalNotification.
		CharSequence Reward = intent.getStringExtra("Reward");
		Resources res = localContext.getResources();
		Intent notificationIntent = new Intent(localContext,LocalNotificationActivity.class);
		shared = PreferenceManager.getDefaultSharedPreferences (localContext);
		editor = shared.edit();
		// When "Noti_ID" is absent, the id is 1. The id serves as both the PendingIntent request
		// code and the notification id, so a later notification with the same id replaces the
		// earlier one.
		int noti_id  = intent.getIntExtra("Noti_ID", 1);
		// The reward is stored when the notification is shown, before any tap. As a result,
		// getRewardData can return it even when the user opens the app another way, but
		// startedFromNotification becomes true only on a tap.
		editor.putString("Reward", Reward.toString());
		editor.commit();
		// LocalNotificationActivity checks for this "id" extra to recognise a launch from a
		// notification.
		notificationIntent.putExtra("id",String.valueOf(noti_id));
		notificationIntent.putExtra("Reward", Reward);
		// SetLocalNotification puts no "color" extra, so for its alarms this value is 0.
		int color       = intent.getIntExtra("color", 0);
		// FLAG_UPDATE_CURRENT gives an existing PendingIntent with the same noti_id this
		// notification's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(localContext,noti_id ,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager) localContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification already shown by the app is removed first, so at most one from this
		// path stays visible.
		notificationManager.cancelAll();

		// The title comes from the app_name resource, not from the intent.
		String mTitle = res.getString(R.string.app_name);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String CHANNEL_ID = intent.getStringExtra("ChannelID");
			CharSequence name =  intent.getStringExtra("ChannelName");
			int importance = NotificationManager.IMPORTANCE_HIGH;

			// Registering a channel id that already exists leaves that channel's importance, sound
			// and vibration as they were first set.
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
			mChannel.setLightColor(Color.RED);
			mChannel.enableVibration(true);

			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.build();
			mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),audioAttributes);
			notificationManager.createNotificationChannel(mChannel);

			Notification.Builder mBuilder =  new Notification.Builder(localContext,CHANNEL_ID);
			mBuilder.setContentIntent(pendingIntent);
			mBuilder.setAutoCancel(true);
			mBuilder.setContentTitle(mTitle);
			mBuilder.setContentText(message);
			mBuilder.setColor(color);
			// Icons are looked up by resource name at run time. getIdentifier returns 0 when no
			// drawable has that name.
			mBuilder.setSmallIcon(res.getIdentifier("icon_notification", "drawable",localContext.getPackageName()));
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(res,res.getIdentifier("notification_main", "drawable",localContext.getPackageName())));
			mBuilder.setTicker(message);
			mBuilder.setWhen(System.currentTimeMillis());
			mBuilder.setStyle(new Notification.BigTextStyle().bigText(message));
			Notification notification = mBuilder.build();
			notificationManager.notify(noti_id, notification);
		}
		else
		{
			NotificationCompat.Builder mBuilder  =  new NotificationCompat.Builder(localContext);
			mBuilder.setContentIntent(pendingIntent);
			mBuilder.setAutoCancel(true);
			mBuilder.setContentTitle(mTitle);
			mBuilder.setContentText(message);
			// The accent color is applied only on Lollipop and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mBuilder.setColor(color);
			mBuilder.setSmallIcon(res.getIdentifier("icon_notification", "drawable", localContext.getPackageName()));
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(res,res.getIdentifier("notification_main", "drawable", localContext.getPackageName())));
			mBuilder.setTicker(message);
			mBuilder.setWhen(System.currentTimeMillis());
			mBuilder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message));
			// Before O there are no channels, so the sound is set on each notification.
			mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			Notification notification = mBuilder.build();
			notificationManager.notify(noti_id, notification);
		}
	}
}
