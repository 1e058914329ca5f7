/*
 * Clears the stored search history by calling the repository on the dispatcher provider's compute
 * context and reporting the outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import kotlinx.coroutines.withContext

class ClearSearchHistoryUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed repository Result, so runCatching turns it, like
                // any exception thrown by the call itself, into the returned failure.
                searchCommodityRepository.clearSearchHistory().getOrThrow()
            }
        }
    }
}
