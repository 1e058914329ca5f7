/*
 * Sends a group id and a list of commodity ids to the provider's sortStockInGroup on the compute
 * dispatcher, then returns every group it gives back, converted to domain form, in a
 * Result-wrapped Response.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.update

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.withContext

/**
 * 更新自選股商品
 */
class UpdateCustomGroupCommodityUseCase(
    private val provider: DomainCustomGroupProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed provider Result so runCatching turns it into the
            // returned failure, as it does any conversion error.
            runCatching {
                provider.sortStockInGroup(
                    docNo = request.groupId,
                    stockList = request.commodityIds
                ).getOrThrow().map { it.toDomainCustomGroup() }
            }.map { Response(it) }
        }
    }

    /**
     * groupId is passed as docNo and commodityIds as stockList, unchanged.
     */
    data class Request(val groupId: String, val commodityIds: List<String>)
    data class Response(val updateCustomGroups: List<DomainCustomGroup>)
}
