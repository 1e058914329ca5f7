/*
 * Resolves trade-type labels into the domain TradeType. Every singleton pairs a fixed list of
 * accepted labels with a fixed TradeType. fromTypeName is the lookup path: it tries the singletons
 * in a set order and hands back the first whose list holds the label, or null.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.first

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class FirstTradeType {
    abstract val ableWords: List<String>
    abstract fun asTradeType(): TradeType

    object CURRENT_SHARES:FirstTradeType() {
        /**
         * Each entry must equal the incoming label exactly. Near-miss spellings fall through every
         * type and make fromTypeName return null.
         */
        override val ableWords: List<String> = listOf("普買", "普通", "現買","現股","現股買進","現賣")
        override fun asTradeType(): TradeType = TradeType.CURRENT_SHARES
    }

    object MARGIN_PURCHASE:FirstTradeType() {
        override val ableWords: List<String> = listOf("融資","融資買進")
        override fun asTradeType(): TradeType = TradeType.MARGIN_PURCHASE
    }

    object SHORT_SALE:FirstTradeType() {
        override val ableWords: List<String> = listOf("融券","融券買進")
        override fun asTradeType(): TradeType = TradeType.SHORT_SALE
    }

    object OTC:FirstTradeType() {
        override val ableWords: List<String> = listOf("櫃買","櫃買買進")
        override fun asTradeType(): TradeType = TradeType.OTC
    }

    companion object {
        private fun values(): List<FirstTradeType> {
            // Declaration order decides which type wins if a label ever appears in two lists. A
            // subtype left out of this list is never found by fromTypeName.
            return listOf(
                CURRENT_SHARES,
                MARGIN_PURCHASE,
                SHORT_SALE,
                OTC
            )
        }

        /**
         * Example: "櫃買" fails the first three lists, matches OTC and returns it. An empty string
         * matches nothing and returns null.
         */
        fun fromTypeName(name:String): FirstTradeType? {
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
