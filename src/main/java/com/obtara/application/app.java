/*
 * Keeps every activity handed to addActivity. exit finishes each of them and clears the list, so a
 * later exit starts empty. Registered activities stay referenced until exit runs.
 */
package com.obtara.application;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序  记住打开的界面  退出时一并关闭
 */
public class app extends Application {
	private List<Activity> activityList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
