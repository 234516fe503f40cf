/*
 * Persists the user's current selection as three ints (carid, modelsid, shortid) and one string
 * (shortname). Static setters each write one key, static getters read one key with a default,
 * removeSharedPreference drops all four together, and the instance delete methods drop one key
 * each. No call order is required because every method opens the file itself; a getter called
 * before any setter simply sees its default.
 */
package com.obtara.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the private preference file "user_price". Every method reopens it, so the
 * static field only holds whichever instance was fetched last.
 */
public class UserPriceSharePreferences {
    private static SharedPreferences sharedPreferences;

    /**
     * An object holds no state of its own; creating one is how callers reach the delete methods.
     */
    public UserPriceSharePreferences() {
    }    

    /*
     * 设置用户选择的id
     * @param context
     * @param carid
     */

    public static void setCarId(Context context,int carid){
        // The key "carid" must stay the same here, in getCarId, in deleteCarId and in
        // removeSharedPreference, or saved values are no longer found.
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("carid", carid);
        // commit() writes to disk before returning. Its boolean result is not checked, so callers
        // get no signal about whether the write succeeded.
        editor.commit();
    }

    /*
     * 设置用户选择的车系id
     * @param context
     * @param modelsid
     */

    public static void setCarModelsId(Context context,int modelsid){
        // Writes modelsid on its own; the other three keys keep whatever values they had, so one
        // setter never resets the others.
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("modelsid", modelsid);
        editor.commit();
    }

    /*
     * 设置用户选择的id
     * @param context
     * @param shortid
     */

    public static void setShortId(Context context,int shortid){
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("shortid", shortid);
        // shortid is stored with putInt and shortname with putString. Reading a key with the other
        // type makes SharedPreferences throw ClassCastException.
        editor.commit();
    }

    /*
     * 设置用户选择的车型名称
     * @param context
     * @param shortname
     */

    public static void setShortName(Context context,String shortname){
        // A null shortname counts as removing the key, after which getShortName returns "".
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("shortname", shortname);
        editor.commit();
    }

    /*
     * 清除用户的选择缓存
     * @param context
     */

    public static void removeSharedPreference(Context context){
        // All four keys are removed in one commit, so they disappear together. Afterwards the
        // getters return 0 or "".
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("carid");
        editor.remove("shortid");
        editor.remove("modelsid");
        editor.remove("shortname");
        editor.commit();
    }

    /*
     * 删除用户选择的车型id
     * @param context
     */

    public void deleteCarId(Context context){
        // Unlike the setters and getters, the delete methods are instance methods, so callers need
        // an object to use them.
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        // Removes only carid in its own commit; the other three keys are untouched.
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("carid");
        editor.commit();
    }

    /*
     * 删除用户选择的车系id
     * @param context
     */

    public void deleteCarModelsId(Context context){
        // Removes only modelsid; getModelsId then returns 0 until setCarModelsId runs again.
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("modelsid");
        editor.commit();
    }


    /*
     * 删除用户选择的具体车型id
     * @param context
     */

    public void deleteShortId(Context context){
        // Removes only shortid and leaves shortname in place, so a name can remain while its id
        // reads as 0.
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("shortid");
        editor.commit();
    }

    /*
     * 删除用户选择的具体车型名称
     * @param context
     */

    public void deleteShortName(Context context){
        // Removes only shortname; a following getShortName returns "".
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove("shortname");
        editor.commit();
    }

    /*
     * 获取用户选择的车型id
     * @param context
     */

    public static int getCarId(Context context){
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        // Returns 0 when nothing is stored, so a saved 0 and a missing key look the same to
        // callers.
        int carid=sharedPreferences.getInt("carid", 0);
        return carid;
    }

    /*
     * 获取用户选择的车系id
     * @param context
     */

    public static int getModelsId(Context context){
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        // A missing modelsid reads as 0, and a modelsid stored under another type would throw
        // ClassCastException.
        int modelsid=sharedPreferences.getInt("modelsid", 0);
        return modelsid;
    }

    /*
     * 获取用户选择的具体车型id
     * @param context
     */

    public static int getShortId(Context context){
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        // Reads shortid as an int with default 0, matching the putInt in setShortId.
        int shortid=sharedPreferences.getInt("shortid", 0);
        return shortid;
    }

    /*
     * 获取用户选择的车型名称
     * @param context
     */

    public static String getShortName(Context context){
        sharedPreferences=context.getSharedPreferences("user_price", Context.MODE_PRIVATE);
        // Returns "" rather than null when no name is stored.
        String shortname=sharedPreferences.getString("shortname", "");
        return shortname;
    }
}
