// Stands in for OkGo 3.x com.lzy.okgo.cache.CacheMode (only NO_CACHE is used).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
