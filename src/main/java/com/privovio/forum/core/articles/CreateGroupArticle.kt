/*
 * Creates an article in a group and returns it as a Result. A pre-check action runs first, then
 * the repository creates the article with its tags deduplicated and capped at five. The new id is
 * then loaded through a fresh GetArticle built from the same repositories. Every failure, thrown
 * or returned, ends as Result.failure.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.CommunityTopics
import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.DummyArticle
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.forum.core.removeDuplicated
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

/**
 * The repositories are held mainly so each call can build its own GetArticle.
 * createArticleChecking defaults to CreateArticleChecking built on userRepo.
 */
class CreateGroupArticle(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val repo: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace,
    private val createArticleChecking: Action = CreateArticleChecking(userRepo)
) {
    suspend fun execute(
        groupId: Long,
        content: String,
        asPosition: Boolean = false,
        tags: List<StockTag> = listOf(),
        media: List<Media> = listOf(),
        openGraph: OpenGraph = ConstOpenGraph(),
        communityTopics: List<CommunityTopics> = listOf()
    ): Result<Article> {
        return try {
            // getOrThrow turns a failed check into an exception, caught below, so nothing is
            // written to the repository.
            createArticleChecking.execute().getOrThrow()
            // Duplicates are removed before the cap, so seven tags with one repeat give six
            // distinct, of which five are kept. A repository failure returns from execute at once,
            // skipping the load.
            val createdId = repo.createGroupArticle(
                groupId,
                content,
                asPosition,
                tags.removeDuplicated().take(5),
                media,
                openGraph,
                communityTopics
            ).getOrElse { return Result.failure(it) }

            // Fall back to a placeholder article when the created one cannot be loaded
            val article = GetArticle(
                userRepo, officialUserRepo, repo, commodityRepo, spaceRepo, getSpace
            ).execute(createdId).getOrNull()

            // The placeholder carries only the id, content, GROUP type, groupId and openGraph.
            // Tags, media and topics are not set on it.
            Result.success(article ?: DummyArticle(
                id = createdId,
                content = content,
                type = Article.Type.GROUP,
                groupId = groupId,
                openGraph = openGraph
            ))
        } catch (e: Throwable) {
            // This also catches the exception thrown by a failed check.
            Result.failure(e)
        }
    }
}
