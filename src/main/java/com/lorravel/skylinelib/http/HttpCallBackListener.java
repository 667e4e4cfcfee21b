/*
 * Receives either the response body or an error message for one request.
 */
package com.lorravel.skylinelib.http;

/**
 * http请求回调, 都在主线程
 */
public interface HttpCallBackListener {
    void onCompleted(String response);

    void onException(String exceptionMsg);
}
