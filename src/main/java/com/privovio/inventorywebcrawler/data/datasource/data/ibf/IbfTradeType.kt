/*
 * Turns an Ibf trade-type label into the domain TradeType through four singleton cases of a sealed
 * class. Each case lists the labels it accepts and knows its own TradeType. fromTypeName searches
 * the cases in declaration order and returns the first exact match, or null.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.ibf

import com.privovio.inventorywebcrawler.domain.data.TradeType

/**
 * Ibf 交易類別
 */
sealed class IbfTradeType {
    /**
     * 交易中文字樣
     */
    abstract val ableWords: List<String>

    /**
     * 轉換成 [TradeType]
     */
    abstract fun asTradeType(): TradeType

    /**
     * -------------------------------- 以下為 type 種類 --------------------------------
     */

    /**
     * 一般 - 現股
     */
    object CURRENT_SHARES : IbfTradeType() {
        /**
         * A fresh list is built on each access; "現賣" counts as current shares just as the buying
         * labels do.
         */
        override val ableWords: List<String>
            get() = listOf("普買", "普通", "現買", "現股", "現股買進", "現賣")

        override fun asTradeType(): TradeType {
            return TradeType.CURRENT_SHARES
        }
    }

    /**
     * 信用 - 融資
     */
    object MARGIN_PURCHASE: IbfTradeType() {
        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")

        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    /**
     * 信用 - 融券
     */
    object SHORT_SALE: IbfTradeType() {
        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")

        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    /**
     * 櫃買
     */
    object OTC: IbfTradeType() {
        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")

        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    companion object {
        /**
         * The order of this list decides which case wins if two cases ever share a label.
         */
        private fun values(): List<IbfTradeType> {
            return listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, OTC)
        }

        /**
         * 透過交易種類名稱取得
         *
         * @param name 交易種類名稱
         * @return 對應的交易種類
         */
        fun fromTypeName(name: String): IbfTradeType? {
            // firstOrNull stops at the first case whose labels contain the name. For example,
            // "櫃買買進" gives OTC, while an empty or unmatched name gives null.
            return values().firstOrNull { e ->
                e.ableWords.any { it == name }
            }
        }
    }
}
