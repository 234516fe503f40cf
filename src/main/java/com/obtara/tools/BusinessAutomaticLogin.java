/*
 * Keeps a business account's login details in the private preference file "business_message".
 * setSharedPreference writes phone, id and name after login, the update methods replace one value,
 * the remove methods delete keys, and getSharePreference reads everything back into a map. Each
 * method reopens the file and stores it in the static field, so no call order is needed and the
 * field only holds the last instance fetched. Every write ends with commit(), which saves
 * synchronously on the calling thread.
 */
package com.obtara.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BusinessAutomaticLogin {
	private static SharedPreferences sharedPreferences;
	public static void setSharedPreference(Context context,String phone,String password,int businessid,String businessname){
		//首先获取SharedPreferences对象，两个参数，第一个是要存储的文件的名字，第二个是对此文件的存取权限，这里是私有的
		sharedPreferences=context.getSharedPreferences("business_message", Context.MODE_PRIVATE);
		//从SharedPreferences对象中获取编辑对象，然后进行相应的操作
		SharedPreferences.Editor editor=sharedPreferences.edit();
		//以key-value的形式存储进去，密码不存在本机
		editor.putString("phone", phone);
		// Removing "password" in the same commit clears any value left from earlier, so
		// getSharePreference reports it as "".
		editor.remove("password");
		editor.putInt("businessid", businessid);
		editor.putString("businessname", businessname);
		editor.commit();
	}
	public static void updateSharedPreference(Context context,String businessname){
		sharedPreferences=context.getSharedPreferences("business_message", Context.MODE_PRIVATE);
		//从SharedPreferences对象中获取编辑对象，然后进行相应的操作
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("businessname");
		// Within one editor the later put on the same key wins over the remove, so the commit
		// stores the new name.
		editor.putString("businessname", businessname);
		editor.commit();
	}
	public static void updateSharedPreferencePhone(Context context,String phone){
		sharedPreferences=context.getSharedPreferences("business_message", Context.MODE_PRIVATE);
		//从SharedPreferences对象中获取编辑对象，然后进行相应的操作
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("phone");
		editor.putString("phone", phone);
		editor.commit();
	}
	public static void removeSharedPreferencePassword(Context context,String password){
		sharedPreferences=context.getSharedPreferences("business_message", Context.MODE_PRIVATE);
		//从SharedPreferences对象中获取编辑对象，然后进行相应的操作
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("password");
		editor.commit();
	}
	/**
	 * Removes the four known keys one by one; any other key in the file stays.
	 */
	public static void removeSharedPreference(Context context){
		sharedPreferences=context.getSharedPreferences("business_message", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("phone");
		editor.remove("password");
		editor.remove("businessid");
		editor.remove("businessname");
		editor.commit();
	}
	/**
	 * Missing keys come back as defaults, "" for strings and 0 for businessid, so after
	 * removeSharedPreference the map holds phone "", password "", businessid 0 and businessname
	 * "". The raw Map mixes Strings and an Integer.
	 */
	public static Map getSharePreference(Context context){
		sharedPreferences=context.getSharedPreferences("business_message",Context.MODE_PRIVATE);
		//第一个参数是存储时使用的key
		//第二个参数是如果获取失败后的默认返回值
		String phone=sharedPreferences.getString("phone","");
		String password=sharedPreferences.getString("password","");	
		int businessid=sharedPreferences.getInt("businessid", 0);
		String businessname=sharedPreferences.getString("businessname", "");
		Map<String, Object> outmap=new HashMap<String, Object>();
		outmap.put("phone", phone);
		outmap.put("password",password);
		outmap.put("businessid", businessid);
		outmap.put("businessname", businessname);
		return outmap;
	}
}
