/*
 * Sends a method name and a string payload to Unity's "Sdk" object.
 */
package com.lorberix.message;

import com.unity3d.player.UnityPlayer;

public class MessageJava2Unity {
	public static void sendMessageToUnity(String method,String jsonStr){
    	UnityPlayer.UnitySendMessage("Sdk", method, jsonStr);
	}
}
