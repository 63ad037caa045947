/*
 * Copies the installed package's version name and code into static fields, using
 * CommonApplication's context, so that application must exist first. If the lookup fails, the
 * fields keep their defaults, null and 0.
 */
package com.qh.common.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qh.common.CommonApplication;

/**
 * The app's version, read from the package manager when the app starts.
 */
public class AppInfo {
	public static String versionName;
	public static int versionCode;

	public static void initAppVersion() {
		Context context = CommonApplication.getInstance();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
