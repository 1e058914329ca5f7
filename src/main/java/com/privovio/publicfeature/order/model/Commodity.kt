/*
 * Describes a parcelable tradable item by id, name and market kind. Market kinds form a sealed
 * hierarchy of singleton leaves grouped under Tse, TseWarrant, Otc, OtcWarrant and Emerging, with
 * Unknown beneath the root; top-level extension properties classify an item by matching specific
 * leaves across groups.
 */
package com.privovio.publicfeature.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Commodity(
        val id: String,
        val name: String,
        /**
         * 商品的市場種類
         */
        val marketType: MarketType
) : Parcelable {

    sealed class MarketType: Parcelable {
        @Parcelize
        object Unknown: MarketType()

        sealed class Tse: MarketType() {
            @Parcelize
            object Stock: Tse()

            @Parcelize
            object Etf: Tse()

            @Parcelize
            object Etn: Tse()

            @Parcelize
            object DepositoryReceipt: Tse()

            companion object {
                /**
                 * Built as a new list on each access; holds the four Tse leaves in declaration
                 * order, not the TseWarrant ones.
                 */
                val all: List<Tse>
                    get() = listOf(Stock, Etf, Etn, DepositoryReceipt)
            }
        }
        sealed class TseWarrant: MarketType() {
            @Parcelize
            object Call : TseWarrant()

            @Parcelize
            object Put : TseWarrant()
        }
        sealed class Otc: MarketType() {
            @Parcelize
            object Stock: Otc()

            @Parcelize
            object Etf: Otc()

            @Parcelize
            object Etn: Otc()

            companion object {
                /**
                 * Three leaves only, since Otc declares no DepositoryReceipt.
                 */
                val all: List<Otc>
                    get() = listOf(Stock, Etf, Etn)
            }
        }
        sealed class OtcWarrant: MarketType() {
            @Parcelize
            object Call : OtcWarrant()

            @Parcelize
            object Put : OtcWarrant()
        }
        sealed class Emerging: MarketType() {
            @Parcelize
            object Stock: Emerging()

        }

    }

    companion object {
        /**
         * Created once with the companion; empty id and name with Unknown market.
         */
        val EMPTY = Commodity(id = "", name = "", marketType = MarketType.Unknown)
    }

}

/**
 * False for Unknown, warrants and Emerging; only the Tse and Otc Etf leaves match.
 */
val Commodity.isEtf: Boolean
    get() = marketType is Commodity.MarketType.Tse.Etf ||
            marketType is Commodity.MarketType.Otc.Etf

val Commodity.isEtn: Boolean
    get() = marketType is Commodity.MarketType.Tse.Etn ||
        marketType is Commodity.MarketType.Otc.Etn
