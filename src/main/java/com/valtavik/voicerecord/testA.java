/*
 * Test class whose constructor logs a message and whose getA returns 1.
 */
package com.valtavik.voicerecord;

import android.util.Log;

import com.socks.library.KLog;

public class testA {


    public testA() {
        Log.d("-----", "测试testA");

    }

    public int getA() {
        KLog.d("------", "test testA");

        return 1;
    }



}
