/*
 * Describes one commodity's trading window as Long times for start, open, close, expiry and
 * planned liquidation, keyed by commKey.
 */
package com.privovio.domain_additionalinformation.data

public open class CommodityValidTime(
    // 商品代號
    @Transient public open val commKey: String,
    // 到期時間
    @Transient public open val expiredTime: Long,
    // 起始交易時間
    @Transient public open val startTime: Long,
    // 開盤時間
    @Transient public open val openTime: Long,
    // 收盤時間
    @Transient public open val closeTime: Long,
    // 預計清盤時間
    @Transient public open val liquidateTime: Long
) : AdditionalInformation() {

    /**
     * Two CommodityValidTime values are ordered by startTime alone, earlier first; against any
     * other AdditionalInformation the parent's ordering applies.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is CommodityValidTime -> this.startTime.compareTo(other.startTime)
            else -> super.compareTo(other)
        }
    }

    public companion object {
        public const val DEFAULT_TARGET: String = "non_filter_default_target"

        public val KEY_NAME_PATH: List<String> = listOf("CommKey")

        /**
         * These labels run in their own order, not the constructor's field order.
         */
        public val COLUMN_NAME: List<String> = listOf(
            "到期時間",
            "收盤時間",
            "標的",
            "開始時間",
            "開盤時間",
            "預計清盤時間"
        )
    }
}
