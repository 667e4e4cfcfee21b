/*
 * Gives Unity one static entry point per event. Each forwards its method name, a type string and a
 * JSON payload to the handler broadcast. Int and boolean arguments become decimal or
 * "true"/"false" strings in the type slot, so OnLogData(11, json) arrives with type "11".
 */
package com.lorberix.sdk.bridge;

import com.lorberix.message.MessageUnity2Java;

public class NativeBridge {
	public static void OnCDN(){
		// The name sent is "OnCdn", the spelling SeverMessageHandler matches, not this method's
		// spelling.
		MessageUnity2Java.ListenMessageFromUnity("OnCdn",null,null);
	}
	
	public static void OnStart(){
		MessageUnity2Java.ListenMessageFromUnity("OnStart",null,null);
	}
	
	public static void OnLogin(){
		MessageUnity2Java.ListenMessageFromUnity("OnLogin",null,null);
	}
	
	public static void OnLogout(){
		MessageUnity2Java.ListenMessageFromUnity("OnLogout",null,null);
	}
	
	public static void OnPay(String jsonStr){
		MessageUnity2Java.ListenMessageFromUnity("OnPay",null,jsonStr);
	}
	
	public static void OnExit(){
		MessageUnity2Java.ListenMessageFromUnity("OnExit",null,null);
	}
	
	public static void OnFocus(boolean isFocus){
		MessageUnity2Java.ListenMessageFromUnity("OnFocus",String.valueOf(isFocus),null);
	}
	
	public static void OnReport(String jsonStr){
		MessageUnity2Java.ListenMessageFromUnity("OnReport",null,jsonStr);
	}
	
	 public static void OnLogData(int type,String jsonStr){
	 	  MessageUnity2Java.ListenMessageFromUnity("OnLogData",String.valueOf(type),jsonStr);
	 }
	 
	 /**
	  * SeverMessageHandler acts only on type 10000 and treats jsonStr as a download URL.
	  */
	 public static void OnUserInterface(int type,String jsonStr){
	 	
	 	 MessageUnity2Java.ListenMessageFromUnity("OnUserInterface",String.valueOf(type),jsonStr);
	 }
	 
	 public static void OnKeyDown(int keyType){
		 MessageUnity2Java.ListenMessageFromUnity("OnKeyDown", String.valueOf(keyType), null);
	 }
	 
	 public static void OnLocalNotification(int type, String jsonStr) {
		 MessageUnity2Java.ListenMessageFromUnity("OnLocalNotification",String.valueOf(type),jsonStr);
	 }
}
