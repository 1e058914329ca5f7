/*
 * Loads forum articles for a channel one page at a time and keeps the paging state between calls.
 * The first call, or any call with refreshPagination set, builds a new Pagination. The recommend
 * channel gets recommendations using an algorithm type read from a repository. Every other channel
 * is first turned into a list of channel names, some of which need followed user ids or commodity
 * data, and those names go to the by-channel source. Later calls only take the next page, and any
 * exception inside the work comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.forum.article

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.GetArticlesByChannel
import com.privovio.forum.core.articles.GetRecommendations
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.users.GetFollowingUserIds
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.RecommendationsAlgorithmRepository
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelName
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelType
import com.privovio.publicfeature.domain.usecase.forum.commodity.GetForumCommodityUseCase
import kotlinx.coroutines.withContext

/**
 * An instance holds one list's paging state, so calling it with a different channel and without
 * refreshPagination keeps paging the earlier channel.
 */
class GetForumArticleListUseCase(
    private val getArticlesByChannel: GetArticlesByChannel,
    private val getRecommendations: GetRecommendations,
    private val recommendationsAlgorithmRepository: RecommendationsAlgorithmRepository,
    private val getFollowingUserIds: GetFollowingUserIds,
    private val getForumCommodityUseCase: GetForumCommodityUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Stays null until the first invoke and is replaced only when refreshPagination is true.
     */
    private var pagination: Pagination<Article>? = null

    suspend operator fun invoke(
        channel: ForumChannel,
        isIncludingPollContent: Boolean = false,
        refreshPagination: Boolean = false
    ): Result<List<Article>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // The recommend check must come first, because getChannelNames turns Recommend
                // into an empty list of names.
                if (pagination == null || refreshPagination) {
                    pagination = if (channel is ForumChannel.Recommend) {
                        // A failed lookup falls back to the default algorithm
                        val res = recommendationsAlgorithmRepository.getRecommendationsAlgorithm().getOrNull()
                        val type = RecommendationsType.ArticleWithAlgorithm(
                            res?.recommendationsAlgorithmType ?: DEFAULT_RECOMMENDATIONS_ALGORITHM
                        )
                        getRecommendations.execute(type)
                    } else {
                        // getOrThrow rethrows a failure from building names; the outer runCatching
                        // turns it into a failed Result, and the stored pagination is left
                        // unchanged.
                        val channelNames = channel.getChannelNames().getOrThrow()
                        getArticlesByChannel.execute(
                            channelNames.map {
                                it.create()
                            },
                            isIncludingPollContent
                        )
                    }
                }
                // Each call moves the stored pagination forward by one page; a failed page is
                // rethrown here and returned as a failed Result.
                pagination?.next()?.getOrThrow() ?: emptyList()
            }
        }

    /**
     * Maps each channel variant to the names the by-channel source takes, wrapping any failure
     * from the lookups it calls in a Result.
     */
    private suspend fun ForumChannel.getChannelNames(): Result<List<ForumChannelName>> = runCatching {
        when (this) {
            is ForumChannel.Bookmark -> {
                listOf(ForumChannelName.Bookmark(memberId = memberId))
            }

            is ForumChannel.Channel -> {
                memberIds.map {
                    ForumChannelName.Member(
                        channelType = forumChannelType.typeName,
                        memberId = it,
                    )
                }
            }

            is ForumChannel.Following -> {
                // Each followed user id becomes a Member name with the Latest type, so following
                // nobody gives an empty list of names.
                getFollowingUserIds.execute(
                    memberId = memberId,
                )
                    .getOrThrow()
                    .map {
                        ForumChannelName.Member(
                            channelType = ForumChannelType.Latest.typeName,
                            memberId = it,
                        )
                    }
            }

            is ForumChannel.Commodity -> {
                // Gives one name for each commodity returned, using that commodity's own type text
                // and id.
                getForumCommodityUseCase.invoke(commodityIds)
                    .getOrThrow()
                    .map {
                        ForumChannelName.Commodity(
                            channelType = forumChannelType.typeName,
                            commodityType = it.commodityType.text,
                            commodityId = it.commodityId
                        )
                    }
            }

            is ForumChannel.Topic -> {
                // Looks up only this channel's commodityId, but still makes one name for each
                // commodity returned, and every name keeps this channel's commodityId and topic
                // type.
                getForumCommodityUseCase.invoke(
                    listOf(commodityId)
                )
                    .getOrThrow()
                    .map {
                        ForumChannelName.CommodityTopic(
                            channelType = forumChannelType.typeName,
                            commodityType = it.commodityType.text,
                            commodityId = commodityId,
                            topicType = topicType.typeName
                        )
                    }
            }

            is ForumChannel.News.Channel -> {
                // Each news channel id becomes its own name, always with the Latest type.
                channelIds.map {
                    ForumChannelName.News.Channel(
                        channelType = ForumChannelType.Latest.typeName,
                        channelId = it,
                    )
                }
            }

            is ForumChannel.News.Commodity -> {
                getForumCommodityUseCase.invoke(commodityIds)
                    .getOrThrow()
                    .map {
                        ForumChannelName.News.Commodity(
                            channelType = ForumChannelType.Latest.typeName,
                            commodityType = it.commodityType.text,
                            commodityId = it.commodityId
                        )
                    }
            }
            is ForumChannel.Board -> {
                listOf(
                    ForumChannelName.Board(boardId = boardId)
                )
            }
            // invoke handles Recommend before it reaches this point, so this branch only exists to
            // keep the when exhaustive.
            ForumChannel.Recommend -> emptyList()
        }
    }

    companion object {
        /**
         * The algorithm type used when the repository lookup fails or gives no type.
         */
        private const val DEFAULT_RECOMMENDATIONS_ALGORITHM = "E"
    }
}
