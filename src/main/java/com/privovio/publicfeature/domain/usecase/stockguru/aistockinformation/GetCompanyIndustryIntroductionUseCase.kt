/*
 * Builds the display cards for one company-and-industry topic of a stock, picking the data source
 * from the topic's type. Industry trends come from the AI stock information repository, and
 * operation plans and company introductions come from two numbered repositories, each queried with
 * the stock id. The work runs on the compute dispatcher. Any repository failure surfaced by
 * getOrThrow becomes a failed Result instead of being thrown. A successful Result always holds at
 * least one Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import kotlinx.coroutines.withContext

class GetCompanyIndustryIntroductionUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dtno88524546Repository: Dtno88524546Repository,
    private val dtno90177960Repository: Dtno90177960Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The stockId is passed unchanged as the request key or param for whichever repository the
     * topic type selects; topic is only read for its type and name.
     */
    suspend operator fun invoke(
        stockId: String,
        topic: Topic,
    ): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                when (topic.type) {
                    TopicType.CompanyIndustryIntroduction.IndustryTrends -> {
                        val request = RepoAiStockInformationRequest(
                            type = AiStockType.IndustryTrends.type,
                            stockId = stockId,
                        )
                        // Only items whose title equals one of the two companion constants pass,
                        // and they keep the repository's order; repeated titles all stay, so items
                        // titled abstract, other, abstract yield two cards.
                        aiStockInformationRepository.getData(request).getOrThrow().itemList
                            .filter { it.title in setOf(ABSTRACT_TITLE, IMPORTANT_ITEMS_TITLE) }
                            .map {
                                // Unlike the other branches, the card title here comes from the
                                // item rather than from topic.name.
                                Response(
                                    title = it.title,
                                    content = it.content
                                )
                            }.ifEmpty {
                                // 沒資料, 顯示空卡片
                                listOf(
                                    Response("", "")
                                )
                            }
                    }
                    TopicType.CompanyIndustryIntroduction.OperationPlan -> {
                        // Each record becomes a card titled with topic.name, and a null plan turns
                        // into an empty string so the filter below drops it.
                        dtno90177960Repository.getData(param = stockId).getOrThrow()
                            .map {
                                Response(
                                    title = topic.name,
                                    content = it.operationalPlan.orEmpty(),
                                )
                            }.filter {
                                it.content.isNotEmpty()
                            }.run {
                                // One non-empty plan is picked at random, so repeated calls can
                                // return different text. If every plan is empty, an empty card is
                                // returned.
                                listOf(randomOrNull() ?: Response("", ""))
                            }
                    }
                    TopicType.CompanyIndustryIntroduction.CompanyIntroduction -> {
                        // Only the first record is used, and its introduction is kept even when
                        // null or empty, so this branch can return a titled card with empty
                        // content where OperationPlan would fall back to the empty card.
                        dtno88524546Repository.getData(param = stockId).getOrThrow()
                            .map {
                                Response(
                                    title = topic.name,
                                    content = it.stockIntroduction.orEmpty()
                                )
                            }.firstOrNull()
                            ?.let {
                                listOf(it)
                            } ?: run {
                            // 沒資料, 顯示空卡片
                            listOf(
                                Response("", "")
                            )
                        }
                    }
                    else -> {
                        // 沒資料, 顯示空卡片
                        listOf(
                            Response("", "")
                        )
                    }
                }
            }
        }
    }

    /**
     * One card's title and content; an empty title and empty content together form the empty-card
     * placeholder.
     */
    data class Response(
        val title: String,
        val content: String,
    )

    companion object {
        /**
         * Matched exactly against item titles in the IndustryTrends branch, so any difference in
         * text or whitespace excludes the item.
         */
        private const val ABSTRACT_TITLE = "摘要"
        private const val IMPORTANT_ITEMS_TITLE = "重要項目"
    }
}
