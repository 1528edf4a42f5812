// Stand-in for the Android support library's NotificationCompat (served only as AARs), with just
// the members LocalNotificationReceiver calls; each is handed on to android.app.Notification.Builder.
// Left out of the plug-in's jar: the game brings the real library.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat
{
	public static class Builder
	{
		private final Notification.Builder builder;

		@SuppressWarnings("deprecation")
		public Builder(Context context)
		{
			builder = new Notification.Builder(context);
		}

		public Builder setContentIntent(android.app.PendingIntent intent)
		{
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel)
		{
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setContentTitle(CharSequence title)
		{
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text)
		{
			builder.setContentText(text);
			return this;
		}

		public Builder setColor(int argb)
		{
			// Calls Notification.Builder.setColor, present only from API 21; the library's builder
			// drops color on older devices instead.
			builder.setColor(argb);
			return this;
		}

		public Builder setSmallIcon(int icon)
		{
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon)
		{
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setTicker(CharSequence tickerText)
		{
			builder.setTicker(tickerText);
			return this;
		}

		public Builder setWhen(long when)
		{
			builder.setWhen(when);
			return this;
		}

		public Builder setStyle(Style style)
		{
			// A null style throws NullPointerException here; the library's builder accepts null
			// and leaves the style unset.
			builder.setStyle(style.style);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setSound(Uri sound)
		{
			builder.setSound(sound);
			return this;
		}

		public Notification build()
		{
			return builder.build();
		}
	}

	public abstract static class Style
	{
		final Notification.Style style;

		Style(Notification.Style style)
		{
			this.style = style;
		}
	}

	public static class BigTextStyle extends Style
	{
		public BigTextStyle()
		{
			super(new Notification.BigTextStyle());
		}

		public BigTextStyle bigText(CharSequence text)
		{
			((Notification.BigTextStyle) style).bigText(text);
			return this;
		}
	}
}
