/*
 * Caches articles in front of another ArticleRepository. Every write override calls the wrapped
 * repository first and, only when that call succeeds, patches or drops the shared articleCache
 * entry and the in-memory collected-id set. Single-article reads check articleCache before the
 * server. Channel feeds come from articleListCache and are wrapped in a chain of paginations that
 * all share the same caches. New articles are stored as locally built DTOs through
 * putLocalCreated, and poll changes are written onto the cached copy through wrapper DTOs that
 * override only poll().
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ColumnContent
import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.entities.poll.post.PostPoll
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ConstArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ConstColumnContentDTO
import com.privovio.forum.core.repositories.articles.dto.ConstQuestionContentDTO
import com.privovio.forum.core.repositories.articles.dto.ConstSpaceContentDTO
import com.privovio.forum.core.repositories.articles.dto.EntityCommunityTopicsDTO
import com.privovio.forum.core.repositories.articles.dto.EntityMediaDTO
import com.privovio.forum.core.repositories.articles.dto.EntityStockTagDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.ConstPollOptionDTO
import com.privovio.forum.core.repositories.articles.dto.poll.option.PollOptionDTO
import com.privovio.forum.core.repositories.paginations.ArticleIdPagination
import com.privovio.forum.core.repositories.paginations.CollectedArticleDTOPagination
import com.privovio.forum.core.repositories.paginations.CreatedArticlePagination
import com.privovio.forum.core.repositories.paginations.PreloadedPagination

/**
 * appId and myUserId are written into every locally built DTO, and myUserId also decides whether
 * delete may evict a cached article. cacheDuration defaults to 10 * 60 * 1000 = 600,000 and goes
 * only to articleListCache; articleCache itself is not given it here.
 */
class CachedArticleRepository(
    private val appId: Int,
    private val myUserId: Long,
    private val articleCache: ArticleCache,
    repo: ArticleRepository,
    cacheDuration: Long = 10 * 60 * 1000L
) : WrappedArticleRepository(repo) {

    /**
     * Built on the same articleCache instance that the single-article and write paths below read
     * and patch.
     */
    private val articleListCache = ArticleListCache(
        articleCache = articleCache,
        cachedDuration = cacheDuration
    )

    /**
     * Created per repository instance. collectArticle, removeCollectedArticle and both delete
     * methods keep it in step with the server, and getByChannels hands it to the outermost
     * pagination.
     */
    private val collectedArticleIdCache = CollectedArticleIdCache()

    /**
     * After a successful vote, the server's option list is copied onto the cached article, wrapped
     * so that its poll reports optionId as this user's choice. The server result is returned
     * unchanged. Nothing is cached when the article or its poll is missing from the cache. Because
     * this runs inside mapCatching, an exception from the cache turns a successful vote into a
     * failed result.
     */
    override suspend fun updatePollOption(articleId: Long, optionId: Int): Result<List<PollOptionDTO>> {
        val result = super.updatePollOption(articleId, optionId)
        if (result.isSuccess) {
            return result.mapCatching { it ->
                articleCache.get(articleId)?.let { article ->
                    article.poll()?.let { entity ->
                        articleCache.update(UpdatePollOptionArticleDTO(
                                article = article,
                                cachePoll = entity,
                                newOptions = it,
                                optionId = optionId
                            )
                        )
                    }
                }

                // Returns the server's options whether or not the cache was patched.
                it
            }
        }

        // Reached only when the server call failed; the cache is left untouched.
        return result
    }

    /**
     * Unlike updatePollOption, the server returns no options here, so the new counts are derived
     * from the cached poll. Any exception from the cache step becomes a failed result.
     */
    override suspend fun deletePollOption(articleId: Long, optionId: Int): Result<Unit> {
        val result = super.deletePollOption(articleId, optionId)
        if (result.isSuccess) {
            return result.mapCatching {
                articleCache.get(articleId)?.let { article ->
                    article.poll()?.let { cachePoll ->
                        val newOptions = cachePoll.options().map {
                            // Only the withdrawn option loses one vote. With cached options id 1
                            // count 5 and id 2 count 3, optionId 2 gives counts 5 and 2. If no id
                            // matches, every option is kept as is, but the poll is still
                            // rewritten.
                            if (it.id() == optionId) {
                                ConstPollOptionDTO(id = it.id(), text = it.text(), count = it.count() - 1)
                            } else {
                                it
                            }
                        }
                        // DeletePollOptionArticleDTO also sets myOption to null, so the cached
                        // poll shows no choice by this user.
                        articleCache.update(DeletePollOptionArticleDTO(
                                article = article,
                                newOptions = newOptions,
                                cachePoll = cachePoll
                            )
                        )
                    }
                }
            }
        }

        return result
    }

    /**
     * The id list and paging reference come from articleListCache, which is given a lambda that
     * loads the channel page from the wrapped repository using this call's isIncludingPollContent.
     */
    override suspend fun getByChannels(
        channelName: List<String>,
        isIncludingPollContent: Boolean
    ): Pagination<ArticleDTO> {
        val preloadedArticleList = articleListCache.getCachedList(channelName) {
            super.getByChannels(
                channelName = channelName,
                isIncludingPollContent = isIncludingPollContent
            )
        }
        // toList() gives the preloaded pagination its own list of the cached ids.
        val preLoadedPagination = PreloadedPagination(preloadedArticleList.ids.toList(), preloadedArticleList.paginationRef)
        // articleRepo is this wrapper rather than the wrapped repository, so any repository call
        // this pagination makes passes through the caching overrides in this class.
        val articlePagination = ArticleIdPagination(
            original = preLoadedPagination,
            articleCache = articleCache,
            articleRepo = this,
            isIncludingPollContent = isIncludingPollContent
        )
        // Each layer takes the previous pagination as its source. The order is preloaded ids, then
        // the id pagination, then this layer, then the collected layer, and the caller receives
        // the outermost one.
        val createdArticlePagination = CreatedArticlePagination(
            appId = appId,
            channelName = channelName,
            articleCache = articleCache,
            original = articlePagination
        )
        // collectedArticleIdCache is the same set that collectArticle, removeCollectedArticle,
        // delete and deleteSpaceArticle update.
        val collectedArticlePagination = CollectedArticleDTOPagination(channelName, articleCache, collectedArticleIdCache, createdArticlePagination)
        return collectedArticlePagination
    }

    override suspend fun getSingleArticle(
        articleId: Long,
        isIncludingPollContent: Boolean
    ): Result<ArticleDTO> {
        // A cache hit is returned as is, whatever isIncludingPollContent asks for; only a miss
        // reaches the wrapped repository. The elvis operator binds looser than the calls chained
        // after super, so getOrThrow and the insert run only on the fetched value. getOrThrow
        // inside runCatching turns a server failure back into a failed Result.
        return runCatching {
            articleCache.get(articleId) ?: super.getSingleArticle(
                articleId = articleId,
                isIncludingPollContent = isIncludingPollContent
            )
                .getOrThrow()
                .also {
                    // Fresh server copies are cached so the next call for this id is a hit. An
                    // exception from insert makes the whole call fail.
                    articleCache.insert(it)
                }
        }
    }

    override suspend fun create(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>,
        postPoll: PostPoll?
    ): Result<Long> {
        // Server creation comes first; nothing is cached unless it returns an id.
        val articleId = super.create(
            title = title,
            content = content,
            tags = tags,
            media = media,
            openGraph = openGraph,
            communityTopics = communityTopics,
            postPoll = postPoll
        ).getOrElse {
            // Non-local return out of create, so none of the caching below runs.
            return Result.failure(it)
        }

        runCatching {
            // The local copy uses the server's id, this user as author, groupId -1, zero counts
            // and the current time for both timestamps. It carries the given community topics,
            // unlike the other create paths, but no poll even when postPoll is set.
            val dto = ConstArticleDTO(
                id = articleId,
                appId = appId,
                groupId = -1L,
                content = content,
                type = Article.Type.NORMAL,
                authorId = myUserId,
                media = media.map { EntityMediaDTO(it) },
                stockTags = tags.map { EntityStockTagDTO(it) },
                isCollected = false,
                totalCollectedCount = 0,
                createdTime = System.currentTimeMillis(),
                updatedTime = System.currentTimeMillis(),
                myReaction = ReactionType.NONE,
                reactions = mapOf(),
                totalReactionCount = 0,
                commentCount = 0,
                commentIndexes = emptyList(),
                reported = false,
                title = title,
                questionContentDTO = ConstQuestionContentDTO(),
                columnContentDTO = ConstColumnContentDTO(
                    pCoinForUnlock = 0,
                    unlockCount = 0,
                    authType = ColumnContent.AuthType.UNAUTHORIZED
                ),
                spaceContentDTO = ConstSpaceContentDTO(0L),
                openGraph = openGraph,
                isPromotedArticle = false,
                isPinnedPromotedArticle = false,
                communityTopics = communityTopics.map { EntityCommunityTopicsDTO(communityTopics = it) },
                pollDTO = null,
                isPromoted = null,
                mixerSource = null
            )

            // Without a poll, the locally built copy is what gets cached.
            if (postPoll == null) {
                articleCache.putLocalCreated(dto)
            } else {
                // 有投票時改存 server 上的文章，取得失敗則存本地 dto
                getSingleArticle(articleId = articleId, isIncludingPollContent = true)
                    .recover {
                        // This fallback DTO has pollDTO null, so in that case the cached article
                        // has no poll.
                        dto
                    }
                    .getOrThrow()
                    .also {
                        // getSingleArticle here is this class's override, so a copy fetched from
                        // the server has also been inserted into articleCache before this call.
                        articleCache.putLocalCreated(it)
                    }
            }

        }.onFailure {
            // Reached only when building or storing the local copy throws, since recover absorbed
            // any fetch failure. The method then reports failure although the server already
            // created the article.
            return Result.failure(it)
        }

        // Success carries the server-assigned id.
        return Result.success(articleId)
    }

    override suspend fun createColumnArticle(
        title: String,
        content: String,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> {


        // mapCatching passes a server failure straight through and runs the caching step only on
        // success. An exception there turns the call into a failure even though the article exists
        // on the server. The local copy is typed COLUMN, with authType SUBSCRIBED, a zero unlock
        // price and no community topics.
        return super.createColumnArticle(
            title = title,
            content = content,
            tags = tags,
            media = media,
            openGraph = openGraph,
            communityTopics = communityTopics
        ).mapCatching { articleId ->
            val dto = ConstArticleDTO(
                id = articleId,
                appId = appId,
                groupId = -1L,
                content = content,
                type = Article.Type.COLUMN,
                authorId = myUserId,
                media = media.map { EntityMediaDTO(media = it) },
                stockTags = tags.map { EntityStockTagDTO(stockTag = it) },
                isCollected = false,
                totalCollectedCount = 0,
                createdTime = System.currentTimeMillis(),
                updatedTime = System.currentTimeMillis(),
                myReaction = ReactionType.NONE,
                reactions = mapOf(),
                totalReactionCount = 0,
                commentCount = 0,
                commentIndexes = emptyList(),
                reported = false,
                title = title,
                questionContentDTO = ConstQuestionContentDTO(),
                columnContentDTO = ConstColumnContentDTO(
                    pCoinForUnlock = 0,
                    unlockCount = 0,
                    authType = ColumnContent.AuthType.SUBSCRIBED
                ),
                spaceContentDTO = ConstSpaceContentDTO(0L),
                openGraph = openGraph,
                isPromotedArticle = false,
                isPinnedPromotedArticle = false,
                communityTopics = listOf(),
                pollDTO = null,
                isPromoted = null,
                mixerSource = null
            )
            // Unlike create, no server refetch is tried; the locally built copy is always what
            // gets cached.
            articleCache.putLocalCreated(dto
            )

            return@mapCatching articleId
        }
    }

    override suspend fun createQuestion(
        content: String,
        isAnonymous: Boolean,
        tags: List<StockTag>,
        media: List<Media>,
        openGraph: OpenGraph,
        communityTopics: List<CommunityTopics>
    ): Result<Long> {
        return super.createQuestion(
            content = content,
            isAnonymous = isAnonymous,
            tags = tags,
            media = media,
            openGraph = openGraph,
            communityTopics = communityTopics
        ).mapCatching { articleId ->
            val authorId = if (isAnonymous) -1L else myUserId
            // Anonymous questions are cached with authorId -1 instead of myUserId, and every
            // question gets an empty title.
            val dto = ConstArticleDTO(
                id = articleId,
                appId = appId,
                groupId = -1L,
                content = content,
                type = Article.Type.QUESTION,
                authorId = authorId,
                media = media.map { EntityMediaDTO(media = it) },
                stockTags = tags.map { EntityStockTagDTO(stockTag = it) },
                isCollected = false,
                totalCollectedCount = 0,
                createdTime = System.currentTimeMillis(),
                updatedTime = System.currentTimeMillis(),
                myReaction = ReactionType.NONE,
                reactions = mapOf(),
                totalReactionCount = 0,
                commentCount = 0,
                commentIndexes = emptyList(),
                reported = false,
                title = "",
                questionContentDTO = ConstQuestionContentDTO(
                    isAnonymous = isAnonymous
                ),
                columnContentDTO = ConstColumnContentDTO(
                    pCoinForUnlock = 0,
                    unlockCount = 0,
                    authType = ColumnContent.AuthType.UNAUTHORIZED
                ),
                spaceContentDTO = ConstSpaceContentDTO(0L),
                openGraph = openGraph,
                isPromotedArticle = false,
                isPinnedPromotedArticle = false,
                communityTopics = listOf(),
                pollDTO = null,
                isPromoted = null,
                mixerSource = null
            )

            articleCache.putLocalCreated(dto
            )

            return@mapCatching articleId
        }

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

        // groupId here is the target group, whereas the other create paths use -1 or 0. asPosition
        // is sent to the server but is not kept in the local copy.
        return super.createGroupArticle(
            groupId = groupId,
            content = content,
            asPosition = asPosition,
            tags = tags,
            media = media,
            openGraph = openGraph,
            communityTopics = communityTopics
        ).mapCatching { articleId ->
            val dto = ConstArticleDTO(
                id = articleId,
                appId = appId,
                groupId = groupId,
                content = content,
                type = Article.Type.GROUP,
                authorId = myUserId,
                media = media.map { EntityMediaDTO(media = it) },
                stockTags = tags.map { EntityStockTagDTO(stockTag = it) },
                isCollected = false,
                totalCollectedCount = 0,
                createdTime = System.currentTimeMillis(),
                updatedTime = System.currentTimeMillis(),
                myReaction = ReactionType.NONE,
                reactions = mapOf(),
                totalReactionCount = 0,
                commentCount = 0,
                commentIndexes = emptyList(),
                reported = false,
                title = "",
                questionContentDTO = ConstQuestionContentDTO(),
                columnContentDTO = ConstColumnContentDTO(
                    pCoinForUnlock = 0,
                    unlockCount = 0,
                    authType = ColumnContent.AuthType.UNAUTHORIZED
                ),
                spaceContentDTO = ConstSpaceContentDTO(0L),
                openGraph = openGraph,
                isPromotedArticle = false,
                isPinnedPromotedArticle = false,
                communityTopics = listOf(),
                pollDTO = null,
                isPromoted = null,
                mixerSource = null
            )

            articleCache.putLocalCreated(dto
            )

            return@mapCatching articleId
        }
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

        // groupId is 0 here rather than the -1 used by the other non-group paths, and the board id
        // is stored in spaceContentDTO.
        return super.createSpaceArticle(
            boardId = boardId, title = title, content = content, tags = tags,
            media = media, openGraph = openGraph, communityTopics = communityTopics
        ).mapCatching { articleId ->
            val dto = ConstArticleDTO(
                id = articleId,
                appId = appId,
                groupId = 0,
                content = content,
                type = Article.Type.SPACE,
                authorId = myUserId,
                media = media.map { EntityMediaDTO(media = it) },
                stockTags = tags.map { EntityStockTagDTO(stockTag = it) },
                isCollected = false,
                totalCollectedCount = 0,
                createdTime = System.currentTimeMillis(),
                updatedTime = System.currentTimeMillis(),
                myReaction = ReactionType.NONE,
                reactions = mapOf(),
                totalReactionCount = 0,
                commentCount = 0,
                commentIndexes = emptyList(),
                reported = false,
                title = title,
                questionContentDTO = ConstQuestionContentDTO(),
                columnContentDTO = ConstColumnContentDTO(
                    pCoinForUnlock = 0,
                    unlockCount = 0,
                    authType = ColumnContent.AuthType.UNAUTHORIZED
                ),
                spaceContentDTO = ConstSpaceContentDTO(boardId = boardId),
                openGraph = openGraph,
                isPromotedArticle = false,
                isPinnedPromotedArticle = false,
                communityTopics = listOf(),
                pollDTO = null,
                isPromoted = null,
                mixerSource = null
            )

            articleCache.putLocalCreated(dto
            )

            return@mapCatching articleId
        }
    }

    /**
     * After a successful server delete, the cached copy and its collected id are dropped only when
     * the article is cached and its authorId equals myUserId. For example, an anonymous question
     * created here is cached with authorId -1, so unless myUserId is -1 it stays in both caches.
     */
    override suspend fun delete(id: Long): Result<Unit> {
        return super.delete(id).mapCatching {
            articleCache.get(id)?.let { dto ->
                if (dto.authorId() == myUserId) {
                    articleCache.delete(dto)
                    collectedArticleIdCache.unCollect(articleId = dto.id())
                }
            }

            return@mapCatching
        }
    }

    override suspend fun deleteSpaceArticle(id: Long): Result<Unit> {
        // Same flow as delete but with no author check, so any cached copy is evicted.
        return super.deleteSpaceArticle(id).mapCatching {
            articleCache.get(id)?.let { dto ->
                articleCache.delete(dto)
                collectedArticleIdCache.unCollect(articleId = dto.id())
            }
            return@mapCatching
        }
    }

    override suspend fun update(id: Long, editInfo: EditArticleInfo): Result<Unit> {
        // Edits are applied to the cached copy through an UpdateArticleDTO wrapper. Nothing is
        // cached for an article not already in the cache.
        return super.update(id, editInfo).mapCatching {
            articleCache.get(id)?.let { dto ->
                articleCache.update(UpdateArticleDTO(
                        articleDTO = dto,
                        editArticleInfo = editInfo
                    )
                )
            }
        }
    }

    override suspend fun interest(id: Long): Result<Unit> {
        // Same pattern as update, with the cached copy wrapped in InterestArticleDTO.
        return super.interest(id).mapCatching {
            articleCache.get(id)?.let { dto ->
                articleCache.update(InterestArticleDTO(
                        articleDTO = dto
                    )
                )
            }

            return@mapCatching
        }
    }

    override suspend fun collectArticle(id: Long): Result<Unit> {
        return super.collectArticle(id)
            .mapCatching {
                // The id set is updated before the article lookup, so the collection is recorded
                // even when the article itself is not cached.
                collectedArticleIdCache.collect(articleId = id)
                articleCache.get(id)?.let { dto ->
                    articleCache.update(CollectArticleDTO(
                            articleDTO = dto
                        )
                    )
                }
                return@mapCatching
            }
    }

    override suspend fun removeCollectedArticle(id: Long): Result<Unit> {
        return super.removeCollectedArticle(id)
            .mapCatching {
                // Mirrors collectArticle: the id set loses the id even when no cached article
                // exists.
                collectedArticleIdCache.unCollect(articleId = id)
                articleCache.get(id)?.let { dto ->
                    articleCache.update(RemoveCollectedArticleDTO(
                            articleDTO = dto
                        )
                    )
                }
                return@mapCatching
            }
    }

    override suspend fun exchangeForColumnArticle(articleId: Long): Result<Unit> {
        return super.exchangeForColumnArticle(articleId).mapCatching {
            // The cached copy is removed outright rather than patched, so the next
            // getSingleArticle for this id misses and loads the article from the wrapped
            // repository.
            articleCache.removeCacheById(id = articleId)
            return@mapCatching
        }
    }
}
