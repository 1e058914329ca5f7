/*
 * Maps the trade-type labels of HuaNan records to the domain TradeType through a sealed class with
 * four singleton cases. Each case holds the exact labels it accepts and converts itself with
 * asTradeType. fromTypeName checks the cases in a fixed order and returns the first whose labels
 * contain the text, or null.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.huanan

import com.privovio.inventorywebcrawler.domain.data.TradeType

/**
 * 華南證券交易類別
 */
sealed class HuaNanTradeType {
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
    object CURRENT_SHARES : HuaNanTradeType() {
        /**
         * The getter builds a new list on each read, and matching is exact, so a padded label such
         * as "現股 " finds no case.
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
    object MARGIN_PURCHASE : HuaNanTradeType() {
        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")

        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    /**
     * 信用 - 融券
     */
    object SHORT_SALE : HuaNanTradeType() {
        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")

        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    /**
     * 櫃買
     */
    object OTC : HuaNanTradeType() {
        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")

        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    companion object {
        /**
         * This order picks the winner if a label is ever added to two cases; as written no label
         * appears in more than one list.
         */
        private fun values(): List<HuaNanTradeType> {
            return listOf(
                HuaNanTradeType.CURRENT_SHARES,
                HuaNanTradeType.MARGIN_PURCHASE,
                HuaNanTradeType.SHORT_SALE,
                HuaNanTradeType.OTC
            )
        }

        /**
         * 透過交易種類名稱取得
         *
         * @param name 交易種類名稱
         * @return 對應的交易種類
         */
        fun fromTypeName(name: String): HuaNanTradeType? {
            // Every case is filtered before the first match is taken. For example, "融資買進" yields
            // MARGIN_PURCHASE, while an empty or unknown label such as "融券賣出" yields null.
            return values().filter { e ->
                e.ableWords.any { it == name }
            }.firstOrNull()
        }
    }
}
