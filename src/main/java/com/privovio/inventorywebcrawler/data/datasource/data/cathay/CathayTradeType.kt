/*
 * Turns the trade-type labels in Cathay data into the domain TradeType through four singleton
 * subtypes, each with its own label list. fromTypeName picks the subtype whose list holds the
 * exact label, and asTradeType converts that subtype to the shared domain enum.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.cathay

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class CathayTradeType {

    /**
     * Transform to [TradeType].
     *
     * @return [TradeType]
     */
    abstract fun asTradeType(): TradeType

    /**
     * 可以辨識此類型的文字，有的會有細項之類，以 list 方式呈現，此處包含主類型。
     */
    abstract val ableWords: List<String>

    /**
     * 普通股買
     */
    object CurrentShares : CathayTradeType() {
        // A new list is built on each read. This list includes the sell label "現賣" as well as the
        // buy labels, so both map to TradeType.CURRENT_SHARES.
        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")

        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }
    }

    /**
     * 融資
     */
    object MarginPurchase : CathayTradeType() {
        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")

        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    /**
     * 櫃買
     */
    object OTC : CathayTradeType() {
        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")

        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    /**
     * 融券
     */
    object ShortSale : CathayTradeType() {
        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")

        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    companion object {
        private fun values(): List<CathayTradeType> {
            // Lists every subtype in the order fromTypeName checks them, so a label placed in two
            // lists would resolve to the one that comes first here.
            return listOf(CurrentShares, MarginPurchase, ShortSale, OTC)
        }

        /**
         * parse [CathayTradeType] from [name]
         *
         * @param name 中文名稱
         * @return trade type
         */
        fun fromTypeName(name: String): CathayTradeType? {
            // The whole candidate list is filtered before firstOrNull is taken. For example,
            // "櫃買買進" matches only OTC and returns it. A label with extra spaces, or one not in any
            // list, returns null.
            return values().filter { type ->
                type.ableWords.any { it == name }
            }.firstOrNull()
        }
    }
}
