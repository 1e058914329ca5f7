/*
 * Holds one row of per-date values as an immutable Kotlin data class, so equals, hashCode,
 * toString and copy come from all constructor properties; nothing here computes or checks the
 * values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28838440.data

/**
 * Every property is nullable and has no default, so callers must pass each one, even if only as
 * null, and readers must handle null in any field; date stays an unparsed String.
 */
data class Dtno28838440(
    val date: String?,
    val kValue: Double?,
    val dValue: Double?,
    val jValue: Double?,
    val dif: Double?,
    val mACD: Double?,
    val difMACD: Double?,
    val rsi5: Double?,
    val rsi10: Double?,
    val volume: Long?,
    val priceChangePercentage: Double?,
    val fundedFocusBuyValue: Double?,
    val mainForceFocusBuyValue: Double?,
    val deviationRatioOfSixWeek: Double?,
    val deviationRatioOfTwelveWeek: Double?,
    val deviationRatioOfTwentyFourWeek: Double?,
    val foreignHolderAmount: Long?,
    val foreignHolderRatio: Double?,
    val foreignOverTrade: Long?,
    val trustInventory: Long?,
    val trustHolderRatio: Double?,
    val trustOverTrade: Long?,
    val capitalRemainder: Double?,
    val capitalIncreaseOrDecrease: Double?,
    val ticketRemainder: Double?,
    val ticketIncreaseOrDecrease: Double?,
    val threeLegalPersonOverTradeTotalCount: Long?,
    val threeLegalPersonHolderRatio: Double?,
    val threeLegalPersonHolderTotalCount: Long?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closedPrice: Double?,
) {
}
