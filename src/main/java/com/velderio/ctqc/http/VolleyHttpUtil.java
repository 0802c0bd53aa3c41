/*
 * Sends GET requests for text through one request queue shared by every caller. The queue is built
 * on first use from the application context. The query is built by appending each parameter to the
 * url, and the reply text or the error's message goes to the callback.
 */
package com.velderio.ctqc.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 *  功  能：Volley网络请求，所有请求共用一个RequestQueue
 */
public class VolleyHttpUtil {
	private static RequestQueue requestQueue;

	/**
	 * 以GET方式请求url；params的值须已编码，url中已带有?key=
	 */
	public static void get(Context context, String url, HashMap<String, String> params, final HttpVolleyCallback callback) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		StringBuilder sb = new StringBuilder(url);
		// Example: the url "…?key=K" with {station=北京} becomes "…?key=K&station=北京". With several
		// parameters, their order follows the HashMap's iteration.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
		}
		requestQueue.add(new StringRequest(sb.toString(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the error's message is passed on.
				callback.onFailed(error.getMessage());
			}
		}));
	}
}
