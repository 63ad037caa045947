/*
 * Single-method callback that receives one string result.
 */
package com.qh.common.listener;

public interface NetResult {
	public void result(String str);
}
