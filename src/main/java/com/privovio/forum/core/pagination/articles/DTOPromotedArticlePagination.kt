/*
 * Wraps another pagination of promoted-article DTOs and turns each page it returns into
 * display-ready promoted articles. Each call to next pulls one page from the wrapped source and
 * batch-loads the authors, split into ordinary users and officials. It then resolves the board,
 * space and stock names for each article. A failure from the wrapped page is passed on unchanged,
 * while missing authors or stock names fall back to defaults.
 */
package com.privovio.forum.core.pagination.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.articles.entities.DTOPromotedArticle
import com.privovio.forum.core.articles.entities.PromotedArticle
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl

class DTOPromotedArticlePagination(
    private val original: Pagination<PromotedArticleDTO>,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) : Pagination<PromotedArticle> {

    override suspend fun next(): Result<List<PromotedArticle>> {
        // On failure the wrapped error is returned as is, and no lookups run.
        val articles = original.next()
            .getOrElse { return Result.failure(it) }
        return runCatching {
            // Articles with author id -1 are kept out of the author lookups only; they are still
            // mapped below and get DummyUser, since their id is in neither map.
            val validArticle = articles.filter { it.article().authorId() != -1L }
            val userIds = validArticle
                .filter { it.article().type() != Article.Type.NEWS && it.article().type() != Article.Type.SIGNAL }
                .map { it.article().authorId() }
            // A failed user lookup gives an empty map instead of failing the page, so every
            // ordinary author on that page becomes DummyUser.
            val userMap = GetUsers(userRepo)
                .execute(userIds)
                .getOrNull()
                ?.associateBy { it.id() }
                .orEmpty()
            val officialIds = validArticle
                .filter { it.article().type() == Article.Type.NEWS || it.article().type() == Article.Type.SIGNAL }
                .map { it.article().authorId() }
            // Officials are wrapped as OfficialUserImpl, and a failed lookup falls back to an
            // empty map the same way.
            val officialUserMap = GetOfficialByIds(officialUserRepo)
                .execute(officialIds)
                .getOrNull()
                ?.associateBy { it.id() }
                ?.mapValues { OfficialUserImpl(it.value) }
                .orEmpty()

            // This maps every fetched article, not just validArticle, so the output page has the
            // same size and order as the input page.
            articles.map {
                val newParent = it.article()
                // Because getOrThrow runs inside runCatching, one missing board or space fails the
                // whole page.
                val dtoBoard = spaceRepo.getBoard(newParent.spaceContent().boardId()).getOrThrow()
                val spaceWithBoard = getSpace.execute(dtoBoard.spaceId()).getOrThrow()
                val dtoSpace = spaceWithBoard.space()
                val stockIds = newParent.stockTags().map { it.id() }
                // An anonymous question gets a fixed ConstUser whatever its author id, so its real
                // author is never shown.
                val userDeferred = when (newParent.type()) {
                    Article.Type.NEWS, Article.Type.SIGNAL -> officialUserMap.getOrElse(newParent.authorId()) {
                        DummyUser()
                    }
                    Article.Type.COLUMN, Article.Type.NORMAL, Article.Type.RESEARCH,
                    Article.Type.GROUP, Article.Type.SPACE, Article.Type.SHARED, Article.Type.AD_POST -> {
                        userMap.getOrElse(newParent.authorId()) { DummyUser() }
                    }
                    Article.Type.QUESTION -> {
                        val questionContent = newParent.questionContent()
                        if (questionContent.isAnonymous()) {
                            ConstUser(
                                nickName = "匿名",
                                headImageUrl = "https://static.example/image/follow/anonymous.png"
                            )
                        } else {
                            userMap.getOrElse(newParent.authorId()) { DummyUser() }
                        }
                    }
                }
                // Stock names are fetched once per article, and a failed query leaves that article
                // with an empty name map.
                val stockNameMap = commodityRepo.getNameByStockIds(stockIds)
                    .getOrNull().orEmpty()
                DTOPromotedArticle(
                    it,
                    userDeferred,
                    stockNameMap,
                    dtoSpace,
                    DTOBoard(dtoBoard, dtoSpace)
                )
            }
        }
    }
}
