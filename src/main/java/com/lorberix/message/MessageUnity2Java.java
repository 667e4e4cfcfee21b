/*
 * Wraps a call from Unity in a Message and broadcasts it to every handler.
 */
package com.lorberix.message;

public class MessageUnity2Java {
 	public static void ListenMessageFromUnity(String method,String type,String jsonStr){
 		Message msg = new Message(method,type,jsonStr);	
 		MessageContentManager.sendMessage(msg);
 	}
}
