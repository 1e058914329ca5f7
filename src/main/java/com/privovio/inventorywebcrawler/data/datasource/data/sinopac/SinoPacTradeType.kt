/*
 * Turns a trade-type label from text into one of four objects, each of which converts to the
 * matching domain TradeType. Callers pass the label to fromTypeName, then call asTradeType() on a
 * non-null result. The lookup returns the first object whose ableWords contains the label exactly.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.sinopac

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class SinoPacTradeType {
    abstract fun asTradeType(): TradeType

    /**
     * Exact labels this type accepts. Each getter builds a new list on every read.
     */
    abstract val ableWords: List<String>

    object CURRENT_SHARES : SinoPacTradeType() {
        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")
        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }
    }

    object MARGIN_PURCHASE : SinoPacTradeType() {
        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")
        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    object OTC : SinoPacTradeType() {
        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    object SHORT_SALE : SinoPacTradeType() {
        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    companion object {
        /**
         * Order in which fromTypeName searches. It would only matter if one label were listed
         * under two types, and the current lists share none.
         */
        private fun values() = listOf(
            CURRENT_SHARES,
            MARGIN_PURCHASE,
            SHORT_SALE,
            OTC
        )

        /**
         * Example: "融資" gives MARGIN_PURCHASE. Any label not in a list gives null, so callers must
         * handle that case.
         */
        fun fromTypeName(name: String): SinoPacTradeType? {
            return values().firstOrNull {
                it.ableWords.contains(name)
            }
        }
    }
}
