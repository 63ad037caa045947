/*
 * Callback with separate success and failure paths, each carrying a string.
 */
package com.qh.common.listener;

public interface DataResult {
	public void success(String string);

	public void failed(String string);
}
