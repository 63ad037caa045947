/*
 * Single-method callback that receives one string as its result.
 */
package com.qh.common.listener;

public interface HttpCallback {
	public void callback(String str);
}
