/*
 * Represents an order quantity as board lots or odd-lot shares, each with its unit label, and
 * gives the allowed quantity range for each kind.
 */
package com.privovio.publicfeature.order.feature.order.data

sealed class VolumeOption(val unit: String) {

    abstract val value: Long

    /**
     * 整股
     *
     */
    data class BoardLot(
        override val value: Long
    ) : VolumeOption(
        unit = "張"
    )

    /**
     * 零股
     *
     */
    data class OddLot(
        override val value: Long
    ) : VolumeOption(
        unit = "股"
    )

    /**
     * Both ranges are inclusive: a board-lot value of 499 fits, but 500 does not, and odd lots
     * stop at 999.
     */
    companion object {

        /**
         * 整股數量區間
         */
        val BoardLotTradeVolumeRange = 1L..499L

        /**
         * 零股數量區間
         */
        val OddLotTradeVolumeRange = 1L..999L
    }
}
