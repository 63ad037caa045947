/*
 * An Application subclass kept as a static singleton that holds app-wide state: shared Common
 * data, status bar color, title height, the current user, a free-form params map and two separate
 * activity registries. onCreate records the instance and initializes the app version info.
 * getInstance creates a bare instance if onCreate has not run yet.
 */
package com.qh.common;

import android.app.Activity;
import android.app.Application;

import com.qh.common.model.AppInfo;
import com.qh.common.model.Common;
import com.qh.common.model.User;
import com.qh.common.util.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonApplication extends Application {
	private static CommonApplication instance;
	public static Common common = new Common();
	public static int StatusBarColor = ColorUtil.red;
	public static int TitleHeight = 50;
	public User self = User.getUser();
	public Map<String, Activity> activityMap = new HashMap<>();
	private ArrayList<Activity> activityList = new ArrayList<>();
	public Map<String, Object> params = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppInfo.initAppVersion();
	}

	public static CommonApplication getInstance() {
		if (instance == null) {
			instance = new CommonApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Returns the most recently added activity still in the list, and throws
	 * IndexOutOfBoundsException when the list is empty.
	 */
	public Activity getNowActivity() {
		return activityList.get(activityList.size() - 1);

	}

	/**
	 * 应用退出
	 */
	public void exit() {
		// Only activities in activityMap are finished. activityList is left unchanged.
		for (Activity activity : activityMap.values()) {
			activity.finish();
		}
		activityMap.clear();
	}
}
