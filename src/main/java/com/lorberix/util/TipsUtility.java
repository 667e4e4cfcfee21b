/*
 * Shows a long toast on the Unity activity, posting it to the UI thread so that any thread can
 * call this.
 */
package com.lorberix.util;

import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class TipsUtility
{
	public static void ShowTips(final String tip)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				Toast.makeText(UnityPlayer.currentActivity, tip, Toast.LENGTH_LONG).show();
			}
		});
	}
}
