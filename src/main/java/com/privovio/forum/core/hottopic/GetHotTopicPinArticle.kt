/*
 * Loads a hot topic's pinned articles and its optional video article, then turns each returned DTO
 * into a full Article. execute passes a repository failure through unchanged. Otherwise it
 * converts every DTO in its own async child inside one coroutineScope, and runCatching turns an
 * exception from any conversion into a failed Result. Each conversion looks up the author and
 * stock tag names concurrently, while it fetches the board and then its space one after the other.
 * executeList only takes the article list from execute's result.
 */
package com.privovio.forum.core.hottopic

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.hottopic.entities.HotTopicPinArticleResult
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl
import com.privovio.forum.core.users.entities.User
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetHotTopicPinArticle(
    private val hotTopicRepository: HotTopicRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace,
    private val officialUserRepository: OfficialUserRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
) {

    /**
     * Get \[topicId] pin article list.
     * @return pin and video article, note that video article is nullable
     */
    suspend fun execute(topicId: String): Result<HotTopicPinArticleResult> {
        val response = hotTopicRepository.getHotTopicPinArticle(topicId = topicId)
            .getOrElse {
                // This is a non-local return from the getOrElse lambda, so no conversion starts
                // when the repository call fails.
                return Result.failure(it)
            }
        return runCatching {
            coroutineScope {
                // awaitAll returns results in the order of the deferred list, so pinned articles
                // keep the response's order even if their conversions finish in a different order.
                val articlesDeferred = response.articles().map { articleDTO ->
                    async {
                        convertToArticle(articleDTO)
                    }
                }
                // When there is no video article, no deferred is created and the result's
                // videoArticle is null.
                val videoArticleDeferred = response.videoArticle()?.let {
                    async {
                        convertToArticle(it)
                    }
                }
                val articles = articlesDeferred.awaitAll()
                val videoArticle = videoArticleDeferred?.await()
                HotTopicPinArticleResult(
                    articles = articles,
                    videoArticle = videoArticle
                )
            }
        }
    }

    /**
     * Get \[topicId] pin articles.
     * Please use [execute] to get [HotTopicPinArticleResult] which including video article
     */
    @Deprecated(level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("execute(topicId)"),
        message = "Use execute() to get HotTopicPinArticleResult including videoArticle"
    )
    suspend fun executeList(topicId: String): Result<List<Article>> {
        // A failure from execute passes through unchanged, and the video article is dropped.
        return execute(topicId).mapCatching { it.articles }
    }

    private suspend fun convertToArticle(articleDTO: ArticleDTO): Article {
        return coroutineScope {
            val userDeferred = async {
                // NEWS and SIGNAL articles look up their author among official users, and all
                // other types use regular users. A failed or empty lookup in either branch falls
                // back to DummyUser, so the author lookup never fails the article.
                if (articleDTO.type() == Article.Type.NEWS || articleDTO.type() == Article.Type.SIGNAL) {
                    val getOfficialUser =
                        GetOfficialByIds(officialUserRepository)
                    getOfficialUser
                        .execute(listOf(articleDTO.authorId()))
                        .getOrNull()
                        ?.map { OfficialUserImpl(it) }?.firstOrNull() ?: DummyUser()
                } else {
                    val getUsers = GetUsers(userRepository)
                    getUsers
                        .execute(listOf(articleDTO.authorId()))
                        .getOrNull()
                        ?.firstOrNull() ?: DummyUser()
                }
            }
            val tagNamesDeferred = async {
                val stockIds = articleDTO.stockTags().map { it.id() }
                // A failed name lookup yields an empty tag name list instead of an error.
                commodityRepository.getNameByStockIds(stockIds).getOrNull().orEmpty()
            }
            // Unlike the author and tag lookups, the board and space lookups throw on failure.
            // Such a failure fails this conversion and, through the shared scope in execute, the
            // whole call. The board must come first because GetSpace needs its spaceId.
            val spaceDTO = spaceRepository.getBoard(articleDTO.spaceContent().boardId()).getOrThrow()
            val board = getSpace.execute(spaceDTO.spaceId()).getOrThrow()

            val user = userDeferred.await()
            val tagNames = tagNamesDeferred.await()

            // The same space is passed directly and is also wrapped together with spaceDTO in a
            // DTOBoard.
            ArticleImpl(
                articleDTO,
                user,
                tagNames,
                board.space(),
                DTOBoard(
                    spaceDTO,
                    board.space()
                )
            )
        }
    }
}
