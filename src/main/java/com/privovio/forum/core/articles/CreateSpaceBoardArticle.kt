/*
 * Creates an article on a space board and returns it as read back, falling back to a DummyArticle
 * of type SPACE. Unlike CreateQuestion, execute runs no checks before repo.createSpaceArticle; the
 * board id, title and capped tags go straight to the repository. A successful id is handed to a
 * new GetArticle built from the same six collaborators. Any thrown error becomes Result.failure.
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
 * All collaborators other than repo are held only to build GetArticle after creation; repo serves
 * both for creating and for reading back.
 */
class CreateSpaceBoardArticle(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val repo: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace,
) {

    /**
     * @param tags 上限五個
     */
    suspend fun execute(
        boardId: Long,
        content: String,
        title: String = "",
        tags: List<StockTag> = listOf(),
        media: List<Media> = listOf(),
        openGraph: OpenGraph = ConstOpenGraph(),
        communityTopics: List<CommunityTopics> = listOf()
    ): Result<Article> {
        // The try catches exceptions thrown rather than returned, such as from the repository call
        // or from constructing and running GetArticle, turning them into a failure Result.
        return try {
            // A failure from createSpaceArticle passes through map unchanged. Tags are
            // de-duplicated before the first five are taken. If the article cannot be fetched
            // back, a DummyArticle with the given title is returned, so a
            // created article never reports failure.
            repo.createSpaceArticle(
                boardId = boardId,
                title = title,
                content = content,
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
                        title = title,
                        content = content,
                        type = Article.Type.SPACE,
                        openGraph = openGraph
                    )
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps the suspend call from throwing; the caller always receives
            // a Result and must inspect it for the error.
            Result.failure(e)
        }
    }
}
