/*
 * Holds one realtime market statistics snapshot: prices are nullable so an absent value stays
 * null, while counts and volumes default to zero. The trade direction is held as a nested sealed
 * type that a companion function builds from a raw byte, with Neutral as both the fallback and the
 * constructor default.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic.data

/**
 * Being a data class, equality and copy cover every field, so a default instance has null prices,
 * zero counts and Neutral.
 */
data class RealtimeStatisticData(
    val referencePrice: Double? = null,
    val openPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
    val dealAmount: Long = 0,
    val totalVolume: Long = 0,
    val previousTotalVolume: Long = 0,
    val totalBuy: Long = 0,
    val totalSell: Long = 0,
    val growingCount: Int = 0,
    val hitLimitUpCount: Int = 0,
    val fallingCount: Int = 0,
    val hitLimitDownCount: Int = 0,
    val estimateVolume: Double? = null,
    val estimateRatio: Double? = null,
    val bidVolume: Long = 0,
    val askVolume: Long = 0,
    val neutralVolume: Long = 0,
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val transactionType: RealtimeTransactionType = RealtimeTransactionType.Neutral
) {
    /**
     * Sealed with three data objects, so a when over it that names all three needs no else branch.
     */
    sealed class RealtimeTransactionType {
        data object Bid : RealtimeTransactionType()
        data object Ask : RealtimeTransactionType()
        data object Neutral : RealtimeTransactionType()

        companion object {
            // Maps a deal direction byte to its type; unknown or missing values count as neutral.
            internal fun valueOf(value: Byte?): RealtimeTransactionType {
                return when (value) {
                    DEAL_DIRECTION_BID -> {
                        Bid
                    }

                    DEAL_DIRECTION_ASK -> {
                        Ask
                    }

                    DEAL_DIRECTION_NEUTRAL -> {
                        Neutral
                    }

                    else -> {
                        Neutral
                    }
                }
            }

            /**
             * Byte codes decode as follows: valueOf(1) returns Ask, while valueOf(7) or
             * valueOf(null) returns Neutral.
             */
            private const val DEAL_DIRECTION_BID: Byte = 0
            private const val DEAL_DIRECTION_ASK: Byte = 1
            private const val DEAL_DIRECTION_NEUTRAL: Byte = 2
        }
    }
}
