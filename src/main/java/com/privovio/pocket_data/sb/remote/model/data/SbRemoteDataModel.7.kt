/*
 * Holds the JSON response models that Moshi-generated adapters decode: a paging summary, one
 * inventory row per held commodity, and order action codes that convert to the domain
 * SbOrderAction. Each @Json name maps a wire key to a property, so renaming a property keeps
 * parsing intact, but editing a name string changes which JSON key is read.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serves only as a namespace for the nested response types and holds no state of its own.
 */
internal class SbRemoteDataModel {
    @JsonClass(generateAdapter = true)
    internal class Response {
        /**
         * Paging metadata where all three counts are required, non-null Ints.
         */
        @JsonClass(generateAdapter = true)
        data class PageResult(
            @Json(name = "page")
            val currentPage: Int,
            @Json(name = "pageCount")
            val totalPage: Int,
            @Json(name = "count")
            val totalCount: Int
        )

        /**
         * Prices, quantities and gain or loss figures are kept as the raw strings sent, so parsing
         * and formatting fall to callers. Every property except marketType is non-null, so a
         * missing or null key makes the generated adapter throw a JsonDataException.
         */
        @JsonClass(generateAdapter = true)
        data class Inventory(
            @Json(name = "currency")
            val tradingCurrency: String,
            @Json(name = "cprice")
            val marketPrice: String,
            @Json(name = "mValue")
            val marketValue: String,
            @Json(name = "marketClassificationDisplay")
            val marketTypeName: String,
            @Json(name = "marketClassification")
            val marketType: MarketType?,
            @Json(name = "qty")
            val realtimeVolume: String,
            @Json(name = "sid")
            val commodityId: String,
            @Json(name = "nick")
            val commodityName: String,
            @Json(name = "todayEntrustBuyAvlQty")
            val todayEntrustBuyVolume: String,
            @Json(name = "todayEntrustSellAvlQty")
            val todayEntrustSellVolume: String,
            @Json(name = "todaySuccBuyQty")
            val todaySuccessDealBuyVolume: String,
            @Json(name = "todaySuccSellQty")
            val todaySuccessDealSellVolume: String,
            @Json(name = "yestQty")
            val yesterdayVolume: String,
            @Json(name = "settlmentCurrency")
            val deliveryCurrency: String,
            @Json(name = "invenMarketPrICost")
            val cost: String,
            @Json(name = "profitLoss")
            val gainLoss: String,
            @Json(name = "profitLossPercetage")
            val gainLossRate: String,
            @Json(name = "realizePL")
            val realizedGainLoss: String,
            @Json(name = "realizePLPercetage")
            val realizedGainLossRate: String,
        )

        /**
         * The private constructor means only the four objects below can exist, each carrying its
         * one-letter wire code.
         */
        @Suppress("ClassName")
        sealed class OrderAction private constructor(val code: String) {
            object New : OrderAction("I")

            object Change : OrderAction("C")

            object Delete : OrderAction("D")

            object Deal : OrderAction("M")

            // Because the class is sealed, this when is exhaustive, so adding a new action object
            // forces a matching branch here before the code compiles.
            fun mapToDomainType() = when (this) {
                New -> SbOrderAction.New
                Change -> SbOrderAction.Change
                Delete -> SbOrderAction.Delete
                Deal -> SbOrderAction.Deal
            }

            companion object {
                // Built on each access so the singletons are already initialized when read
                val all: List<OrderAction>
                    get() = listOf(New, Change, Delete, Deal)

                /**
                 * Returns null for an unknown code, and matching is case-sensitive: valueOf("I")
                 * gives New, while valueOf("i") gives null.
                 */
                fun valueOf(code: String) = all.find { it.code == code }
            }
        }
    }
}
