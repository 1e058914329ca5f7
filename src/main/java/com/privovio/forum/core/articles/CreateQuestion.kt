/*
 * Creates a question article after two checks and returns the stored article as read back. execute
 * first runs the createArticleChecking action, then a PCoinChecked check built on userRepo, each
 * unwrapped with getOrThrow. Only after both pass does it call repo.createQuestion. The new id
 * then goes to a GetArticle built on each call from the same six collaborators the class holds. A
 * failing check or a thrown error anywhere ends as Result.failure rather than escaping the suspend
 * call.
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
 * 自動完成發文前的檢查
 */
class CreateQuestion(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val repo: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace,
    private val createArticleChecking: Action = CreateArticleChecking(userRepo = userRepo)
) {

    /**
     * @param tags 上限五個
     */
    suspend fun execute(
        content: String,
        anonymous: Boolean,
        tags: List<StockTag> = listOf(),
        media: List<Media> = listOf(),
        openGraph: OpenGraph = ConstOpenGraph(),
        communityTopics: List<CommunityTopics> = listOf()
    ): Result<Article> {
        // The try covers the checks as well as creation, so a check's failure Result becomes an
        // exception that leaves before repo.createQuestion is reached, and no article is stored.
        return try {
            // createArticleChecking defaults to CreateArticleChecking on userRepo, but a caller
            // may pass any Action; getOrThrow rethrows its failure so the catch below returns that
            // same error.
            createArticleChecking.execute().getOrThrow()

            // PCoinChecked is created on every call and runs only after the first check succeeded;
            // its failure also stops creation through getOrThrow.
            PCoinChecked(userRepo).execute().getOrThrow()

            // Duplicates are removed before the cap of five, so seven tags holding two repeats
            // still yield five. If the article cannot be read back after creation, a DummyArticle
            // is returned and the call still succeeds.
            repo.createQuestion(
                content = content,
                isAnonymous = anonymous,
                tags = tags.removeDuplicated().take(5),
                media = media,
                openGraph = openGraph,
                communityTopics = communityTopics
            ).map { articleId ->
                GetArticle(
                    userRepo,
                    officialUserRepo,
                    repo,
                    commodityRepo,
                    spaceRepo,
                    getSpace
                ).execute(articleId).getOrNull()
                    ?: DummyArticle(
                        id = articleId,
                        content = content,
                        type = Article.Type.QUESTION,
                        openGraph = openGraph
                    )
            }
        } catch (e: Throwable) {
            // Any Throwable lands here, from either check, from createQuestion or from GetArticle,
            // and is returned as the failure instead of thrown to the caller.
            Result.failure(e)
        }
    }
}
