/*
 * Callback that signals completion with a single string result.
 */
package com.qh.common.listener;

public interface CompleteStr {
	public void completeStr(String complete);
}
