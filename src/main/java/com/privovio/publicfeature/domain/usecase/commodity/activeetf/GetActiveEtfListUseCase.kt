/*
 * Loads the active-ETF list from the repository on the compute dispatcher and maps each row to an
 * ActiveEtfItem, with stockId and stockName becoming commodityId and commodityName.
 */
package com.privovio.publicfeature.domain.usecase.commodity.activeetf

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.Dtno136370227Repository
import com.privovio.publicfeature.domain.usecase.commodity.activeetf.data.ActiveEtfItem
import kotlinx.coroutines.withContext

class GetActiveEtfListUseCase(
    private val dtno136370227Repository: Dtno136370227Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Response(val items: List<ActiveEtfItem>) {
        /**
         * Computed once when the Response is built; LinkedHashSet keeps the items' order and drops
         * repeated ids, so items with ids A, B, A give {A, B}.
         */
        val activeEtfIds: Set<String> = items.mapTo(LinkedHashSet()) { it.commodityId }
    }

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // A repository error or any exception while mapping returns as a failed Result.
        runCatching {
            val domains = dtno136370227Repository.getData().getOrThrow().map {
                ActiveEtfItem(
                    commodityId = it.stockId,
                    commodityName = it.stockName,
                    area = it.area,
                    strategy = it.strategy,
                    etfType = it.etfType
                )
            }
            Response(items = domains)
        }
    }
}
