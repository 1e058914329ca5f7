/*
 * Fetches the bull/bear key-point data for one stock from AiStockInformationRepository and picks
 * out a single item according to the requested topic. The repository call and the selection both
 * run inside runCatching on the compute dispatcher, so a repository failure or any thrown
 * exception comes back as a failed Result instead of propagating. Each of the three bull/bear
 * topic types maps to one fixed item title. A missing item, or a topic outside those three, gives
 * a successful Response with empty title and content.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import kotlinx.coroutines.withContext

/**
 * 取得多空關鍵分析UseCase
 */
class GetBullBearKeyPointsAnalysisUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Exact titles that items in the returned itemList are compared against with ==; each handled
     * topic type maps to one of them.
     */
    companion object {
        private const val BULL_BEAR_SHORT_ABSTRACT_TITLE = "標題"
        private const val BULL_BEAR_SHORT_ANALYSIS_SUMMARY_TITLE = "結論"
        private const val BULL_BEAR_KEY_FACTOR_TITLE = "關鍵分析"
    }

    /**
     * Pair handed back to the caller; both fields are empty strings when no item was found.
     */
    data class Response(val title: String, val content: String)

    /**
     * @param stockId 股票ID
     * @param topic 主題
     * @return 取得多空關鍵分析
     */
    suspend operator fun invoke(
        stockId: String,
        topic: Topic
    ): Result<Response> {
        /**
         * withContext moves the work onto the compute dispatcher, and the caller suspends until it
         * finishes.
         */
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns a failed repository Result into an exception, which runCatching
                // catches, so the caller receives Result.failure carrying that exception.
                val stockInformation = aiStockInformationRepository.getData(
                    RepoAiStockInformationRequest(
                        AiStockType.BullBearKeyPoint.type,
                        stockId
                    )
                ).getOrThrow()
                when (topic.type) {
                    TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract -> {
                        // find returns only the first item whose title matches, so later items
                        // with the same title are ignored.
                        val bullBearShortAbstract = stockInformation.itemList
                            .find {
                                it.title == BULL_BEAR_SHORT_ABSTRACT_TITLE
                            }
                        // A null match yields an empty Response rather than a failure.
                        return@runCatching bullBearShortAbstract?.let { conversation ->
                            Response(title = conversation.title, content = conversation.content)
                        } ?: Response(title = "", content = "")
                    }
                    TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary -> {
                        val bullBearShortAbstract = stockInformation.itemList
                            .find {
                                it.title == BULL_BEAR_SHORT_ANALYSIS_SUMMARY_TITLE
                            }
                        return@runCatching bullBearShortAbstract?.let { conversation ->
                            Response(title = conversation.title, content = conversation.content)
                        } ?: Response(title = "", content = "")
                    }
                    TopicType.BullBearKeyPointsAnalysis.KeyFactorsBullBear -> {
                        val bullBearShortAbstract = stockInformation.itemList
                            .find {
                                it.title == BULL_BEAR_KEY_FACTOR_TITLE
                            }
                        return@runCatching bullBearShortAbstract?.let { conversation ->
                            Response(title = conversation.title, content = conversation.content)
                        } ?: Response(title = "", content = "")
                    }
                    else -> {
                        // Topics other than the three bull/bear kinds still succeed, with empty
                        // fields.
                        return@runCatching Response("", "")
                    }
                }
            }
        }
    }

}
