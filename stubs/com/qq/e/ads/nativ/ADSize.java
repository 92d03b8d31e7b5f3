// Stand-in for the Tencent GDT ad SDK (com.qq.e): the wanted size (dp) of an express ad.
package com.qq.e.ads.nativ;

/**
 * This stub lacks the SDK's FULL_WIDTH and AUTO_HEIGHT constants.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
