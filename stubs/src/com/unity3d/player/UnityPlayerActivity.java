/*
 * Stand-in for Unity's player activity, the launcher of the game: it only makes itself
 * UnityPlayer.currentActivity, as Unity's own activity does before the game's scripts run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
