/*
 * Loads one article by id and builds an ArticleImpl from it, with its author, the commodity names
 * for its stock tags, its space and its board. The article fetch runs first, and its failure is
 * returned as is. The board is then fetched from the article's board id, and the space from the
 * board's space id. Failures of the board or space lookups make the whole result fail. Failures of
 * the author or name lookups fall back to DummyUser or an empty map, so the article is still
 * built.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl

/**
 * 取得貼文
 *
 * @property userRepository [UserRepository]
 * @property officialUserRepository [OfficialUserRepository]
 * @property articleRepository [ArticleRepository]
 * @property commodityRepository [CommodityRepository]
 * @property spaceRepository [SpaceRepository]
 * @property getSpace [GetSpace]
 */
class GetArticle(
    private val userRepository: UserRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val articleRepository: ArticleRepository,
    private val commodityRepository: CommodityRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * Execute
     *
     * @param articleId 貼文id
     * @param isIncludingPollContent 是否取得投票內容
     * @return Result<Article>
     */
    suspend fun execute(
        articleId: Long,
        isIncludingPollContent: Boolean = false
    ): Result<Article> {
        // When the article fetch fails, its failure is returned before any other repository is
        // called.
        val articleDTO = articleRepository.getSingleArticle(articleId, isIncludingPollContent)
            .getOrElse { return Result.failure(it) }
        // Inside this block, getOrThrow turns a failed board or space lookup into the returned
        // failure, and any other exception thrown here is caught the same way.
        return kotlin.runCatching {
            // The board must be fetched before the space, because the space id is read from the
            // board.
            val boardDTO = spaceRepository.getBoard(articleDTO.spaceContent().boardId()).getOrThrow()
            val spaceDTO = getSpace.execute(boardDTO.spaceId()).getOrThrow()
            // For NEWS and SIGNAL types the author id is resolved through the official user
            // repository, and for every other type through the user repository.
            val author = if (
                articleDTO.type() == Article.Type.NEWS ||
                articleDTO.type() == Article.Type.SIGNAL
            ) {
                // Only the first match is used, and a failed or empty lookup gives DummyUser, so a
                // missing author never fails the article.
                GetOfficialByIds(officialUserRepository).execute(listOf(articleDTO.authorId()))
                    .getOrNull()
                    ?.map { OfficialUserImpl(it) }
                    ?.firstOrNull()
                    ?: DummyUser()
            } else {
                GetUsers(userRepository).execute(listOf(articleDTO.authorId()))
                    .getOrNull()
                    ?.firstOrNull()
                    ?: DummyUser()
            }
            // All stock tag ids go in one call, so two tags make one request with both ids, and a
            // failed lookup gives an empty map.
            val nameMap = commodityRepository
                .getNameByStockIds(articleDTO.stockTags().map { it.id() })
                .getOrNull()
                ?: emptyMap()
            // The space is passed both on its own and inside DTOBoard with the board DTO.
            ArticleImpl(
                articleDTO,
                author,
                nameMap,
                spaceDTO.space(),
                DTOBoard(
                    boardDTO,
                    spaceDTO.space()
                )
            )
        }
    }
}
