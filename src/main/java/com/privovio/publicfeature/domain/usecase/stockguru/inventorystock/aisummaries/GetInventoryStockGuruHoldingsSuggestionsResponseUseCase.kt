/*
 * Builds the reply to a holdings-suggestions request for inventory stock. It first reads a fetch
 * status, then either serves the last suggestions saved in the local repository or fetches new
 * ones from the remote job-based use cases. Successful, non-empty remote suggestions are written
 * back to local storage. Every step unwraps its Result with getOrThrow, and runCatching in invoke
 * turns any thrown failure into a failed Result for the caller.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.aisummaries

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalHoldingsSuggestionsRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.GetInventoryStockGuruHoldingsSuggestionsStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request.InventoryStockGuruHoldingsInfo
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.GetInventoryStockGuruHoldingsSuggestionsResponse
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.status.InventoryStockGuruHoldingsSuggestionsStatus
import kotlinx.coroutines.withContext

/**
 * 取得庫存股的 Holdings suggestions 回應
 */
class GetInventoryStockGuruHoldingsSuggestionsResponseUseCase internal constructor(
    private val createHoldingSuggestionsJobIdUseCase: CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase,
    private val getHoldingsSuggestionsByJobIdUseCase: GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase,
    private val getHoldingSuggestionsStatusUseCase: GetInventoryStockGuruHoldingsSuggestionsStatusUseCase,
    private val inventoryStockGuruLocalHoldingsSuggestionsRepository: InventoryStockGuruLocalHoldingsSuggestionsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Request
     * @param holdingsInfos 使用者持股資訊
     */
    data class Request(
        val holdingsInfos: List<InventoryStockGuruHoldingsInfo>
    )

    /**
     * Response
     * @param stockGuruMessage AI 回應
     */
    data class Response(
        val stockGuruMessage: StockGuruMessage
    )

    /**
     * Produces one StockGuruMessage for the given holdings and wraps it in Response. The fetch
     * status decides which path runs.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        /**
         * Runs on the compute dispatcher. Exceptions thrown inside the block, including those from
         * a failed status lookup, become Result.failure instead of propagating.
         */
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val status = getHoldingSuggestionsStatusUseCase().getOrThrow()
                // The branches cover all four FetchStatus values. Complete reads only local
                // storage and ignores holdingsInfos. Generating and Retry go straight to the
                // remote path. Ready refreshes local storage first and then takes the remote path.
                val message = when (status.status.fetchStatus) {
                    InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Complete -> getLocalStorageSuggestions()
                    InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Generating, InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Retry -> {
                        getSuggestionsFromRemote(request.holdingsInfos)
                    }

                    InventoryStockGuruHoldingsSuggestionsStatus.FetchStatus.Ready -> {
                        // Runs before the remote call, so a suggestion saved by
                        // updateLocalStorageSuggestions during the remote path is written after
                        // the refresh. If the refresh fails, the exception skips the remote call
                        // entirely.
                        refreshLocalStorageSuggestions()
                        getSuggestionsFromRemote(request.holdingsInfos)
                    }
                }
                Response(
                    stockGuruMessage = message
                )
            }
        }
    }

    //打 api 來回應
    private suspend fun getSuggestionsFromRemote(holdingsInfos: List<InventoryStockGuruHoldingsInfo>): StockGuruMessage {
        // A job id is created from the holdings and then used to fetch the suggestions. A failure
        // in either call throws.
        val jobId = createHoldingSuggestionsJobIdUseCase(
            request = CreateInventoryStockGuruHoldingSuggestionsJobIdUseCase.Request(
                holdingsInfos = holdingsInfos
            )
        ).getOrThrow().jobId

        val response = getHoldingsSuggestionsByJobIdUseCase(
            request = GetInventoryStockGuruHoldingsSuggestionsByJobIdUseCase.Request(
                jobId = jobId
            )
        ).getOrThrow()
        // A Generating response yields the Generating message, and nothing is stored locally.
        return when (response) {
            GetInventoryStockGuruHoldingsSuggestionsResponse.Generating -> {
                StockGuruMessage.InventoryHoldsSuggestionsMessage.Generating
            }

            is GetInventoryStockGuruHoldingsSuggestionsResponse.Success -> {
                // The check compares against EMPTY by equality. An empty suggestion set is
                // reported as Failure and is not cached.
                if (response.holdingsSuggestions == InventoryStockGuruHoldingsSuggestions.EMPTY) {
                    StockGuruMessage.InventoryHoldsSuggestionsMessage.Failure
                } else {
                    val suggestions = StockGuruMessage.InventoryHoldsSuggestionsMessage.Success(
                        suggestions = response.holdingsSuggestions
                    )
                    // Saves the suggestions before returning them. A storage failure throws, so
                    // invoke fails even though suggestions were received.
                    updateLocalStorageSuggestions(suggestions)
                    suggestions
                }
            }
        }
    }

    //取本地儲存的資料來回應
    private suspend fun getLocalStorageSuggestions(): StockGuruMessage {
        // A repository failure throws. Any stored message that is not a Success, including a
        // Failure, gives null through the safe cast.
        val repoStockGuruMessage =
            inventoryStockGuruLocalHoldingsSuggestionsRepository.getLatestHoldingsSuggestionsMessage().getOrThrow()
        val repoHoldingsSuggestions =
            (repoStockGuruMessage as? RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success)?.suggestions
        // Having no stored Success maps to the Failure message rather than to an error.
        val useCaseStockGuruMessage = if (repoHoldingsSuggestions == null) {
            StockGuruMessage.InventoryHoldsSuggestionsMessage.Failure
        } else {
            StockGuruMessage.InventoryHoldsSuggestionsMessage.Success(
                suggestions = with(InventoryStockGuruHoldingsSuggestions) {
                    repoHoldingsSuggestions.toUseCaseSuggestions()
                }
            )
        }
        return useCaseStockGuruMessage
    }

    /**
     * 把資料儲存至本地
     */
    private suspend fun updateLocalStorageSuggestions(message: StockGuruMessage) {
        // Converts through the StockGuruMessage companion's extension. Only a Success repository
        // message is stored. For any other message the method returns silently without touching
        // storage.
        val repoStockGuruMessage = with(StockGuruMessage) { message.toRepoMessage() }
        val repoHoldingsSuggestions =
            (repoStockGuruMessage as? RepoStockGuruMessage.InventoryHoldsSuggestionsMessage.Success)
                ?: return
        // An update failure is rethrown to the caller.
        inventoryStockGuruLocalHoldingsSuggestionsRepository.updateHoldingsSuggestionsMessage(
            message = repoHoldingsSuggestions
        ).getOrThrow()
    }

    /**
     * Asks the local repository to refresh and rethrows a failure, which stops the Ready branch
     * before any remote call.
     */
    private suspend fun refreshLocalStorageSuggestions() {
        inventoryStockGuruLocalHoldingsSuggestionsRepository.refresh().getOrThrow()
    }
}
