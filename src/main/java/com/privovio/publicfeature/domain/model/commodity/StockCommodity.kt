/*
 * Parcelable Taiwan stock whose AppCommodity id and name come from stockId and stockName; lotType
 * defaults to BoardLot when not given.
 */
package com.privovio.publicfeature.domain.model.commodity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 台股 (上市/上櫃/創新板的股票、ETF、ETN)
 */
@Parcelize
data class StockCommodity(
    /**
     * 股票代號
     */
    val stockId: ID,
    /**
     * 股票名稱
     */
    val stockName: Name?,
    val type: Type,
    val market: Market,
    /**
     * 整股或零股
     */
    val lotType: LotType = LotType.BoardLot
) : AppCommodity {

    /**
     * Derived from stockId, so only constructor properties are written to the parcel.
     */
    @IgnoredOnParcel
    override val commodityId: String get() = stockId

    @IgnoredOnParcel
    override val commodityName: String? get() = stockName

    enum class Type { Stock, Etf, Etn }

    /**
     * 上市、上櫃、創新板
     */
    enum class Market { Tse, Oct, Innovative }

    /**
     * Sealed and Parcelable, with parcelized data objects, so lotType can be written into the
     * parcel.
     */
    sealed class LotType : Parcelable {
        /**
         * 整股
         */
        @Parcelize
        data object BoardLot : LotType()

        /**
         * 零股
         */
        @Parcelize
        data object OddLot : LotType()
    }
}
