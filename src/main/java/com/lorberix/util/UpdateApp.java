/*
 * Parses a JSON string and, if it has a "downloadurl", starts an ACTION_VIEW intent for that link
 * on the UI thread. The link then opens in whatever app handles it.
 */
package com.lorberix.util;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApp
{
	private static UpdateApp mInstance = null;
	
	private UpdateApp()
	{
		
	}
	
	public static UpdateApp getInstance()
	{
		if(mInstance == null) mInstance = new UpdateApp();
		return mInstance;
	}
	
	public void openDownloadUrl(String jsonStr)
	{
		try
		{
			JSONObject json = new JSONObject(jsonStr);
			// JSON without "downloadurl" is ignored without any message, while malformed JSON is
			// only logged.
			if(json.has("downloadurl"))
			{
				Uri uri = Uri.parse(json.getString("downloadurl"));
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						UnityPlayer.currentActivity.startActivity(intent);
					}
				});
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
