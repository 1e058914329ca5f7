/*
 * One stock's trading status: its id, an integer market code, disposition and attention flags, a
 * day-trading code, and disposal condition and end time as strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262

data class Dtno95687445(
    val stockId: String,
    val market: Int,
    /**
     * 是否為處置。
     */
    val isDisposition: Boolean,
    /**
     * 是否有注意資訊。
     */
    val isAttention: Boolean,
    val dayTrading: Int,
    val disposalCondition: String,
    val disposalEndTime: String,
) {
    /**
     * The code groups reuse values (0 is both MARKET_UNKNOWN and NOT_AVAILABLE), so read a code
     * only with the field it came from.
     */
    companion object {
        const val MARKET_UNKNOWN = 0
        const val MARKET_TWSE = 1
        const val MARKET_TPEX = 2

        /**
         * 現股交割
         */
        const val SUSPENSION_BUY_AFTER_SALE = 3

        /**
         * 無
         */
        const val NONE = 4

        /**
         * Not Available.
         */
        const val NOT_AVAILABLE = 0

        /**
         * Available.
         */
        const val AVAILABLE = 1
    }
}
