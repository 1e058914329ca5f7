/*
 * A closed set of parcelable singleton group kinds, each pairing a name with a market-type string,
 * so callers can match over all four exhaustively.
 */
package com.privovio.cunstomgroup.model.setting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each subtype sets both values only through these constructor arguments, so they are fixed where
 * the subtype is declared.
 */
sealed class GroupType(
    val name: String,
    val marketType: String
) : Parcelable {
    @Parcelize
    object FundTw: GroupType(
        name = "FundTw",
        marketType = "Fund"
    )

    /**
     * 小分流
     */
    @Parcelize
    object Tw: GroupType(
        name = "TW",
        marketType = "Stock"
    )

    /**
     * 美股
     */
    @Parcelize
    object Us: GroupType(
        name = "US",
        marketType = "Ustock"
    )

    /**
     * ETF
     */
    @Parcelize
    object ETFTw: GroupType(
        name = "ETFTw",
        marketType = "ETF-TW"
    )
}
