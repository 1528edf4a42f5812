/*
 * Plays one session as a Unity game would: it registers the player activity, checks two package
 * names, shows a dialog and confirms it, then schedules a reward notification. The game is paused
 * and stopped and the process marked cached before the alarm is sent, since the receiver posts
 * only for a backgrounded game. The tap on the posted notification then reopens the game, which
 * calls onStart and reads the reward twice, printing each result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import briletia.isappinstalled.GetAppInstalledFlag;
import com.briletia.androidunityplugin.LocalNotification;
import com.briletia.androidunityplugin.LocalNotificationActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Date;

/**
 * Does the Unity game's part: its scripts call the plug-in as below, while Robolectric plays
 * Android (the alarm, the notification shade, the player's tap). Run with
 * mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample
{
	@Test
	public void play() throws Exception
	{
		// The controller is kept so the game can be paused, stopped and resumed later, as a player
		// leaving and returning would.
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = game.get();

		LocalNotification.initialize(activity, "com.unity3d.player.UnityPlayerActivity");
		System.out.println("appInstalledOrNot(" + activity.getPackageName() + "): " + GetAppInstalledFlag.appInstalledOrNot(activity, activity.getPackageName()));
		// A name with no registered package, so this line is expected to print false.
		System.out.println("appInstalledOrNot(com.example.notinstalled): " + GetAppInstalledFlag.appInstalledOrNot(activity, "com.example.notinstalled"));

		System.out.println("CallNativeDialog: " + GetAppInstalledFlag.CallNativeDialog(activity, "Daily bonus", "Come back tomorrow for more coins"));
		System.out.println("GetOkClicked before Ok: " + GetAppInstalledFlag.GetOkClicked());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's queued work, so the next line can print true.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("GetOkClicked after Ok: " + GetAppInstalledFlag.GetOkClicked());

		// Fires in 30 seconds and packs the reward as daily|coins|100 under notification id 7.
		LocalNotification.SetLocalNotification(30, "Reward", "Your free coins are ready", "daily", "100", "coins", "rewards", "Rewards", 7);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		System.out.println("SetLocalNotification: alarm due at " + new Date(alarm.triggerAtTime));

		// The player leaves the game; then the alarm comes due.
		game.pause().stop();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = activity.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Without this cached entry the receiver sees the game in the foreground and posts
		// nothing.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		// Sent at once rather than waited for.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		System.out.println("posted: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());

		// The player taps it.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		LocalNotificationActivity tapped = Robolectric.buildActivity(LocalNotificationActivity.class, tap).setup().get();
		System.out.println("tap reopens: " + shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		// The game comes back before onStart, as a Unity script would call it on return.
		game.start().resume();

		System.out.println("onStart: " + LocalNotification.onStart());
		System.out.println("getRewardData: " + LocalNotification.getRewardData());
		// By the tests, the first read prints the packed reward and this one prints 0.
		System.out.println("getRewardData again: " + LocalNotification.getRewardData());
	}
}
