/*
 * Defines the pay types as singleton objects with codes 0 to 4, and maps a code back to its type.
 */
package com.privovio.commoditytrading.virtual.data.tw.model.data

/**
 * 付费類型
 */
sealed class DataTwAccountPayType(val code: Int) {
    /**
     * 免費
     */
    object Free: DataTwAccountPayType(0)

    /**
     * 租賃收費
     */
    object Rent: DataTwAccountPayType(1)

    /**
     * 租賃過期
     */
    object RentExpired: DataTwAccountPayType(2)

    /**
     * 體育
     */
    object Sports: DataTwAccountPayType(3)

    /**
     * 體育凍結
     */
    object SportsFreeze: DataTwAccountPayType(4)

    companion object {
        /**
         * Creates a new list on every access, and this order is the order in which valueOf
         * searches.
         */
        val all: List<DataTwAccountPayType>
            get() = listOf(Free, Rent, RentExpired, Sports, SportsFreeze)

        /**
         * 取出指定的付費類型，找不到時回傳 null
         */
        fun valueOf(code: Int): DataTwAccountPayType? {
            // Scans in list order, so code 3 gives Sports, while 5 or -1 match nothing and give
            // null.
            return all.firstOrNull {
                it.code == code
            }
        }
    }
}
