package com.privovio.findingbroker.stuff

/**
 * Cache keys of the app's own data: "fb-<prefix>_<key>".
 */
enum class CacheKey(private val prefix: String) {
    Blocklist("blocklist"),
    FundId1681("fundId1681");

    fun getCacheKey(key: String): String = "fb-${prefix}_$key"
}
