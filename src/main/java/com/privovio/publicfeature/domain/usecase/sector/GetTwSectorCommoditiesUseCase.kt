/*
 * Builds a map from commodity key to display name for one Taiwan sector type, drawing
 * concept-stock entries from one use case and index entries from another. invoke reads the sector
 * in the Request, picks the source, drops hidden keys, and wraps the map in a Response. Work runs
 * on the compute dispatcher. A failure from either source use case is rethrown by getOrThrow and
 * caught by runCatching, so the caller gets it as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.sector

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.conceptstock.IndexCompilationType
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.GetAllConceptStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.GetAllIndexCommodityUseCase
import com.privovio.publicfeature.domain.usecase.sector.data.hiddenTwConceptStockIndustries
import com.privovio.publicfeature.domain.usecase.sector.data.hiddenTwOtcIndustries
import com.privovio.publicfeature.domain.usecase.sector.data.hiddenTwTseIndustries
import com.privovio.publicfeature.domain.usecase.sector.data.TwSectorType
import kotlinx.coroutines.withContext

class GetTwSectorCommoditiesUseCase(
    private val getAllConceptStockCommodityUseCase: GetAllConceptStockCommodityUseCase,
    private val getAllIndexCommodityUseCase: GetAllIndexCommodityUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // This when is an expression with no else branch, so a new TwSectorType value will
                // not compile until a branch is added here.
                val commodities = when (request.sectorType) {
                    TwSectorType.CmIndustry -> {
                        getConceptStockCommodities(IndexCompilationType.CmIndustry)
                    }

                    TwSectorType.ConceptStock -> {
                        getConceptStockCommodities(IndexCompilationType.ConceptStock)
                    }

                    TwSectorType.TseIndex -> {
                        getIndexCommodities(
                            prefix = TSE_INDEX_PREFIX,
                            hiddenIndustries = hiddenTwTseIndustries
                        )
                    }

                    TwSectorType.OtcIndex -> {
                        getIndexCommodities(
                            prefix = OTC_INDEX_PREFIX,
                            hiddenIndustries = hiddenTwOtcIndustries
                        )
                    }
                }

                Response(commodities = commodities)
            }
        }
    }

    private suspend fun getConceptStockCommodities(
        indexCompilationType: IndexCompilationType
    ): Map<String, String> {
        val request = GetAllConceptStockCommodityUseCase.Request(
            indexCompilationTypes = listOf(indexCompilationType)
        )
        // Both concept-stock sector types are filtered against the same
        // hiddenTwConceptStockIndustries set, and each value is reduced to its commodityName.
        return getAllConceptStockCommodityUseCase(request = request)
            .getOrThrow()
            .commodities
            .filterKeys { it !in hiddenTwConceptStockIndustries }
            .mapValues { it.value.commodityName }
    }

    private suspend fun getIndexCommodities(
        prefix: String,
        hiddenIndustries: Set<String>
    ): Map<String, String> {
        // Fetches every index commodity and keeps only keys with the given prefix that are not
        // hidden. For example, a key "TWC01" is kept for OtcIndex but dropped for TseIndex.
        return getAllIndexCommodityUseCase()
            .getOrThrow()
            .commodities
            .filterKeys { it.startsWith(prefix = prefix) && it !in hiddenIndustries }
            .mapValues { it.value.commodityName }
    }

    data class Request(
        val sectorType: TwSectorType
    )

    data class Response(
        val commodities: Map<String, String>
    )

    companion object {
        /**
         * These prefixes split the one shared index list into TSE and OTC sectors.
         */
        private const val TSE_INDEX_PREFIX = "TWB"
        private const val OTC_INDEX_PREFIX = "TWC"
    }
}
