/*
 * Fetches the text summaries for one stock by asking the AI stock information repository for the
 * TwKolOpinion type on the provider's compute dispatcher. Each returned item is reduced to its
 * content string, in the order the repository returned them.
 */
package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import kotlinx.coroutines.withContext

class GetTwKolOpinionSummaryUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * This fixed type is sent with every request, so callers supply only the stock id.
         */
        private val AI_STOCK_TYPE = AiStockType.TwKolOpinion
    }

    /**
     * A failed repository Result passes through unchanged, and an exception thrown while mapping
     * also becomes a failed Result rather than propagating.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            aiStockInformationRepository.getData(
                RepoAiStockInformationRequest(
                    type = AI_STOCK_TYPE.type,
                    stockId = request.stockId
                )
            ).mapCatching { res ->
                Response(
                    summaryList = res.itemList.map { it.content }
                )
            }
        }
    }

    data class Request(
        val stockId: String
    )

    data class Response(
        val summaryList: List<String>
    )
}
