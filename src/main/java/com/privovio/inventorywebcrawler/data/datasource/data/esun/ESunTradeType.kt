/*
 * Translates trade-type labels from parsed records into the domain TradeType. Every subtype lists
 * the exact labels it accepts and maps to one fixed TradeType. fromTypeName walks the subtypes in
 * values() order and returns the first one that lists the label, so callers chain
 * fromTypeName(label)?.asTradeType().
 */
package com.privovio.inventorywebcrawler.data.datasource.data.esun

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class ESunTradeType {
    abstract val ableWords:List<String>
    abstract fun asTradeType():TradeType

    object CurrentShares:ESunTradeType() {
        /**
         * Labels are compared by plain equality, so a variant with extra spaces or extra
         * characters matches no type.
         */
        override val ableWords: List<String> = listOf(
            "普買",
            "普通",
            "現買",
            "現股",
            "現股買進",
            "現賣",
        )
        override fun asTradeType(): TradeType = TradeType.CURRENT_SHARES
    }

    object MarginPurchase:ESunTradeType() {
        override val ableWords: List<String> = listOf(
            "融資",
            "融資買進",
        )
        override fun asTradeType(): TradeType = TradeType.MARGIN_PURCHASE
    }

    object ShortSale:ESunTradeType() {
        override val ableWords: List<String> = listOf(
            "融券",
            "融券買進",
        )
        override fun asTradeType(): TradeType = TradeType.SHORT_SALE
    }

    object OTC:ESunTradeType() {
        override val ableWords: List<String> = listOf(
            "櫃買",
            "櫃買買進",
        )

        override fun asTradeType(): TradeType = TradeType.OTC
    }

    companion object {
        /**
         * The order sets precedence: if two types listed the same label, the earlier one would
         * win. A new subtype is reachable through fromTypeName only once it is added here.
         */
        private fun values() : List<ESunTradeType> = listOf(
            CurrentShares,
            MarginPurchase,
            ShortSale,
            OTC
        )

        /**
         * Example: "融資買進" is not in CurrentShares, is in MarginPurchase, and so returns
         * MarginPurchase. An unknown label returns null.
         */
        fun fromTypeName(name:String):ESunTradeType? {
            return values().firstNotNullOfOrNull {
                if (it.ableWords.isEmpty()) null
                else {
                    if(it.ableWords.find { it == name } != null) {
                        it
                    } else {
                        null
                    }
                }
            }
        }
    }
}
