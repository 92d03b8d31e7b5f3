// Stand-in for OkGo (com.lzy.okgo, not served by the Maven registry): cache policy of requests.
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE here; OkGo also has caching modes.
 */
public enum CacheMode { NO_CACHE }
