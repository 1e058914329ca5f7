/*
 * Saves up to ten of the member's latest Index Guru conversations as read, for one commodity
 * market trading type. invoke runs on the compute dispatcher and looks up the member id. It
 * converts each domain conversation into repository types through mapToRepoConversation, keeps
 * only the tail of the list, and writes it with the current Taipei time. If the user lookup fails,
 * the write is skipped and the call still succeeds. A repository failure comes back as a failed
 * Result.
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
import kotlinx.coroutines.withContext

/**
 * 更新大盤有閱讀的資料 use case
 */
class UpdateIndexGuruHasReadTopicUseCase(
    private val indexGuruHasReadTopicRepository: IndexGuruHasReadTopicRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        commodityMarketTimeType: IndexGuruCommodityMarketTradingType,
        historyIndexGuruConversationList: List<HistoryIndexGuruConversation>
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Any exception thrown inside, including the one from getOrThrow below, becomes a failed
        // Result instead of reaching the caller.
        runCatching {
            val userInformation = userRepository.getUserInformation().getOrNull()
            // With no user information or no member id, nothing is written and the block falls
            // through to a successful Unit result.
            userInformation?.memberId?.let { memberId ->
                val limitupCount = CONVERSATION_COUNT_LIMIT_UP

                //取得最後幾筆對話不足上限 則取得全部
                val readConversationCount = if (historyIndexGuruConversationList.size < limitupCount) {
                    historyIndexGuruConversationList.size
                } else {
                    limitupCount
                }
                // The market type's name is the key under which the repository stores this read
                // list, so each trading type keeps its own record.
                val tag = commodityMarketTimeType.typeName
                // Every conversation is mapped before trimming. With 13 entries,
                // readConversationCount is 10 and takeLast keeps entries 3 to 12; with 4 entries,
                // all 4 are kept in their original order.
                val repoIndexGuruHistoryConversationList = historyIndexGuruConversationList
                    .map { hasReadTopicConversation ->
                        hasReadTopicConversation.mapToRepoConversation()
                    }
                    .takeLast(readConversationCount)
                val nowTime = getTaipeiTime().timeInMillis
                // getOrThrow turns a repository failure into an exception, so runCatching reports
                // it as a failure rather than a silent success.
                indexGuruHasReadTopicRepository.updateIndexGuruHasReadTopicByCommodityMarketType(
                    memberId = memberId,
                    commodityMarketTimeTag = tag,
                    historyConversationList = repoIndexGuruHistoryConversationList,
                    recordDate = nowTime
                ).getOrThrow()
            }
            // Unit makes the result the same whether or not the let block ran.
            Unit
        }
    }

    /**
     * The when is used as an expression with no else branch, so any new HistoryIndexGuruMessage
     * subtype needs its own branch here.
     */
    private fun HistoryIndexGuruConversation.mapToRepoConversation(): RepoIndexGuruHistoryConversation {
        return RepoIndexGuruHistoryConversation(
            topicTypeTag = this.topicTypeTag,
            historyMessageList = this.historyIndexGuruMessageList.map { message ->
                when (message) {
                    is HistoryIndexGuruMessage.NewsResponse -> {
                        RepoIndexGuruHistoryMessage.NewsResponse(
                            newsList = message.newsList.map { newsContent ->
                                RepoIndexGuruHistoryMessage.NewsResponse.NewsContent(
                                    title = newsContent.title,
                                    url = newsContent.url
                                )
                            }
                        )
                    }

                    is HistoryIndexGuruMessage.PureTextResponse -> {
                        RepoIndexGuruHistoryMessage.PureTextResponse(
                            pureTextList = message.pureTextList.map { pureText ->
                                RepoIndexGuruHistoryMessage.PureTextResponse.PureText(
                                    title = pureText.title,
                                    content = pureText.content
                                )
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * The limit of ten is shared by every market type; raising it makes each saved read list
     * longer.
     */
    companion object {
        /**
         * 大盤指南，紀錄用戶看過主題的上限
         */
        private const val CONVERSATION_COUNT_LIMIT_UP = 10
    }
}
