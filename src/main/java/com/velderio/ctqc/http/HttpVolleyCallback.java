/*
 * Callback contract with separate success and failure handlers, each receiving one string.
 */
package com.velderio.ctqc.http;

/**  
 *  功  能：网络请求返回接口类
 */
public interface HttpVolleyCallback {
	public void onSuccess(String info);
	public void onFailed(String info);
}
