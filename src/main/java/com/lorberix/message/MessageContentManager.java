/*
 * Keeps a static list of handlers and passes each message to all of them in registration order,
 * leaving each handler to pick the methods it knows; a handler added twice runs twice.
 */
package com.lorberix.message;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageContentManager {
	private static List<MessageHandler> mMsgHandler = new ArrayList<MessageHandler>();
	public static void addMessageHandler(MessageHandler msgHandler){
		mMsgHandler.add(msgHandler);
		Log.i("LorbeRix-Dgs-EDLOG","Handler= " + msgHandler.getClass().toString());
	}
	
	public static void sendMessage(Message msg){
		Log.i("LorbeRix-Dgs-EDLOG",msg.method + " " + msg.type + " " + msg.data);
		for(MessageHandler msgHandler:mMsgHandler){
			msgHandler.handleMessage(msg);
		}
	}
}
