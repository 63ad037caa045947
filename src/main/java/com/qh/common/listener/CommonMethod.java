/*
 * Abstract hooks for showing and hiding progress with a message, logging in with optional boolean
 * flags, and reacting to login success.
 */
package com.qh.common.listener;

import android.content.Context;

public abstract class CommonMethod {
	public abstract void showProgress(String str, Context context);

	public abstract void hideProgress();

	/** 登入 */
	public abstract void login(boolean... args);

	public abstract void loginSuccess();
}
