/*
 * Holds the app's custom broadcast permission name as a constant.
 */
package com.valtavik.voicerecord;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.valtavik.voicerecord.permission.KW_SDK_BROADCAST";
  }
}
