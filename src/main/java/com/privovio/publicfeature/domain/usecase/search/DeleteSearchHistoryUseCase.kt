/*
 * Removes search-history entries for a set of commodity ids, delegating to the repository on the
 * compute dispatcher and wrapping success or failure in a Result.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import kotlinx.coroutines.withContext

class DeleteSearchHistoryUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Ids reach the repository as given; being a Set, they hold no duplicates.
     */
    suspend fun invoke(commodityIds: Set<String>): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // A failed repository Result is rethrown here and caught, so callers see a single
                // failure Result.
                searchCommodityRepository.deleteSearchHistoryByCommodityIds(commodityIds).getOrThrow()
            }
        }
    }
}
