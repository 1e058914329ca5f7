/*
 * Turns a KGI trade-type label from scraped text into the domain TradeType. fromTypeName looks for
 * the KgiTradeType object whose ableWords contain the label, and the caller then uses asTradeType
 * on that object to get the domain value.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.kgi

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class KgiTradeType {
    abstract fun asTradeType(): TradeType
    /**
     * These are the exact labels this type accepts. The getter builds a new list each time it is
     * read.
     */
    abstract val ableWords: List<String>

    object CURRENT_SHARES : KgiTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }

        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")
    }

    object MARGIN_PURCHASE : KgiTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }

        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")
    }

    object SHORT_SALE : KgiTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }

        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")
    }

    object OTC : KgiTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }

        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")
    }

    companion object {
        private fun values(): List<KgiTradeType> {
            return listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, OTC)
        }

        fun fromTypeName(name: String): KgiTradeType? {
            // Labels must match exactly and are not trimmed, so padded, empty or unlisted text
            // returns null. For example, "融資買進" resolves to MARGIN_PURCHASE. Right now no word
            // appears in two lists, so the order in values() decides nothing.
            return values().filter { it.ableWords.any { aw -> aw == name } }.firstOrNull()
        }
    }
}
