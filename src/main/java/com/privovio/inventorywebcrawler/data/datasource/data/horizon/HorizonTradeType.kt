/*
 * Maps raw trade-type codes onto the domain TradeType. Each object carries the codes it owns and a
 * fixed TradeType. fromTypeName selects the first object in values() order that owns the given
 * code, and asTradeType then converts it to the domain value.
 */
package com.privovio.inventorywebcrawler.data.datasource.data.horizon

import com.privovio.inventorywebcrawler.domain.data.TradeType

sealed class HorizonTradeType {
    abstract val ableWords: List<String>
    abstract fun asTradeType(): TradeType

    object CURRENT_SHARES:HorizonTradeType() {
        override val ableWords: List<String> = listOf("0")
        override fun asTradeType(): TradeType = TradeType.CURRENT_SHARES
    }

    object MARGIN_PURCHASE:HorizonTradeType() {
        override val ableWords: List<String> = listOf("3")
        override fun asTradeType(): TradeType = TradeType.MARGIN_PURCHASE
    }

    object SHORT_SALE:HorizonTradeType() {
        /**
         * Having no codes, SHORT_SALE here and OTC below are skipped by fromTypeName and can only
         * be used by direct reference.
         */
        override val ableWords: List<String> = emptyList()
        override fun asTradeType(): TradeType = TradeType.SHORT_SALE
    }

    object OTC:HorizonTradeType() {
        override val ableWords: List<String> = emptyList()
        override fun asTradeType(): TradeType = TradeType.OTC
    }

    companion object {
        private fun values(): List<HorizonTradeType> {
            return listOf(
                CURRENT_SHARES,
                MARGIN_PURCHASE,
                SHORT_SALE,
                OTC
            )
        }

        /**
         * The comparison is exact, so "3" returns MARGIN_PURCHASE, "0" returns CURRENT_SHARES, and
         * anything else, such as "03" or "", returns null.
         */
        fun fromTypeName(name:String): HorizonTradeType? {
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
