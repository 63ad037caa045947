/*
 * Callback that receives a byte array together with an int id.
 */
package com.qh.common.listener;

public interface AvatarRev {
	public void revBtype(byte[] bytes,int id);
}
