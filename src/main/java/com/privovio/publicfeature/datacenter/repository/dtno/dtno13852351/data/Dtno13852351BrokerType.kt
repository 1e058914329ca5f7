package com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351.data

/**
 * 前十大 5/20 日損益 券商類型
 * @property typeValue 券商類型的值
 */
enum class Dtno13852351BrokerType(val typeValue: String) {

    /**
     * Fallback returned by fromTypeValue for a null or unmatched type value.
     */
    UNKNOWN(typeValue = ""),

    /**
     * 官股券商
     */
    OFFICIAL_BROKER("官股券商"),
    /**
     * 外資券商
     */
    FOREIGN_BROKER("外資券商"),
    /**
     * 大型券商
     */
    LARGE_BROKER("大型券商"),
    /**
     * 大型券商(經紀部)
     */
    LARGE_BROKER_ECONOMIC("大型券商(經紀部)"),
    /**
     * 中型券商
     */
    MEDIUM_BROKER("中型券商"),
    /**
     * 小型券商
     */
    SMALL_BROKER("小型券商");

    companion object {
        /**
         * 根據 [typeValue] 找到對應的 enum class, 找不到時回傳 [UNKNOWN]
         * @param typeValue 券商類型的值
         * @return [Dtno13852351BrokerType]
         */
        fun fromTypeValue(typeValue: String?): Dtno13852351BrokerType {
            // Matching is exact string equality, so any other spelling or spacing maps to UNKNOWN.
            return entries.find {
                it.typeValue == typeValue
            } ?: UNKNOWN
        }
    }
}
