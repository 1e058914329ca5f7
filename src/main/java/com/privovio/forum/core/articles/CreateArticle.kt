/*
 * Publishes a normal article. The injected check action runs first, duplicate stock tags are
 * dropped and at most five are kept, and the repository creates the article. The new id is then
 * read back as a full article through GetArticle. Any failure thrown by the check or by creation
 * ends up in the returned Result. Only a failed read-back is absorbed, by falling back to a
 * DummyArticle built from the caller's own inputs.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.removeDuplicated
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.DummyArticle
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.articles.entities.poll.post.PostPoll
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

/**
 * The check defaults to CreateArticleChecking over the same user repository, and any other Action
 * can be passed in place of it.
 */
class CreateArticle internal constructor(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val repo: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace,
    private val createArticleChecking: Action = CreateArticleChecking(userRepo),
) {
    suspend fun execute(
        content: String,
        title: String = "",
        tags: List<StockTag> = listOf(),
        media: List<Media> = listOf(),
        openGraph: OpenGraph = ConstOpenGraph(),
        communityTopics: List<CommunityTopics> = listOf(),
        postPoll: PostPoll? = null,
    ) = runCatching {
        // getOrThrow makes a failed check fail the whole call before anything is created.
        createArticleChecking.execute().getOrThrow()
        val filterSameTags = tags.removeDuplicated()

        // Deduplication runs before the cap, so the five tags sent are distinct. For example,
        // seven tags with one repeat become six, then five. Media are passed in the caller's
        // order.
        repo.create(
            title, content,
            filterSameTags.take(5), media, openGraph, communityTopics, postPoll
        ).getOrThrow().let { articleId ->
            GetArticle(userRepo, officialUserRepo, repo, commodityRepo, spaceRepo, getSpace).execute(
                articleId = articleId,
                isIncludingPollContent = postPoll != null
            ).getOrNull() ?: DummyArticle(
                id = articleId,
                title = title,
                content = content,
                type = Article.Type.NORMAL,
                groupId = -1,
                openGraph = openGraph
            )
        }

    }
}
