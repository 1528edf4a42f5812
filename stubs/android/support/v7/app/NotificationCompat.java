// Stand-in for the Android support library's v7 NotificationCompat: its Builder is the v4 one in
// stubs/android/support/v4/app. Left out of the plug-in's jar: the game brings the real library.
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat
{
	public static class Builder extends android.support.v4.app.NotificationCompat.Builder
	{
		public Builder(Context context)
		{
			super(context);
		}
	}
}
