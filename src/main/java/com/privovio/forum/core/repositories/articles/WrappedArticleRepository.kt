/*
 * Forwards each article-repository operation to a wrapped `ArticleRepository` and returns its
 * result untouched, so a subclass can override a single operation and inherit plain pass-through
 * for the rest. The wrapped instance is private, so an override reaches it only through the
 * matching `super` call. Overrides here do not affect calls the wrapped repo makes to its own
 * methods, because it is a separate object. Nothing is cached, retried, mapped or caught, so the
 * wrapper keeps no state of its own.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.entities.poll.post.PostPoll
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ExchangeCounterDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO

/**
 * Delegates every call to the wrapped [repo]; subclasses can override single operations.
 */
open class WrappedArticleRepository(
    private val repo: ArticleRepository
) : ArticleRepository {
    /**
     * Every override here is one forwarding call. A failed `Result` reaches the caller exactly as
     * the wrapped repo built it, and the call suspends for as long as the wrapped call does.
     */
    override suspend fun collectArticle(id: Long): Result<Unit> {
        return repo.collectArticle(id)
    }

    /**
     * A null postPoll is passed on as null. Any defaulting is up to the wrapped repo.
     */
    override suspend fun create(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>,
        postPoll: PostPoll?
    ): Result<Long> {
        // Arguments are positional, so their order must match the interface. `title` and `content`
        // are both `String`, so swapping them would still compile and would silently store the
        // body as the title.
        return repo.create(
            title,
            content,
            tags,
            media,
            openGraph,
            communityTopics,
            postPoll
        )
    }

    /**
     * Same argument list as `create` but with no poll parameter, so a subclass cannot attach a
     * poll through this path.
     */
    override suspend fun createColumnArticle(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> {
        return repo.createColumnArticle(title, content, tags, media, openGraph, communityTopics)
    }

    override suspend fun createGroupArticle(
        groupId: Long,
        content: String,
        asPosition: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> {
        // `groupId` and `asPosition` are forwarded unchanged, and no check is done here that the
        // group exists.
        return repo.createGroupArticle(groupId, content, asPosition, tags, media, openGraph, communityTopics)
    }

    override suspend fun createQuestion(
        content: String, isAnonymous: Boolean, tags: List<StockTag>,
        media: List<Media>, openGraph: OpenGraph, communityTopics: List<CommunityTopics>
    ): Result<Long> {
        // `isAnonymous` is passed straight through, and any hiding of the author happens in the
        // wrapped repo.
        return repo.createQuestion(content, isAnonymous, tags, media, openGraph, communityTopics)
    }

    override suspend fun createSpaceArticle(
        boardId: Long,
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> {
        // The three list parameters have distinct element types, so a misordered list fails to
        // compile. The `String` pair still relies on correct order.
        return repo.createSpaceArticle(boardId, title, content, tags, media, openGraph, communityTopics)
    }

    override suspend fun delete(id: Long): Result<Unit> {
        return repo.delete(id)
    }

    override suspend fun deletePollOption(articleId: Long, optionId: Int): Result<Unit> {
        return repo.deletePollOption(articleId, optionId)
    }

    override suspend fun deleteSpaceArticle(articleId: Long): Result<Unit> {
        return repo.deleteSpaceArticle(articleId)
    }

    override suspend fun exchangeForColumnArticle(articleId: Long): Result<Unit> {
        return repo.exchangeForColumnArticle(articleId)
    }

    /**
     * A null `includingGroupArticle` stays null and is not turned into false, so the wrapped repo
     * decides what "unspecified" means.
     */
    override suspend fun getArticleRecommendation(includingGroupArticle: Boolean?): Pagination<ArticleDTO> {
        return repo.getArticleRecommendation(includingGroupArticle)
    }

    override suspend fun getArticlesByType(type: String): Pagination<ArticleDTO> {
        return repo.getArticlesByType(type)
    }

    /**
     * `startWeight` of null is forwarded as null, usually meaning the first page. `oldToNew` sets
     * the direction the wrapped repo pages in.
     */
    override suspend fun getBoardArticles(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ArticleDTO> {
        return repo.getBoardArticles(boardId, oldToNew, startWeight)
    }

    override suspend fun getByChannels(
        channelName: List<String>,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> {
        return repo.getByChannels(channelName, isIncludingPollContent)
    }

    override suspend fun getChannelArticles(memberId: Long, stockId: String): Pagination<ArticleDTO> {
        return repo.getChannelArticles(memberId, stockId)
    }

    override suspend fun getExchangeCounter(memberId: Long): Result<ExchangeCounterDTO> {
        return repo.getExchangeCounter(memberId)
    }

    /**
     * Like `startWeight`, a null `offset` is passed on unchanged.
     */
    override suspend fun getMarketRecommendArticles(
        offset: Long?,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> {
        return repo.getMarketRecommendArticles(offset, isIncludingPollContent)
    }

    override suspend fun getMessages(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long?
    ): Pagination<ChatArticleDTO> {
        return repo.getMessages(boardId, oldToNew, startWeight)
    }

    /**
     * This method returns a `Result`, but the `Pagination` methods return their value directly.
     * Any exception thrown by those wrapped calls propagates to the caller, since nothing here
     * catches it.
     */
    override suspend fun getPinPromotedArticles(): Result<List<PromotedArticleDTO>> {
        return repo.getPinPromotedArticles()
    }

    override suspend fun getPromotedArticles(): Pagination<PromotedArticleDTO> {
        return repo.getPromotedArticles()
    }

    override suspend fun getRecommendation(recommendationsType: RecommendationsType): Pagination<ArticleDTO> {
        return repo.getRecommendation(recommendationsType)
    }

    /**
     * `isIncludingPollContent` only travels to the wrapped repo. Whether poll data is present in
     * the returned DTO depends entirely on it.
     */
    override suspend fun getSingleArticle(articleId: Long, isIncludingPollContent: Boolean): Result<ArticleDTO> {
        return repo.getSingleArticle(articleId, isIncludingPollContent)
    }

    override suspend fun getStockArticlesByType(stockId: String, type: String): Pagination<ArticleDTO> {
        return repo.getStockArticlesByType(stockId, type)
    }

    override suspend fun getStockRecommendArticles(commodityId: String, offset: Long?, isIncludingPollContent: Boolean): Pagination<ArticleDTO> {
        return repo.getStockRecommendArticles(commodityId, offset, isIncludingPollContent)
    }

    /**
     * A null `option` is forwarded as null and not replaced with a default option index.
     */
    override suspend fun getVoters(articleId: Long, option: Int?): Pagination<VoterDTO> {
        return repo.getVoters(articleId, option)
    }

    override suspend fun interest(id: Long): Result<Unit> {
        return repo.interest(id)
    }

    override suspend fun isMemberSubscribe(memberId: Long): Result<Boolean> {
        return repo.isMemberSubscribe(memberId)
    }

    override suspend fun removeCollectedArticle(id: Long): Result<Unit> {
        return repo.removeCollectedArticle(id)
    }

    /**
     * `startTime` and `endTime` are both `Long`, so reversing them compiles. The range is not
     * validated here, and an inverted window reaches the wrapped repo as is.
     */
    override suspend fun searchAllArticles(keyWord: String, startCursor: String, startTime: Long, endTime: Long): Pagination<ArticleDTO> {
        return repo.searchAllArticles(keyWord, startCursor, startTime, endTime)
    }

    override suspend fun unsend(articleId: Long): Result<Unit> {
        return repo.unsend(articleId)
    }

    override suspend fun update(id: Long, editInfo: EditArticleInfo): Result<Unit> {
        return repo.update(id, editInfo)
    }

    /**
     * Returns the option list produced by the wrapped repo after the change. An override that
     * caches poll state should refresh from this returned list rather than patch its own copy.
     */
    override suspend fun updatePollOption(articleId: Long, optionId: Int): Result<List<PollOptionDTO>> {
        return repo.updatePollOption(articleId, optionId)
    }
}
