/*
 * Stores a car owner's login details in the private preference file "user_message", which
 * preferences() opens afresh for every call. Each method builds one editor chain and commits it
 * synchronously.
 */
package com.obtara.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主的登录信息  手机号  用户编号  用户名（密码不存在本机）
 */
public class UserAutomaticLogin {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("user_message", Context.MODE_PRIVATE);
	}

	public static void setSharedPreference(Context context, String phone, String password, int userid, String username) {
		// No put writes "password"; the chain removes any old value instead, so getSharePreference
		// reports it as "".
		preferences(context).edit().putString("phone", phone).remove("password")
				.putInt("userid", userid).putString("username", username).commit();
	}

	public static void updateSharedPreference(Context context, String username) {
		preferences(context).edit().putString("username", username).commit();
	}

	public static void updateSharedPreferencePhone(Context context, String phone) {
		preferences(context).edit().putString("phone", phone).commit();
	}

	public static void removeSharedPreferencePassword(Context context, String password) {
		preferences(context).edit().remove("password").commit();
	}

	public static void removeSharedPreference(Context context) {
		// clear() wipes every key in the file, not only the four read back, so afterwards the map
		// holds phone "", password "", userid 0 and username "".
		preferences(context).edit().clear().commit();
	}

	/**
	 * Returns a raw Map of three Strings and one Integer, with defaults filling any missing key.
	 */
	public static Map getSharePreference(Context context) {
		SharedPreferences sharedPreferences = preferences(context);
		Map<String, Object> outmap = new HashMap<String, Object>();
		outmap.put("phone", sharedPreferences.getString("phone", ""));
		outmap.put("password", sharedPreferences.getString("password", ""));
		outmap.put("userid", sharedPreferences.getInt("userid", 0));
		outmap.put("username", sharedPreferences.getString("username", ""));
		return outmap;
	}
}
