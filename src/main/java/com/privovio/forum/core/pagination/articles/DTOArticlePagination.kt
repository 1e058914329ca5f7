/*
 * Turns each page from a paginated source of article DTOs into full Article objects by attaching
 * an author, a space, a board and stock tag names. For each page, next looks up authors in two
 * batches, regular users and official users, split by article type. It then fetches each distinct
 * board, and that board's space, at most once within the page. Authors that can't be found fall
 * back to DummyUser, and failed user or tag lookups become empty maps. A failed page, board or
 * space fetch fails the whole page's Result.
 */
package com.privovio.forum.core.pagination.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.StockTagDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl
import com.privovio.forum.core.users.entities.User

/**
 * Keeps no state between pages; each call to next builds its own lookup maps and caches.
 */
class DTOArticlePagination(
    private val original: Pagination<ArticleDTO>,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) : Pagination<Article> {

    /**
     * Only passes through to the interface's default implementation.
     */
    override fun asSmart(): Pagination.Smart<Article> {
        return super.asSmart()
    }

    /**
     * Every getOrThrow inside runCatching (page, board, space) turns an error into a failed Result
     * for the whole page instead of a partial list.
     */
    override suspend fun next(): Result<List<Article>> = runCatching {
        val articles = original.next().getOrThrow()
        // Articles with author id -1 are left out of both batched lookups but still mapped below,
        // so they get DummyUser, or a ConstUser with id -1 if they are anonymous questions.
        val nonExceptionalUser = articles.filter { it.authorId() != -1L }
        val userMap = getUserMap(nonExceptionalUser)
        val officialUserMap = getOfficialUserMap(nonExceptionalUser)
        // Boards and spaces are cached per page so each id is fetched once
        val boardDTOMap = mutableMapOf<Long, BoardDTO>()
        val spaceMap = mutableMapOf<Long, Space>()
        articles.map { articleDTO ->
            val boardId = articleDTO.spaceContent().boardId()
            val boardDTO =
                boardDTOMap[boardId] ?: spaceRepo.getBoard(boardId).getOrThrow().also { board ->
                    boardDTOMap[boardId] = board
                }
            val spaceId = boardDTO.spaceId()
            val space = spaceMap[spaceId] ?: getSpace.execute(spaceId).getOrThrow().space().also {
                spaceMap[spaceId] = it
            }
            // The when covers every Article.Type with no else branch, so a new type needs a branch
            // here and also in the type filters of getUserMap and getOfficialUserMap.
            val user = when (articleDTO.type()) {
                Article.Type.NEWS, Article.Type.SIGNAL -> {
                    officialUserMap[articleDTO.authorId()] ?: DummyUser()
                }
                Article.Type.COLUMN, Article.Type.NORMAL, Article.Type.RESEARCH,
                Article.Type.GROUP, Article.Type.SPACE, Article.Type.SHARED,
                Article.Type.AD_POST -> {
                    userMap[articleDTO.authorId()] ?: DummyUser()
                }
                Article.Type.QUESTION -> {
                    // Anonymous questions get a fixed placeholder identity in place of the
                    // looked-up user, even though that author was still included in the getUserMap
                    // batch.
                    if (articleDTO.questionContent().isAnonymous()) {
                        ConstUser(
                            id = articleDTO.authorId(),
                            nickName = "匿名",
                            headImageUrl = "https://static.example/image/follow/anonymous.png"
                        )
                    } else {
                        userMap[articleDTO.authorId()] ?: DummyUser()
                    }
                }
            }
            // Runs once per article, so a page of 20 articles makes 20 separate commodity lookups.
            val nameMap = getTagNameMap(articleDTO)
            val board = DTOBoard(boardDTO, space)
            ArticleImpl(
                articleDTO,
                user,
                nameMap,
                space,
                board,
            )
        }
    }

    /**
     * Gets authors for every article except NEWS and SIGNAL in one GetUsers call and keys them by
     * id; if two users share an id, associateBy keeps the last one. If the call fails, an empty
     * map is returned and those authors become DummyUser.
     */
    private suspend fun getUserMap(validUserIds: List<ArticleDTO>): Map<Long, User> {
        val users = GetUsers(userRepo)
            .execute(
                validUserIds
                    .filter { articleDTO ->
                        articleDTO.type() != Article.Type.NEWS && articleDTO.type() != Article.Type.SIGNAL
                    }
                    .map {
                        it.authorId()
                    }
            )
            .getOrNull()
            ?: return emptyMap()
        return users.associateBy { it.id() }
    }

    /**
     * Mirrors getUserMap for NEWS and SIGNAL authors, wrapping each official in OfficialUserImpl
     * so the map holds User values.
     */
    private suspend fun getOfficialUserMap(validUserIds: List<ArticleDTO>): Map<Long, User> {
        val officialUsers = GetOfficialByIds(officialUserRepo)
            .execute(
                validUserIds
                    .filter { articleDTO ->
                        articleDTO.type() == Article.Type.NEWS || articleDTO.type() == Article.Type.SIGNAL
                    }
                    .map { it.authorId() }
            )
            .getOrNull()
            ?: return emptyMap()
        return officialUsers.associateBy({ it.id() }, { OfficialUserImpl(it) })
    }

    /**
     * Maps the article's stock tag ids to names; if the lookup fails, the result is empty rather
     * than an error.
     */
    private suspend fun getTagNameMap(article: ArticleDTO): Map<String, String> {
        return commodityRepo
            .getNameByStockIds(
                article.stockTags().map(StockTagDTO::id)
            )
            .getOrNull()
            ?: emptyMap()
    }
}
