/*
 * Turns raw trade-type codes into the domain TradeType. Each singleton holds the exact codes it
 * accepts and one fixed TradeType. fromTypeName scans the singletons to find the owner of a code,
 * and callers then call asTradeType on the non-null result.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.dahchang

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class DahChangTradeType {
    abstract val ableWords: List<String>
    abstract fun asTradeType(): TradeType

    object CURRENT_SHARES:DahChangTradeType() {
        override val ableWords: List<String> = listOf("0")
        override fun asTradeType(): TradeType = TradeType.CURRENT_SHARES
    }

    object MARGIN_PURCHASE:DahChangTradeType() {
        override val ableWords: List<String> = listOf("3")
        override fun asTradeType(): TradeType = TradeType.MARGIN_PURCHASE
    }

    object SHORT_SALE:DahChangTradeType() {
        /**
         * Empty lists here and in OTC mean fromTypeName can never return SHORT_SALE or OTC, so
         * they are reachable only by direct reference.
         */
        override val ableWords: List<String> = emptyList()
        override fun asTradeType(): TradeType = TradeType.SHORT_SALE
    }

    object OTC:DahChangTradeType() {
        override val ableWords: List<String> = emptyList()
        override fun asTradeType(): TradeType = TradeType.OTC
    }

    companion object {
        private fun values(): List<DahChangTradeType> {
            return listOf(
                CURRENT_SHARES,
                MARGIN_PURCHASE,
                SHORT_SALE,
                OTC
            )
        }

        /**
         * Matches by exact, case-sensitive equality without trimming, in values() order: "0"
         * yields CURRENT_SHARES, "3" yields MARGIN_PURCHASE, and any other string, including " 0",
         * yields null.
         */
        fun fromTypeName(name:String): DahChangTradeType? {
            return values()
                .firstNotNullOfOrNull {
                    if (it.ableWords.isEmpty()) {
                        null
                    } else {
                        if (it.ableWords.find { it == name } != null) {
                            it
                        } else {
                            null
                        }
                    }
                }
        }
    }
}
