/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.torvero.shaoerzhibo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.torvero.shaoerzhibo.permission.JPUSH_MESSAGE";
  }
}
