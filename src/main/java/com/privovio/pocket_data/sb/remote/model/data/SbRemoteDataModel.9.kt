/*
 * Groups the remote-layer data shapes for this feature: a deal report whose amounts, dates and
 * times arrive as strings, plus two sealed types keyed by wire codes. Each sealed type turns a raw
 * code into one of its objects through valueOf on its companion list. mapToDomainType then
 * converts that object to the matching domain type, so parsing comes before mapping. An unknown
 * code yields null rather than throwing.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbSupportVolumeType
import com.privovio.pocket_domain.sb.model.data.SbTradingSession

class SbRemoteDataModel {

    /**
     * 成交回報
     */
    class Response {
        /**
         * Prices, volumes, dates and times stay raw strings, and the five typed fields are
         * nullable, so callers must handle null for each of them.
         */
        data class SuccessDeal(
            val account: String,
            val tradingCurrency: String,
            val entrustBookId: String,
            val entrustValidDate: String,
            val entrustOrderDate: String,
            val entrustOrderTime: String,
            val successDealTotalPrice: String,
            val successDealVolume: String,
            val successDealTime: String,
            val marketType: MarketType?,
            val networkSequenceNo: String,
            val subsistingType: SubsistingType?,
            val orderAction: OrderAction?,
            val entrustPrice: String,
            val buySellType: BuySellType?,
            val deliveryCurrency: String,
            val commodityId: String,
            val commodityName: String,
            val dealDate: String,
            val originalRealizedGainLoss: String,
            val originalRealizedGainLossRate: String,
            val successDealPrice: String,
            val realDealDate: String,
            val conditionOrderTypeName: String,
            val conditionOrder: ConditionOrder?,
            val originalDelegateSource: String,
            val delegateSourceName: String
        )
    }

    /**
     * Integer code sent by the server; only 0 and 1 resolve to an object.
     */
    sealed class SupportVolumeType(val code: Int) {
        object BoardLot : SupportVolumeType(0)
        object IncludeOddLot : SupportVolumeType(1)

        /**
         * The when is exhaustive over the sealed objects, so adding an object requires a new
         * branch here.
         */
        fun mapToDomainType(): SbSupportVolumeType {
            return when (this) {
                BoardLot -> SbSupportVolumeType.BoardLot
                IncludeOddLot -> SbSupportVolumeType.IncludeOddLot
            }
        }

        companion object {
            /**
             * This is a getter, so a new list is built on every access.
             */
            val all: List<SupportVolumeType>
                get() = listOf(BoardLot, IncludeOddLot)

            /**
             * Linear search: valueOf(1) gives IncludeOddLot, while valueOf(2) gives null.
             */
            fun valueOf(code: Int) = all.find { it.code == code }
        }
    }

    sealed class TradingSession(val code: String) {
        object AllMarket : TradingSession("F")
        object BeforeAndInMarket : TradingSession("B")
        object InMarket : TradingSession("N")

        fun mapToDomainType(): SbTradingSession {
            return when (this) {
                AllMarket -> SbTradingSession.AllMarket
                BeforeAndInMarket -> SbTradingSession.BeforeAndInMarket
                InMarket -> SbTradingSession.InMarket
            }
        }

        companion object {
            /**
             * Codes are unique, so this order does not change what valueOf returns.
             */
            val all: List<TradingSession>
                get() = listOf(BeforeAndInMarket, InMarket, AllMarket)

            /**
             * Matching is exact and case-sensitive: "N" gives InMarket, but "n" gives null.
             */
            fun valueOf(code: String) = all.find { it.code == code }
        }
    }
}
