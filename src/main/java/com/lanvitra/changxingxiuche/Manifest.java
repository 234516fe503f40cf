/*
 * Declares the app's custom permission name as a string constant.
 */
package com.lanvitra.changxingxiuche;

public final class Manifest {
  public static final class permission {
    /**
     * 应用程序权限
     */
    public static final String JPUSH_MESSAGE="com.lanvitra.changxingxiuche.permission.JPUSH_MESSAGE";
  }
}
