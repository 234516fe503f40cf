/*
 * Keeps three strings, carName, carchexing and juticarchexing, in the private preferences file
 * "business_price". Each key has a static setter and a static getter, each has an instance method
 * that removes it, and one static method removes all three. Every method reopens the file from the
 * given Context before acting, so calls need no set-up order. Writes use commit, so a setter
 * blocks until the value is written and a following getter sees it. A missing key reads back as an
 * empty string, never null.
 */
package com.obtara.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BusinessPriceSharePreferences {
	/**
	 * Every method overwrites this from the Context it receives, so it only holds the last opened
	 * handle, and no method reads it without reassigning it first.
	 */
	private static SharedPreferences sharedPreferences;
	public  static void setCarName(Context context,String carName){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString("carName", carName);
		 editor.commit();
	}
	public  static void setCarCheXing(Context context,String carchexing){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString("carchexing", carchexing);
		editor.commit();
	}
	public  static void setJuTiCarCheXing(Context context,String juticarchexing){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		 editor.putString("juticarchexing", juticarchexing);
		 editor.commit();
	}
	/**
	 * Unlike the setters and getters this is an instance method, so the caller needs an object of
	 * this class; it removes only carName and leaves the other two keys.
	 */
	public  void deleteCarName(Context context){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("carName");
		editor.commit();
	}
	public  void deleteCarCheXing(Context context){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("carchexing");
		editor.commit();
	}
	public void deleteJuTiCarCheXing(Context context){
		sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("juticarchexing");
		editor.commit();
	}
	 /**
	  * Removes all three keys in one editor and one commit, so the clear is applied as a single
	  * write; the getters then return empty strings.
	  */
	 public static void removeSharedPreference(Context context){
		 sharedPreferences=context.getSharedPreferences("business_price", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor=sharedPreferences.edit();
		 editor.remove("carName");
		 editor.remove("carchexing");
		 editor.remove("juticarchexing");
		 editor.commit();
	 }
	    /**
	     * Builds a new HashMap on each call with all three keys always present; an unset key maps
	     * to "" rather than being absent, so a caller cannot tell an unset key from a stored empty
	     * string.
	     */
	    public static Map getSharePreference(Context context){
	    	sharedPreferences=context.getSharedPreferences("business_price",Context.MODE_PRIVATE);
			//第一个参数是存储时使用的key
			//第二个参数是如果获取失败后的默认返回值
			String carName=sharedPreferences.getString("carName","");
			String carchexing=sharedPreferences.getString("carchexing","");
			String juticarchexing=sharedPreferences.getString("juticarchexing","");
			Map<String, String> outmap=new HashMap<String, String>();
			outmap.put("carName",carName);
			outmap.put("carchexing",carchexing);
			outmap.put("juticarchexing",juticarchexing);
	    	return outmap;
		}
	    public static String getCarName(Context context){
			sharedPreferences=context.getSharedPreferences("business_price",Context.MODE_PRIVATE);
			String carname=sharedPreferences.getString("carName","");
			return carname;
		}
	    public static String getJuTiCarCheXing(Context context){
			sharedPreferences=context.getSharedPreferences("business_price",Context.MODE_PRIVATE);
			String juticarchexing=sharedPreferences.getString("juticarchexing","");
			return juticarchexing;
		}
	    public static String getCarCheXing(Context context){
			sharedPreferences=context.getSharedPreferences("business_price",Context.MODE_PRIVATE);
			String carchexing=sharedPreferences.getString("carchexing","");
			return carchexing;
		}
}
