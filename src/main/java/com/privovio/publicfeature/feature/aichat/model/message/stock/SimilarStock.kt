/*
 * Holds a UI-layer copy of one similar-stock entry from an AI chat message. The companion's
 * toUiModel builds it from the domain entry by copying each field by name and translating the
 * domain type through toUiType.
 */
package com.privovio.publicfeature.feature.aichat.model.message.stock

import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage

data class SimilarStock(
    val stockId: String,
    val stockName: String,
    val type: Type,
    val score: Double?,
    val similarities: String,
    val price: Double?,
    val priceChanged: Double?,
    val priceQuoteChanged: Double?
) {

    /**
     * Has one case per domain type case, and toUiType maps each domain case to the same-named case
     * here.
     */
    sealed class Type {
        data object Etf : Type()
        data object Etn : Type()
        data object Stock: Type()
        data object Unknown: Type()
    }

    companion object {
        private fun AiChatMessage.SimilarStockMessage.Type.toUiType(): Type {
            // The when has no else branch, so a new case in the domain type will not compile until
            // a matching branch is added here.
            return when(this) {
                AiChatMessage.SimilarStockMessage.Type.Etf -> Type.Etf
                AiChatMessage.SimilarStockMessage.Type.Etn -> Type.Etn
                AiChatMessage.SimilarStockMessage.Type.Stock -> Type.Stock
                AiChatMessage.SimilarStockMessage.Type.Unknown -> Type.Unknown
            }
        }

        /**
         * Map [AiChatMessage.SimilarStockMessage.SimilarStock] to [SimilarStock]
         */
        internal fun AiChatMessage.SimilarStockMessage.SimilarStock.toUiModel(): SimilarStock {
            // The nullable score and price fields pass through unchanged, so a null in the domain
            // entry stays null here.
            return SimilarStock(
                stockId = stockId,
                stockName = stockName,
                type = type.toUiType(),
                score = score,
                similarities = similarities,
                price = price,
                priceChanged = priceChanged,
                priceQuoteChanged = priceQuoteChanged
            )
        }
    }
}
