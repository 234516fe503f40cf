package com.lanvitra.changxingxiuche;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
