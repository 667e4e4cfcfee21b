/*
 * Carries one call between Unity and Java: a method name, an optional type string and a payload,
 * with unset fields left null.
 */
package com.lorberix.message;

public class Message {
	public String method = null;
	public String type = null;
	public Object data = null;
	
	public Message(String method){
		this.method = method;
	}
	public Message(String method,Object data){
		this.method = method;
		this.data = data;
	}
	
	public Message(String method,String type,Object data){
		this.method = method;
		this.type = type;
		this.data = data;
	}
}
