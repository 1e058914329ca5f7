/*
 * Resolves a MasterLink trade-type label to the domain TradeType. fromTypeName picks the
 * MasterLinkTradeType object whose ableWords contain the label, and asTradeType on that object
 * gives the shared domain value.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.masterlink

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class MasterLinkTradeType {
    abstract fun asTradeType(): TradeType
    /**
     * These are the words that identify this type. Each read of the getter creates a new list.
     */
    abstract val ableWords: List<String>

    object CURRENT_SHARES : MasterLinkTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }

        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")
    }

    object MARGIN_PURCHASE : MasterLinkTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }

        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")
    }

    object SHORT_SALE : MasterLinkTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }

        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")
    }

    object OTC : MasterLinkTradeType() {
        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }

        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")
    }

    companion object {
        /**
         * This listing fixes the search order for fromTypeName. A new subtype must be added here,
         * or it can never be returned.
         */
        private fun values(): List<MasterLinkTradeType> {
            return listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, OTC)
        }

        fun fromTypeName(name: String): MasterLinkTradeType? {
            // The first object, in values() order, that has a word equal to name is returned. Text
            // with no exact match, such as "融資 " with a trailing space, gives null. For example,
            // "櫃買" gives OTC.
            return values().filter { it.ableWords.any { aw -> aw == name } }.firstOrNull()
        }
    }
}
