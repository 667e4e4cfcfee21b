/*
 * Base type for handlers that the manager gives every message to.
 */
package com.lorberix.message;

public abstract class MessageHandler {
	public abstract void handleMessage(Message msg);
}
