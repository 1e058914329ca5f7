/*
 * Saves one commodity to search history on the compute dispatcher after converting it to the
 * repository form; a failure in the conversion or in the repository comes back as a failed Result
 * rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import kotlinx.coroutines.withContext

/**
 * 將商品存進搜尋記錄清單。
 * @param searchCommodityRepository 商品搜尋資料來源
 */
class UpdateSearchHistoryUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun invoke(commodity: SearchCommodity): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val repoCommodity = with(SearchCommodity.Companion) {
                    commodity.toRepoSearchCommodity()
                }
                // getOrThrow rethrows a repository failure so that runCatching wraps it as this
                // call's failed Result.
                searchCommodityRepository.updateSearchHistory(repoCommodity).getOrThrow()
            }
        }
    }
}
