/*
 * Maps a President trade-type label to the domain TradeType. fromTypeName chooses the
 * PresidentTradeType object whose ableWords include the given text, and asTradeType converts that
 * choice into TradeType.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.president

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class PresidentTradeType {
    abstract fun asTradeType(): TradeType
    /**
     * These are the accepted labels for this type. Comparison against them is exact.
     */
    abstract val ableWords: List<String>

    object CURRENT_SHARES : PresidentTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }

        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")
    }

    object MARGIN_PURCHASE : PresidentTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }

        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")
    }

    object SHORT_SALE : PresidentTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }

        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")
    }

    object OTC : PresidentTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }

        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")
    }

    companion object {
        private fun values(): List<PresidentTradeType> {
            // fromTypeName scans only these four objects, in this order.
            return listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, OTC)
        }

        fun fromTypeName(name: String): PresidentTradeType? {
            // A label listed under more than one object would resolve to the earliest one here; at
            // present the lists do not overlap. Unlisted or empty text returns null. For example,
            // "現股" returns CURRENT_SHARES.
            return values().filter { it.ableWords.any { aw -> aw == name } }.firstOrNull()
        }
    }
}
