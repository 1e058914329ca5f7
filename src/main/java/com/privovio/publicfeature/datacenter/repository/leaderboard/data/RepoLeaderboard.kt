/*
 * Holds one stock's leaderboard row as immutable values. Only stockId is required; every price,
 * volume, time and type field is nullable, so a value absent from the source stays null instead of
 * turning into zero.
 */
package com.privovio.publicfeature.datacenter.repository.leaderboard.data

/**
 * Because this is a data class, equals and hashCode compare every constructor property. Two rows
 * with the same stockId are unequal if any other field differs.
 */
data class RepoLeaderboard(
    val stockId: String,
    val accumulationTotalPrice: Double?,
    val totalPrice: Double?,
    val timeInMillis: Long?,
    val priceQuoteChanged: Double?,
    val priceChanged: Double?,
    val closePrice: Double?,
    val averagePrice: Double?,
    val amplitude: Double?,
    val lowestPrice: Double?,
    val highestPrice: Double?,
    val openingPrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    val transactionType: Byte?,
    val bidPrice: Double?,
    val askPrice: Double?,
    val majorVolume: Long?,
    val majorTotalVolume: Long?,
    val majorBuyVolume: Long?,
    val majorSellVolume: Long?,
    val retailTotalVolume: Long?,
    val retailBuyVolume: Long?,
    val retailSellVolume: Long?,
    val retailVolume: Long?,
    val estimatedValue: Double?,
    val estimatedRatio: Double?,
    val totalAskVolume: Long?,
    val totalBidVolume: Long?,
)
