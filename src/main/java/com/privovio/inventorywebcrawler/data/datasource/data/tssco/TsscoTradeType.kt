/*
 * Maps trade-type label strings onto the domain TradeType. Each subtype lists the exact labels it
 * accepts in ableWords and names the TradeType it stands for in asTradeType. fromTypeName searches
 * the subtypes in a fixed order for one whose list holds the label.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.tssco

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class TsscoTradeType {

    object CURRENT_SHARES : TsscoTradeType() {

        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }

        /**
         * The getter builds a new list on every read, because it is a get() and not a stored
         * value.
         */
        override val ableWords: List<String>
            get() = listOf(
                "普買",
                "普通", "現買", "現股", "現股買進", "現賣"
            )
    }

    object MARGIN_PURCHASE : TsscoTradeType() {

        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }

        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")
    }

    object SHORT_SALE : TsscoTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }

        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")
    }

    /**
     * This subtype maps to TradeType.OTC, not to a value of the same name.
     */
    object EMERGING : TsscoTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }

        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")
    }

    abstract fun asTradeType(): TradeType

    abstract val ableWords: List<String>

    companion object {

        private fun values() = listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, EMERGING)

        // Matches the whole string exactly, so a label with extra spaces or other text returns
        // null. If a label were in two lists, the first subtype in values() would win.
        fun fromTypeName(name: String): TsscoTradeType? {
            val filter = values().filter {
                it.ableWords.contains(name)
            }
            return filter.firstOrNull()
        }
    }
}
