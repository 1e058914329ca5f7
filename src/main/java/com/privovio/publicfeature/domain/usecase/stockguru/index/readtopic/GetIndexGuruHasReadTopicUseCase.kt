/*
 * Loads the signed-in member's read-topic conversation history for one commodity market type on
 * the compute dispatcher. If the stored record belongs to another market type or was not recorded
 * today in Taipei time, it is first reset to empty. Repository records are then mapped message by
 * message into domain history types and wrapped in a Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.IndexGuruHasReadTopicRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversation
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryMessage
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.data.IndexGuruCommodityMarketTradingType
import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.data.HistoryIndexGuruConversation
import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.data.HistoryIndexGuruMessage
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.utils.android.extension.isToday
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and callers may pass another provider to
 * control where the work runs.
 */
class GetIndexGuruHasReadTopicUseCase(
    private val indexGuruHasReadTopicRepository: IndexGuruHasReadTopicRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val historyConversationList: List<HistoryIndexGuruConversation>
    )

    /**
     * 取得已讀主題的所有對話清單
     */
    suspend operator fun invoke(
        commodityMarketTimeType: IndexGuruCommodityMarketTradingType
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching turns any exception from the repositories or the mapping into a failed
         * Result instead of throwing it to the caller.
         */
        runCatching {
            // When user information fails or has no memberId, the call succeeds with an empty list
            // and never touches the read-topic repository.
            val memberId = userRepository.getUserInformation().getOrNull()?.memberId ?: return@runCatching Response(emptyList())
            val marketType = commodityMarketTimeType.typeName
            var indexGuruHasReadTopic = indexGuruHasReadTopicRepository.getIndexGuruHasReadTopicByCommodityMarketType(
                memberId,
                marketType
            )
            //市場類型不同或紀錄時間不是當天的資料，直接清空
            if (indexGuruHasReadTopic.commodityMarketTime != marketType || !getTaipeiTime(indexGuruHasReadTopic.recordTime).isToday()) {
                // The reset writes an empty list stamped with the current Taipei time. Later calls
                // today with the same market type then pass the check and keep whatever history is
                // added afterwards.
                indexGuruHasReadTopicRepository.updateIndexGuruHasReadTopicByCommodityMarketType(
                    memberId = memberId,
                    commodityMarketTimeTag = marketType,
                    historyConversationList = emptyList(),
                    recordDate = getTaipeiTime().timeInMillis
                )
                // Re-reading after the update makes the response reflect what the repository now
                // holds for this member and market type, not the stale record.
                indexGuruHasReadTopic = indexGuruHasReadTopicRepository.getIndexGuruHasReadTopicByCommodityMarketType(
                    memberId,
                    marketType
                )
            }

            // Conversations keep their stored order, and each one is converted on its own by
            // mapToUseCaseConversation.
            val historyIndexGuruHasReadTopicList = indexGuruHasReadTopic
                .historyConversationList.map { historyIndexGuruConversation ->
                    mapToUseCaseConversation(historyIndexGuruConversation)
                }
            Response(historyConversationList = historyIndexGuruHasReadTopicList)
        }
    }

    /**
     * Copies one repository conversation into the domain model, keeping its topicTypeTag and the
     * order of its messages unchanged.
     */
    private fun mapToUseCaseConversation(
        repoIndexGuruHistoryConversation: RepoIndexGuruHistoryConversation
    ): HistoryIndexGuruConversation {
        // The when is used as a value and has no else branch, so any new
        // RepoIndexGuruHistoryMessage subtype must be mapped here before this compiles.
        val historyMessage = repoIndexGuruHistoryConversation.historyMessageList.map { repoMessage ->
            when (repoMessage) {
                is RepoIndexGuruHistoryMessage.NewsResponse -> {
                    HistoryIndexGuruMessage.NewsResponse(
                        newsList = repoMessage.newsList.map {
                            // Only the title and url of each news item are carried across.
                            HistoryIndexGuruMessage.NewsResponse.NewsContent(
                                title = it.title,
                                url = it.url
                            )
                        }
                    )
                }
                is RepoIndexGuruHistoryMessage.PureTextResponse -> {
                    HistoryIndexGuruMessage.PureTextResponse(
                        pureTextList = repoMessage.pureTextList.map {
                            // Each pure-text entry's title and content are copied one to one.
                            HistoryIndexGuruMessage.PureTextResponse.PureText(
                                title = it.title,
                                content = it.content
                            )
                        }
                    )
                }
            }
        }
        return HistoryIndexGuruConversation(
            topicTypeTag = repoIndexGuruHistoryConversation.topicTypeTag,
            historyIndexGuruMessageList = historyMessage
        )
    }
}
