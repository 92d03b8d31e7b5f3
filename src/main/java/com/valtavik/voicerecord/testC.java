/*
 * Interface declaring one getA method that returns an int.
 */
package com.valtavik.voicerecord;

public interface testC {
    public int getA();
}
