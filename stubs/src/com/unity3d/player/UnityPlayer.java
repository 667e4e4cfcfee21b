/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is not rebuilt here).
 * It holds the game's current activity and prints each message that Unity would receive,
 * keeping them in a list where the host and the tests can read them.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Every message sent to Unity, as "object.method: message", oldest first. */
	public static final List<String> received = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + ": " + message;
		synchronized (received) {
			received.add(line);
		}
		System.out.println("Unity <- " + line);
	}
}
