/*
 * Fetches the main-force chip summary for one stock from the AI stock information repository and
 * reshapes its items into a title, content and long/short status. Both the repository call and the
 * parsing run on the compute dispatcher. A repository failure is returned unchanged, while parsing
 * errors are caught into a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stock.mainforce

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.stock.data.StockSummaryLongShortStatus
import kotlinx.coroutines.withContext

class GetStockMainForceSummaryUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * These are matched against item titles by exact string equality, so any other spelling
         * leaves the corresponding field null.
         */
        private const val MAIN_FORCE_SUMMARY_TITLE = "主力籌碼標題"
        private const val MAIN_FORCE_SUMMARY_CONTENT = "主力籌碼摘要"
    }

    data class Request(
        val stockId: String
    )

    data class Response(
        val title: String?,
        val content: String?,
        val longShortStatus: StockSummaryLongShortStatus?
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            val result = aiStockInformationRepository.getData(
                RepoAiStockInformationRequest(
                    type = AiStockType.MainForceChipSummary.type,
                    stockId = request.stockId
                )
            )
            if (result.isSuccess.not()) {
                // Relies on a failed Result always carrying an exception, and returns that
                // exception without wrapping it.
                return@withContext Result.failure(result.exceptionOrNull()!!)
            }
            runCatching {
                val list = result.getOrThrow().itemList
                // When titles repeat, the first matching item wins; a missing item yields null
                // rather than a failure.
                val title = list.firstOrNull { it.title == MAIN_FORCE_SUMMARY_TITLE }
                val content = list.firstOrNull { it.title == MAIN_FORCE_SUMMARY_CONTENT }
                val longShortStatus = list.firstOrNull { it.title == "多空判斷" }?.content?.run {
                    // valueOf throws for content that is not exactly an enum constant name, and
                    // runCatching turns that into a failure of the whole response.
                    StockSummaryLongShortStatus.valueOf(this)
                }
                Response(
                    title = title?.content,
                    content = content?.content,
                    longShortStatus = longShortStatus
                )
            }
        }
    }
}
