package ru.ex.umb;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
