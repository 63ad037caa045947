/*
 * Callback that signals an operation has finished, with no result.
 */
package com.qh.common.listener;

public interface Complete {
	public void complete();
}
