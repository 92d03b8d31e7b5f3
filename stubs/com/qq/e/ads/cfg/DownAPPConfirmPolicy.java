// Stand-in for the Tencent GDT ad SDK (com.qq.e): whether app downloads ask the user first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
