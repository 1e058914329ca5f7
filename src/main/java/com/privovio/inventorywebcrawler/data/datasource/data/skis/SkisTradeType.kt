/*
 * Turns a trade-type code from text into one of four objects, each of which converts to the
 * matching domain TradeType. fromTypeName returns the first object whose ableWords holds the code
 * exactly, or null. Only CURRENT_SHARES and MARGIN_PURCHASE list any codes.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.skis

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class SkisTradeType {

    abstract fun asTradeType(): TradeType

    /**
     * Exact codes this type accepts, compared as strings and not as numbers.
     */
    abstract val ableWords: List<String>

    object CURRENT_SHARES : SkisTradeType() {
        override val ableWords: List<String>
            get() = listOf("0")
        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }
    }

    object MARGIN_PURCHASE : SkisTradeType() {
        override val ableWords: List<String>
            get() = listOf("3")
        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    object OTC : SkisTradeType() {
        /**
         * This list is empty, as is SHORT_SALE's, so fromTypeName never returns either object.
         * They can be reached only by direct reference.
         */
        override val ableWords: List<String>
            get() = listOf()
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    object SHORT_SALE : SkisTradeType() {
        override val ableWords: List<String>
            get() = listOf()
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    companion object {
        private fun values() = listOf(
            CURRENT_SHARES,
            MARGIN_PURCHASE,
            SHORT_SALE,
            OTC
        )

        /**
         * Example: "3" gives MARGIN_PURCHASE, which asTradeType maps to TradeType.MARGIN_PURCHASE.
         * "1" returns null, and so does " 0" with a space, because matching is exact.
         */
        fun fromTypeName(name: String): SkisTradeType? {
            return values().firstOrNull {
                it.ableWords.contains(name)
            }
        }
    }
}
