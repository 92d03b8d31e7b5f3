// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads / com.baidu.mobad.feeds): why a feed load failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR
}
