package com.special.warship;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
