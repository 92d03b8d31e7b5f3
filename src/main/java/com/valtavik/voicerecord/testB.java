/*
 * Interface with a single getA method that returns an int.
 */
package com.valtavik.voicerecord;

public  interface testB {

    public int getA();
}
