/*
 * Fetches the holdings suggestions for a job id from the summaries repository and converts them
 * into the use-case response type on the compute dispatcher. A failed repository Result is
 * rethrown by getOrThrow and then caught by runCatching. The caller therefore gets a failed Result
 * instead of an exception.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoGetHoldingsSuggestionsRes
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.GetInventoryStockGuruHoldingsSuggestionsResponse
import kotlinx.coroutines.withContext

class GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase(
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<GetInventoryStockGuruHoldingsSuggestionsResponse> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val response: RepoGetHoldingsSuggestionsRes =
                    aiStockSummariesRepository.getHoldingsSuggestionsByJobId(request.jobId).getOrThrow()
                // Conversion goes through toUseCaseResponse on the response type's companion. An
                // exception thrown there also becomes a failed Result.
                with(GetInventoryStockGuruHoldingsSuggestionsResponse) { response.toUseCaseResponse() }
            }
        }
    }

    /**
     * The jobId is passed unchanged to the repository; no check is made here, so an empty id is
     * sent as it is.
     */
    data class Request(val jobId: String)
}
