package com.privovio.pocket_data.sb.model.cache

/**
 * 用來提供sb存cache時的key值
 */
internal enum class SbCacheKey(
    private val prefix: String
) {
    /**
     * 標的資訊更新時間
     */
    CommodityAttributeUpdateTime("commodity_attribute_update_time_"),

    /**
     * 匯率
     */
    ExchangeRate("exchange_rate_");

    /**
     * 回傳 cache 用的 key
     *
     * @param key cache 的 key
     */
    fun getCacheKey(key: String = ""): String {
        // Lowercased, so keys that differ only in case share one entry, e.g. ExchangeRate with
        // "USD" gives "exchange_rate_usd".
        return "$prefix$key".lowercase()
    }
}
