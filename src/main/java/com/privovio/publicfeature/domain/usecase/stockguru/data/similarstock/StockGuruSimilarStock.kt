/*
 * Holds one similar-stock result in the domain layer and converts it field by field to and from
 * RepoStockGuruSimilarStock. Both public extensions copy the scalar fields as they are and pass
 * the nested Type to a private helper. Each helper maps the four kinds to the counterparts of the
 * same name. A round trip therefore yields an equal object.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data.similarstock

import com.privovio.publicfeature.datacenter.model.stockguru.message.data.RepoStockGuruSimilarStock

data class StockGuruSimilarStock(
    val stockId: String,
    val stockName: String,
    val type: Type,
    val score: Double,
    val similarities: String,
    val price: Double,
    val priceChanged: Double
) {
    companion object {
        /**
         * This when is exhaustive with no else branch, so a new Type case fails to compile until
         * it is mapped here and in toUseCaseType.
         */
        private fun Type.toRepoType(): RepoStockGuruSimilarStock.Type {
            return when (this) {
                Type.Etf -> RepoStockGuruSimilarStock.Type.Etf
                Type.Etn -> RepoStockGuruSimilarStock.Type.Etn
                Type.Stock -> RepoStockGuruSimilarStock.Type.Stock
                Type.Unknown -> RepoStockGuruSimilarStock.Type.Unknown
            }
        }

        /**
         * Being internal, this mapping is visible only inside the module. Callers reach it by
         * importing it from the companion.
         */
        internal fun StockGuruSimilarStock.toRepoSimilarStock(): RepoStockGuruSimilarStock {
            return RepoStockGuruSimilarStock(
                stockId = this.stockId,
                stockName = this.stockName,
                type = this.type.toRepoType(),
                score = this.score,
                similarities = this.similarities,
                price = this.price,
                priceChanged = this.priceChanged
            )
        }


        private fun RepoStockGuruSimilarStock.Type.toUseCaseType(): Type {
            return when (this) {
                RepoStockGuruSimilarStock.Type.Etf -> Type.Etf
                RepoStockGuruSimilarStock.Type.Etn -> Type.Etn
                RepoStockGuruSimilarStock.Type.Stock -> Type.Stock
                RepoStockGuruSimilarStock.Type.Unknown -> Type.Unknown
            }
        }

        /**
         * This is the inverse of toRepoSimilarStock: every field is copied unchanged except type,
         * which is mapped by name.
         */
        internal fun RepoStockGuruSimilarStock.toUseCaseSimilarStock(): StockGuruSimilarStock {
            return StockGuruSimilarStock(
                stockId = this.stockId,
                stockName = this.stockName,
                type = this.type.toUseCaseType(),
                score = this.score,
                similarities = this.similarities,
                price = this.price,
                priceChanged = this.priceChanged
            )
        }
    }

    /**
     * Unknown is mapped like any other case in both directions; neither mapping uses it as a
     * default for unmatched input.
     */
    sealed class Type {
        data object Etf : Type()

        data object Etn : Type()

        data object Stock : Type()

        data object Unknown : Type()
    }
}
