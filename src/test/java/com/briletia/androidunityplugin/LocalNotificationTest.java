/*
 * Drives LocalNotification end to end under Robolectric: scheduling sets an alarm aimed at
 * LocalNotificationReceiver, firing it posts a notification only when the game process looks
 * backgrounded, and a tap opens LocalNotificationActivity, which stores the packed reward and
 * reopens the game class named to initialize. Each test starts a fresh activity and initializes
 * the plug-in with it; afterwards onStart clears notifications and alarms. The reward reaches the
 * game through default shared preferences and is read once through getRewardData.
 */
package com.briletia.androidunityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
	private Activity game;
	private AlarmManager alarmManager;
	private NotificationManager notificationManager;

	@Before
	public void startGame()
	{
		game = Robolectric.buildActivity(Activity.class).setup().get();
		alarmManager = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		notificationManager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		LocalNotification.initialize(game, "com.unity3d.player.UnityPlayerActivity");
	}

	@After
	public void cancelAlarms()
	{
		LocalNotification.onStart();
	}

	private void schedule(String reward, int id)
	{
		// Delay of 60 seconds; type, reward and currency are packed as type|currency|reward, so
		// this gives daily|coins|100, with channel rewards named Rewards.
		LocalNotification.SetLocalNotification(60, "Title", "Come back", "daily", reward, "coins", "rewards", "Rewards", id);
	}

	private void leaveGame(int importance)
	{
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = game.getPackageName();
		process.importance = importance;
		// Replaces the process list the receiver consults; IMPORTANCE_CACHED makes the game count
		// as in the background, and without this call the alarm posts nothing.
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	private void fireAlarm() throws Exception
	{
		// Sends the alarm's PendingIntent at once instead of waiting out the delay; idling then
		// lets the receiver run.
		shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Taps the posted notification and returns the activity that the tap started.
	private LocalNotificationActivity tap(int id)
	{
		Notification notification = shadowOf(notificationManager).getNotification(id);
		// The intent saved inside the content PendingIntent, built into the activity so its
		// onCreate handles the tap.
		Intent tapIntent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(LocalNotificationActivity.class, tapIntent).setup().get();
	}

	private String storedReward()
	{
		return PreferenceManager.getDefaultSharedPreferences(game).getString("Reward", null);
	}

	@Test
	public void setLocalNotificationSchedulesTheReceiverWithThePackedReward()
	{
		long start = System.currentTimeMillis();
		schedule("100", 7);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// 60 seconds becomes 60000 ms after the call; 2 seconds of slack covers the time the call
		// itself takes.
		assertTrue(Math.abs(alarm.triggerAtTime - start - 60000) < 2000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LocalNotificationReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("daily|coins|100", intent.getStringExtra("Reward"));
		assertEquals("Come back", intent.getStringExtra("notes"));
		assertEquals(7, intent.getIntExtra("Noti_ID", 0));
	}

	@Test
	public void alarmPostsTheNotificationWhileTheGameIsInTheBackground() throws Exception
	{
		schedule("100", 7);
		leaveGame(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		fireAlarm();

		Notification notification = shadowOf(notificationManager).getNotification(7);
		assertNotNull(notification);
		// The title comes from the app's name string, not from the Title argument.
		assertEquals(game.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
		assertEquals("Come back", shadowOf(notification).getContentText().toString());
		assertEquals("rewards", notification.getChannelId());
		assertEquals(R.drawable.icon_notification, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		// The reward is stored already when the notification is posted, before any tap.
		assertEquals("daily|coins|100", storedReward());
		assertEquals(LocalNotificationActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmPostsNothingWhileTheGameIsInTheForeground() throws Exception
	{
		schedule("100", 7);
		fireAlarm();

		assertEquals(0, shadowOf(notificationManager).size());
		assertNull(storedReward());
	}

	@Test
	public void tapStoresTheRewardAndReopensTheGame() throws Exception
	{
		schedule("100", 7);
		leaveGame(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		fireAlarm();
		// Clearing the store here proves the reward read below was written by the tap, not by the
		// alarm.
		PreferenceManager.getDefaultSharedPreferences(game).edit().clear().commit();
		LocalNotificationActivity tapped = tap(7);

		assertEquals("daily|coins|100", storedReward());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("startedFromNotification", false));
		assertEquals("com.unity3d.player.UnityPlayerActivity", shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		// The tap activity finishes itself after starting the game, so it leaves no screen of its
		// own behind.
		assertTrue(tapped.isFinishing());
	}

	@Test
	public void tapReopensTheClassGivenToInitializeAndOnlyFinishesWhenItIsMissing()
	{
		LocalNotification.initialize(game, GameActivity.class.getName());
		LocalNotificationActivity tapped = Robolectric.buildActivity(LocalNotificationActivity.class).setup().get();
		assertEquals(GameActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());

		LocalNotification.initialize(game, "com.example.Missing");
		tapped = Robolectric.buildActivity(LocalNotificationActivity.class).setup().get();
		// A class name that cannot be resolved starts nothing, yet the tap activity still closes.
		assertNull(shadowOf(tapped).getNextStartedActivity());
		assertTrue(tapped.isFinishing());
	}

	@Test
	public void onStartClearsNotificationsCancelsAlarmsAndTellsOfTheTap() throws Exception
	{
		schedule("100", 7);
		leaveGame(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		fireAlarm();
		// Left pending so the test can show onStart cancels alarms still waiting, not only posted
		// notifications.
		schedule("250", 8);
		tap(7);

		// True because a tap happened since the last read of the reward.
		assertTrue(LocalNotification.onStart());
		assertEquals(0, shadowOf(notificationManager).size());
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
	}

	@Test
	public void getRewardDataReturnsTheRewardOnceThenZero() throws Exception
	{
		schedule("100", 7);
		leaveGame(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		fireAlarm();
		tap(7);

		assertEquals("daily|coins|100", LocalNotification.getRewardData());
		assertEquals("0", LocalNotification.getRewardData());
		// Reading the reward also clears the tap mark, so onStart now reports false.
		assertFalse(LocalNotification.onStart());
	}

	@Test
	public void eachTapOfAReusedIdCarriesItsOwnReward() throws Exception
	{
		leaveGame(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		schedule("100", 7);
		fireAlarm();
		tap(7);
		// Consumes the first reward so only the second tap can set it again.
		LocalNotification.getRewardData();

		schedule("250", 7);
		fireAlarm();
		PreferenceManager.getDefaultSharedPreferences(game).edit().clear().commit();
		tap(7);

		// The reused id 7 must not bring back the first reward of 100.
		assertEquals("daily|coins|250", storedReward());
		assertTrue(LocalNotification.onStart());
	}

	@Test
	public void aScheduleAfterARestartCarriesItsOwnReward() throws Exception
	{
		LocalNotification.notificationCounter = 0;
		schedule("100", 7);
		// A new process starts the counter and the list again while the old alarm waits.
		LocalNotification.notificationCounter = 0;
		LocalNotification.NotificationList.clear();
		schedule("250", 8);

		// Each schedule followed a reset to 0; the test expects the alarm due next to carry the
		// second schedule's reward and id.
		Intent intent = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("daily|coins|250", intent.getStringExtra("Reward"));
		assertEquals(8, intent.getIntExtra("Noti_ID", 0));
	}

	/**
	 * A class that exists, so initialize has a real target to reopen.
	 */
	public static class GameActivity extends Activity
	{
	}
}
