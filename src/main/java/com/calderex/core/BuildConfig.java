package com.calderex.core;

public final class BuildConfig {
  public static final boolean LOG_ENABLE = true;

  private BuildConfig() {}
}
