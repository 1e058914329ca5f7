/*
 * Finds the IndexCommodityProperty whose commodityId matches the request, running on the compute
 * dispatcher and returning a Result.
 */
package com.privovio.publicfeature.domain.usecase.index.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.index.commodity.data.IndexCommodityProperty
import kotlinx.coroutines.withContext

class GetIndexCommodityPropertyUseCase(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(val commodityId: String)
    data class Response(val indexCommodityProperty: IndexCommodityProperty)

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Exceptions thrown while listing or matching become a failed Result instead of
            // propagating to the caller.
            runCatching {
                // find returns the first match, so with duplicate IDs the earlier entry wins; with
                // no match the result is Unknown holding the requested ID, so an unknown ID still
                // succeeds.
                val property = IndexCommodityProperty.getAllIndexCommodityProperties().find {
                    it.commodityId == request.commodityId
                } ?: IndexCommodityProperty.Unknown(request.commodityId)

                Response(indexCommodityProperty = property)
            }
        }
    }
}
