/*
 * Implements article reads and writes on two forum service clients. Writes call forumOceanWeb
 * directly: every kind of post builds the shared articleBody, some copy in their own field (poll,
 * anonymity or position), and each reads the new id through articleId. Edits, deletes and votes
 * return the parsed Result. Lists return a new pagination wrapped in ForumOceanFailurePagination,
 * each built from some of the two clients, globalBackend2Manager and the commodity repository.
 * Single reads and pinned promotions call the service once, then preload the markets of each
 * article's stock tags before wrapping the article in a DTO with globalBackend2Manager.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.article.create.UpdateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.CommodityTag
import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.entities.poll.post.PostPoll
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ExchangeCountDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2PromotedDTO
import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ExchangeCounterDTO
import com.privovio.forum.core.repositories.articles.dto.poll.Backend2PollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO
import com.privovio.forum.core.repositories.articles.dto.toBackend2CommunityTopic
import com.privovio.forum.core.repositories.articles.dto.toBackend2DTO
import com.privovio.forum.core.repositories.articles.dto.toBackend2PostPoll
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.paginations.ArticleChannelPagination
import com.privovio.forum.core.repositories.paginations.ArticleRecommendationPagination
import com.privovio.forum.core.repositories.paginations.ArticleVoterPagination
import com.privovio.forum.core.repositories.paginations.ArticlesByTypePagination
import com.privovio.forum.core.repositories.paginations.DTOBoardArticlePagination
import com.privovio.forum.core.repositories.paginations.DTOChatMessagePagination
import com.privovio.forum.core.repositories.paginations.DTOMarketRecommendArticlePagination
import com.privovio.forum.core.repositories.paginations.DTOStockRecommendArticlePagination
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.PromotedArticlePagination
import com.privovio.forum.core.repositories.paginations.RecommendationPagination
import com.privovio.forum.core.repositories.paginations.SearchArticlePagination
import com.privovio.forum.core.repositories.paginations.StockArticlesByTypePagination
import com.privovio.forum.core.repositories.paginations.WeightArticlePagination

/**
 * [ArticleRepository] on the forum service: writes go through [forumOceanWeb], lists page through
 * the forum paginations (V3 where poll content is asked for), and every failure comes back parsed
 * (see backend2ExceptionParsed).
 */
internal class ForumOceanArticleRepository(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val dtnoCommodityRepository: CommodityRepository
) : ArticleRepository {

    /**
     * The poll is copied into the shared body last. toBackend2PostPoll is called on the nullable
     * postPoll directly, so it is an extension on PostPoll? and decides what no poll becomes.
     */
    override suspend fun create(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>,
        postPoll: PostPoll?
    ): Result<Long> = forumOceanWeb.createArticle(
        articleBody(title, content, tags, media, openGraph, communityTopics)
            .copy(poll = postPoll.toBackend2PostPoll())
    ).articleId()

    /**
     * Questions are untitled: the shared body gets a null title and then the anonymity flag.
     */
    override suspend fun createQuestion(
        content: String,
        isAnonymous: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> = forumOceanWeb.createQuestion(
        articleBody(null, content, tags, media, openGraph, communityTopics).copy(anonymous = isAnonymous)
    ).articleId()

    /**
     * Built from the three EditArticleInfo values only; unlike creation, no tags, open graph or
     * topics are passed.
     */
    override suspend fun update(id: Long, editInfo: EditArticleInfo): Result<Unit> =
        forumOceanWeb.updateArticle(
            id,
            UpdateArticleRequestBody(editInfo.title(), editInfo.content(), editInfo.media().toBackend2DTO())
        ).backend2ExceptionParsed()

    /**
     * Untitled like a question; asPosition is copied into the shared body and the group id is
     * passed beside it.
     */
    override suspend fun createGroupArticle(
        groupId: Long,
        content: String,
        asPosition: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> = forumOceanWeb.createGroupArticle(
        groupId,
        articleBody(null, content, tags, media, openGraph, communityTopics).copy(asPosition = asPosition)
    ).articleId()

    /**
     * Space articles are removed with the service's deleteGroupArticle, not deleteArticle.
     */
    override suspend fun deleteSpaceArticle(articleId: Long): Result<Unit> =
        forumOceanWeb.deleteGroupArticle(articleId).backend2ExceptionParsed()

    /**
     * Titled, and sent to the board by id with the shared body unchanged.
     */
    override suspend fun createSpaceArticle(
        boardId: Long,
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> = forumOceanWeb.createBoardArticle(
        boardId,
        articleBody(title, content, tags, media, openGraph, communityTopics)
    ).articleId()

    /**
     * Returns no data, only success or the parsed failure.
     */
    override suspend fun exchangeForColumnArticle(articleId: Long): Result<Unit> =
        forumOceanWeb.exchangeColumnArticle(articleId).backend2ExceptionParsed()

    /**
     * A normal article is removed through deleteArticle.
     */
    override suspend fun delete(id: Long): Result<Unit> =
        forumOceanWeb.deleteArticle(id).backend2ExceptionParsed()

    /**
     * Uses its own unsendArticle endpoint, separate from deleteArticle above.
     */
    override suspend fun unsend(articleId: Long): Result<Unit> =
        forumOceanWeb.unsendArticle(articleId).backend2ExceptionParsed()

    override suspend fun interest(id: Long): Result<Unit> =
        forumOceanWeb.interestArticle(id).backend2ExceptionParsed()

    /**
     * Each option the vote call returns is wrapped in Backend2PollOptionDTO; a throw while
     * wrapping also becomes a failed Result through mapCatching.
     */
    override suspend fun updatePollOption(articleId: Long, optionId: Int): Result<List<PollOptionDTO>> =
        forumOceanWeb.votePoll(articleId, optionId)
            .mapCatching { options -> options.map { Backend2PollOptionDTO(it) } }
            .backend2ExceptionParsed()

    /**
     * Withdrawing a vote returns no options, unlike voting.
     */
    override suspend fun deletePollOption(articleId: Long, optionId: Int): Result<Unit> =
        forumOceanWeb.deletePollVote(articleId, optionId).backend2ExceptionParsed()

    /**
     * offset and the poll flag are handed on as is, a null offset included; the pagination gets
     * both the V1 and V3 clients.
     */
    override suspend fun getMarketRecommendArticles(
        offset: Long?,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> = ForumOceanFailurePagination(
        DTOMarketRecommendArticlePagination(
            dtnoCommodityRepository, forumOceanWeb, forumOceanWebV3, globalBackend2Manager, offset,
            isIncludingPollContent = isIncludingPollContent
        )
    )

    /**
     * Same as the market list but limited to commodityId, which is passed before offset.
     */
    override suspend fun getStockRecommendArticles(
        commodityId: String,
        offset: Long?,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> = ForumOceanFailurePagination(
        DTOStockRecommendArticlePagination(
            dtnoCommodityRepository, forumOceanWeb, forumOceanWebV3, globalBackend2Manager, commodityId,
            offset, isIncludingPollContent = isIncludingPollContent
        )
    )

    /**
     * Constructor argument order differs between these paginations (here globalBackend2Manager
     * comes first), so check each constructor when editing. This one gets no poll flag.
     */
    override suspend fun getRecommendation(recommendationsType: RecommendationsType): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            RecommendationPagination(
                globalBackend2Manager, forumOceanWeb, forumOceanWebV3, dtnoCommodityRepository,
                recommendationsType = recommendationsType
            )
        )

    /**
     * Only calls the service; CollectedArticleIdCache and CollectArticleDTO are not touched here.
     */
    override suspend fun collectArticle(id: Long): Result<Unit> =
        forumOceanWeb.collectArticle(id).backend2ExceptionParsed()

    /**
     * Like collectArticle, this only calls the service.
     */
    override suspend fun removeCollectedArticle(id: Long): Result<Unit> =
        forumOceanWeb.removeCollectedArticle(id).backend2ExceptionParsed()

    /**
     * This pagination gets the V1 client only.
     */
    override suspend fun getPromotedArticles(): Pagination<PromotedArticleDTO> =
        ForumOceanFailurePagination(
            PromotedArticlePagination(globalBackend2Manager, forumOceanWeb, dtnoCommodityRepository)
        )

    /**
     * Read in one call, not paged. Each article's stock tags have their markets preloaded first,
     * and an article without content or tags gets an empty map. An exception while preloading
     * fails the whole list through mapCatching.
     */
    override suspend fun getPinPromotedArticles(): Result<List<PromotedArticleDTO>> =
        forumOceanWeb.getPinPromotedArticles().mapCatching { articles ->
            articles.map { article ->
                val markets = article.articleContent?.commodityTags
                    ?.getPreloadTagMarkets(dtnoCommodityRepository) ?: emptyMap()
                Backend2PromotedDTO(globalBackend2Manager, article, markets)
            }
        }.backend2ExceptionParsed()

    /**
     * type is the service's raw string, for example ArticlesByTypeType.NEWS.value, which is
     * "News"; only the V3 client is passed.
     */
    override suspend fun getArticlesByType(type: String): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            ArticlesByTypePagination(dtnoCommodityRepository, forumOceanWebV3, globalBackend2Manager, type)
        )

    /**
     * As getArticlesByType, limited to stockId.
     */
    override suspend fun getStockArticlesByType(stockId: String, type: String): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            StockArticlesByTypePagination(
                dtnoCommodityRepository, forumOceanWebV3, globalBackend2Manager, stockId, type
            )
        )

    /**
     * With [isIncludingPollContent] the V3 article (which carries the poll) is read, else the V1
     * one.
     */
    override suspend fun getSingleArticle(articleId: Long, isIncludingPollContent: Boolean): Result<ArticleDTO> =
        if (isIncludingPollContent) {
            // Both branches preload tag markets the same way and differ only in the client and the
            // DTO class.
            forumOceanWebV3.getArticle(articleId).mapCatching { article ->
                val markets = article.articleContent?.commodityTags
                    ?.getPreloadTagMarkets(dtnoCommodityRepository) ?: emptyMap()
                // The upcast makes mapCatching produce Result<ArticleDTO>, so both branches share
                // one type for backend2ExceptionParsed.
                Backend2ArticleV2DTO(globalBackend2Manager, article, markets) as ArticleDTO
            }
        } else {
            forumOceanWeb.getArticle(articleId).mapCatching { article ->
                val markets = article.articleContent?.commodityTags
                    ?.getPreloadTagMarkets(dtnoCommodityRepository) ?: emptyMap()
                // The V1 article is wrapped in Backend2ArticleDTO instead of the V2 class.
                Backend2ArticleDTO(globalBackend2Manager, article, markets) as ArticleDTO
            }
        }.backend2ExceptionParsed()

    /**
     * oldToNew and startWeight are handed on unchanged, a null startWeight included.
     */
    override suspend fun getMessages(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ChatArticleDTO> = ForumOceanFailurePagination(
        DTOChatMessagePagination(
            globalBackend2Manager, forumOceanWeb, dtnoCommodityRepository, boardId, oldToNew, startWeight
        )
    )

    /**
     * Same arguments as getMessages, but it pages articles rather than chat messages.
     */
    override suspend fun getBoardArticles(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ArticleDTO> = ForumOceanFailurePagination(
        DTOBoardArticlePagination(
            globalBackend2Manager, forumOceanWeb, dtnoCommodityRepository, boardId, oldToNew, startWeight
        )
    )

    /**
     * includingGroupArticle is nullable and passed on as is, so null is not turned into false
     * here.
     */
    override suspend fun getArticleRecommendation(includingGroupArticle: Boolean?): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            ArticleRecommendationPagination(
                globalBackend2Manager, forumOceanWeb, dtnoCommodityRepository,
                includingGroupArticle = includingGroupArticle
            )
        )

    /**
     * The channel names go to WeightArticlePagination unchanged, an empty list included; its
     * constructor takes the commodity repository first.
     */
    override suspend fun getByChannels(
        channelName: List<String>,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> = ForumOceanFailurePagination(
        WeightArticlePagination(
            dtnoCommodityRepository, globalBackend2Manager, forumOceanWeb, forumOceanWebV3, channelName,
            isIncludingPollContent = isIncludingPollContent
        )
    )

    /**
     * The upcast sets mapCatching's result type to the ExchangeCounterDTO interface.
     */
    override suspend fun getExchangeCounter(memberId: Long): Result<ExchangeCounterDTO> =
        forumOceanWeb.getExchangeCount(memberId)
            .mapCatching { Backend2ExchangeCountDTO(it) as ExchangeCounterDTO }
            .backend2ExceptionParsed()

    /**
     * option may be null and is passed on as is; only the V3 client is used.
     */
    override suspend fun getVoters(articleId: Long, option: Int?): Pagination<VoterDTO> =
        ForumOceanFailurePagination(
            ArticleVoterPagination(forumOceanWebV3, articleId = articleId, option = option)
        )

    /**
     * A response with no isSubscribed value counts as not subscribed.
     */
    override suspend fun isMemberSubscribe(memberId: Long): Result<Boolean> =
        forumOceanWeb.isMemberSubscribe(memberId)
            .mapCatching { it.isSubscribed ?: false }
            .backend2ExceptionParsed()

    /**
     * stockId and memberId are named, so their order against the constructor does not matter.
     */
    override suspend fun getChannelArticles(memberId: Long, stockId: String): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            ArticleChannelPagination(
                globalBackend2Manager, forumOceanWeb, dtnoCommodityRepository, stockId = stockId,
                memberId = memberId
            )
        )

    /**
     * The shared body, titled, is sent to the column endpoint; no poll is attached.
     */
    override suspend fun createColumnArticle(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> = forumOceanWeb.createColumnArticle(
        articleBody(title, content, tags, media, openGraph, communityTopics)
    ).articleId()

    /**
     * Keyword, cursor and time range go to the pagination unchanged; only the V3 client is passed.
     */
    override suspend fun searchAllArticles(
        keyWord: String,
        startCursor: String,
        startTime: Long,
        endTime: Long
    ): Pagination<ArticleDTO> = ForumOceanFailurePagination(
        SearchArticlePagination(
            dtnoCommodityRepository, forumOceanWebV3, globalBackend2Manager, keyWord, startCursor,
            startTime, endTime
        )
    )

    /**
     * The body every kind of post shares; a tag the author calls neither bull nor bear is sent as
     * none.
     */
    private fun articleBody(
        title: String?,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ) = CreateArticleRequestBody(
        title = title,
        text = content,
        commodityTags = tags.map { tag ->
            CommodityTag(
                commodityKey = tag.id(),
                bullOrBear = when (tag.guessState()) {
                    // The when is an expression with no else, so the compiler demands a branch for
                    // every GuessState, and a new state will not build until it is mapped here.
                    // NONE, the ConstStockTag default, is sent as BullOrBear.None.
                    GuessState.BULL -> BullOrBear.Bull
                    GuessState.BEAR -> BullOrBear.Bear
                    GuessState.NONE -> BullOrBear.None
                }
            )
        },
        multiMedia = media.toBackend2DTO(),
        openGraph = openGraph.toBackend2DTO(),
        communityTopic = communityTopics.toBackend2CommunityTopic()
    )

    /**
     * The new article's id; a response without one is a failure.
     */
    private fun Result<com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody>.articleId(): Result<Long> =
        mapCatching { it.articleId ?: throw IllegalStateException("the new article has no id") }
            .backend2ExceptionParsed()
}
