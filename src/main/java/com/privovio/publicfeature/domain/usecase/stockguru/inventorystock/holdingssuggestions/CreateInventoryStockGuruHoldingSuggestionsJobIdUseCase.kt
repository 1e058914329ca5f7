/*
 * Creates a holdings-suggestions job by building a repository request from the caller's holdings
 * and returning the job id the repository sends back. The work runs on the compute dispatcher.
 * Errors from the mapping, and a failed repository Result, come back to the caller as a failed
 * Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request.RepoCreateHoldingsSuggestionsRequest
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request.InventoryStockGuruHoldingsInfo
import kotlinx.coroutines.withContext

class CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase(
    private val aiStockSummariesRepository: AiStockSummariesRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val repoRequest: RepoCreateHoldingsSuggestionsRequest =
                    getHoldingSuggestionsJobIdRequest(request.holdingsInfos)
                val response: String =
                    aiStockSummariesRepository.createHoldingsSuggestionsJobId(repoRequest).getOrThrow()
                Response(response)
            }
        }
    }

    /**
     * Converts each holding in list order through the companion's toRepoInfo. An empty list gives
     * an empty holdings list, not an error.
     */
    private fun getHoldingSuggestionsJobIdRequest(holdingsInfos: List<InventoryStockGuruHoldingsInfo>): RepoCreateHoldingsSuggestionsRequest {
        val repositoryHoldingsInfo =
            holdingsInfos.map { infos -> with(InventoryStockGuruHoldingsInfo) { infos.toRepoInfo() } }
        // The type list comes only from AiStockType and does not depend on the input. Only each
        // entry's type value is sent.
        val types =
            AiStockType.getInventoryStockGuruHoldingsSuggestionsTypes().map { type -> type.type }
        return RepoCreateHoldingsSuggestionsRequest(repositoryHoldingsInfo, types)
    }

    data class Request(val holdingsInfos: List<InventoryStockGuruHoldingsInfo>)

    data class Response(val jobId: String)
}
