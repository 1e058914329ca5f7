/*
 * Loads the index compilation entries for one stock id from the Dtno104535558 repository and turns
 * them into domain IndexCompilationCommodity values. invoke switches to the compute dispatcher,
 * unwraps the repository Result with getOrThrow, and passes the list through the private mapping
 * extension. The call and the mapping run inside runCatching, so any exception they throw reaches
 * the caller as a failed Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.indexcompilation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.indexcompilation.IndexCompilationType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data.Dtno104535558
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import kotlinx.coroutines.withContext

class GetStockIndexCompilationUseCase internal constructor(
    private val dtno104535558Repository: Dtno104535558Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val stockId: String
    )

    data class Response(
        val indexCompilationCommodities: List<IndexCompilationCommodity>
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * Moves the repository call and the mapping off the caller's dispatcher; the dispatcher
         * comes from the injected provider, which defaults to DefaultDispatcherProvider.
         */
        return withContext(dispatcherProvider.compute()) {
            // A repository failure rethrown by getOrThrow is caught here, so the caller gets it
            // back as Result.failure with the same exception.
            kotlin.runCatching {
                val indexCompilationCommodities = dtno104535558Repository.getByStockId(
                    stockId = request.stockId
                ).getOrThrow()
                Response(
                    indexCompilationCommodities = indexCompilationCommodities.mapToIndexCompilationCommodities()
                )
            }
        }
    }

    private fun List<Dtno104535558>.mapToIndexCompilationCommodities(): List<IndexCompilationCommodity> {
        // The three known types map one-to-one onto the matching IndexCompilationCommodity.Type,
        // copying id and name. Unknown yields null, and mapNotNull drops it. For example, three
        // rows with one Unknown give a two-item list in the original order.
        return mapNotNull { dtno104535558 ->
            when (dtno104535558.indexCompilationType) {
                IndexCompilationType.Unknown -> {
                    null
                }

                IndexCompilationType.ConceptStocks -> {
                    IndexCompilationCommodity(
                        commodityId = dtno104535558.commodityId,
                        commodityName = dtno104535558.commodityName,
                        type = IndexCompilationCommodity.Type.ConceptStocks
                    )
                }

                IndexCompilationType.GroupStocks -> {
                    IndexCompilationCommodity(
                        commodityId = dtno104535558.commodityId,
                        commodityName = dtno104535558.commodityName,
                        type = IndexCompilationCommodity.Type.GroupStocks
                    )
                }

                IndexCompilationType.DetailIndustry -> {
                    IndexCompilationCommodity(
                        commodityId = dtno104535558.commodityId,
                        commodityName = dtno104535558.commodityName,
                        type = IndexCompilationCommodity.Type.DetailIndustry
                    )
                }
            }
        }
    }
}
