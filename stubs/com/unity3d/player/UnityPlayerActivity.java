// Stand-in for Unity's player activity, the game's screen that a notification tap reopens: a plain
// Activity that shows nothing. Left out of the plug-in's jar: the game brings Unity's own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
