/*
 * Converts the trade-type labels of JihSun records into the domain TradeType using a sealed class
 * of four singleton cases. Each case owns the exact label strings it accepts and maps itself with
 * asTradeType. fromTypeName tries the cases in a fixed order and returns the first one that
 * contains the label, or null.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.jihsun

import com.privovio.inventorywebcrawler.domain.data.TradeType

/**
 * JihSun 交易類別
 */
sealed class JihSunTradeType {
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
    object CURRENT_SHARES : JihSunTradeType() {
        /**
         * Labels must match character for character, so a label with surrounding spaces maps to no
         * case.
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
    object MARGIN_PURCHASE : JihSunTradeType() {
        override val ableWords: List<String>
            get() = listOf("融資", "融資買進")

        override fun asTradeType(): TradeType {
            return TradeType.MARGIN_PURCHASE
        }
    }

    /**
     * 信用 - 融券
     */
    object SHORT_SALE : JihSunTradeType() {
        override val ableWords: List<String>
            get() = listOf("融券", "融券買進")

        override fun asTradeType(): TradeType {
            return TradeType.SHORT_SALE
        }
    }

    /**
     * 櫃買
     */
    object OTC : JihSunTradeType() {
        override val ableWords: List<String>
            get() = listOf("櫃買", "櫃買買進")

        override fun asTradeType(): TradeType {
            return TradeType.OTC
        }
    }

    companion object {
        /**
         * Listing order decides the result only if two cases ever share a label; none do as
         * written.
         */
        private fun values(): List<JihSunTradeType> {
            return listOf(CURRENT_SHARES, MARGIN_PURCHASE, SHORT_SALE, OTC)
        }

        /**
         * 透過交易種類名稱取得
         *
         * @param name 交易種類名稱
         * @return 對應的交易種類
         */
        fun fromTypeName(name: String): JihSunTradeType? {
            // All four cases are filtered before the first is taken. For example, "融券" returns
            // SHORT_SALE, and a label found in no list returns null.
            return values().filter { e ->
                e.ableWords.any { it == name }
            }.firstOrNull()
        }
    }
}
