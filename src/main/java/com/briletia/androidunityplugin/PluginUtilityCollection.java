/*
 * Writes plug-in messages to the Android debug log under the tag Plugin App.
 */
package com.briletia.androidunityplugin;

import android.util.Log;

public class PluginUtilityCollection
{
	public static void ShowLog(String message)
	{
		Log.d("Plugin App", message);
	}
}
