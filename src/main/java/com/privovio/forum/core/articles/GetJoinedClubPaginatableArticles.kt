/*
 * Pages through articles from the user's joined clubs and turns repository DTOs into Article
 * objects with author, stock tag names, space and board attached. refresh clears the cursor and
 * fetches the first page. loadMore continues from the stored startWeight only while the last page
 * reported more. Both pass their page through onResultSuccess, which rewrites the shared cursor
 * state, so overlapping calls would race on startWeight and hasNext.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.articles.extention.excludeReportedArticles
import com.privovio.forum.core.repositories.articles.JoinedClubArticlesRepository
import com.privovio.forum.core.repositories.articles.PaginatableGroupArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.StockTagDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.spaces.entities.DTOSpace
import com.privovio.forum.core.spaces.entities.DummyBoard
import com.privovio.forum.core.spaces.entities.DummySpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

class GetJoinedClubPaginatableArticles constructor(
    private val getUser: GetUsers,
    private val articleRepository: JoinedClubArticlesRepository,
    private val commodityRepository: CommodityRepository
) {
    /**
     * Starts false, so loadMore before any successful page returns an empty list.
     */
    private var hasNext = false

    private var startWeight: Long? = null

    suspend fun refresh(articlesNumber: Int? = null): Result<List<Article>> {
        // Reset happens before the request, so if refresh fails, a later loadMore returns empty
        // rather than resuming an older cursor.
        startWeight = null
        hasNext = false
        return articleRepository.getJoinedClubArticles(articlesNumber = articlesNumber)
            .mapCatching { paginatableGroupArticleDTO ->
                onResultSuccess(paginatableGroupArticleDTO)
            }
    }

    suspend fun loadMore(articlesNumber: Int? = null): Result<List<Article>> {
        if (!hasNext) {
            // No repository request is made here.
            return Result.success(emptyList())
        }
        return articleRepository.getJoinedClubArticles(startWeight = startWeight, articlesNumber = articlesNumber)
            .mapCatching {
                onResultSuccess(it)
            }
    }

    private suspend fun onResultSuccess(paginatableGroupArticleDTO: PaginatableGroupArticleDTO): List<Article> {
        // The cursor advances even if every article on the page is later excluded as reported.
        startWeight = paginatableGroupArticleDTO.startWeight
        // A null hasNext is treated as the end of the list.
        hasNext = paginatableGroupArticleDTO.hasNext ?: false
        val articleDtoList = paginatableGroupArticleDTO.articleDTOs
        val authorMap = getUserMap(articleDtoList = articleDtoList)
        val tagsNamesMap = getTagNamesMap(
            stockTags = articleDtoList.flatMap { it.stockTags() }
        )
        val articles = articleDtoList.map { articleDTO ->
            val author = authorMap[articleDTO.authorId()] ?: DummyUser()
            val stockTags = articleDTO.stockTags()
                .map {
                    // Keys are tag ids as strings, and an unnamed tag maps to an empty name; for
                    // example, tag 42 with no name gives "42" to "".
                    it.id().toString() to (tagsNamesMap[it.id().toString()] ?: "")
                }.toMap()
            val space = articleDTO.group()?.let(::DTOSpace) ?: DummySpace()
            val board =
                articleDTO.board()?.let { boardDTO -> DTOBoard(dto = boardDTO, space = space) }
                    ?: DummyBoard()
            ArticleImpl(
                dto = articleDTO,
                user = author,
                tagNames = stockTags,
                space = space,
                board = board,
            )
        }
        // Filtering runs after building, so a page can hold fewer than articlesNumber articles.
        return articles.excludeReportedArticles()
    }

    private suspend fun getUserMap(articleDtoList: List<ArticleDTO>): Map<Long, User> {
        // -1 marks an article without a known author
        return articleDtoList.filter {
            // News and signal articles are skipped, so they never get a looked-up author.
            it.authorId() != -1L &&
                    it.type() != Article.Type.NEWS &&
                    it.type() != Article.Type.SIGNAL
        }.map { it.authorId() }
            .distinct()
            .let { getUser.execute(memberIds = it) }
            .getOrNull()
            ?.associateBy { it.id() }
            ?: emptyMap()
    }

    private suspend fun getTagNamesMap(stockTags: List<StockTagDTO>): Map<String, String> {
        // No repository call is made when the page has no tags.
        return if (stockTags.isEmpty()) {
            emptyMap()
        } else {
            stockTags.map { it.id() }
                .distinct()
                .let {
                    // A failure here leaves every tag name empty.
                    commodityRepository.getNameByStockIds(stockId = it)
                        .getOrNull()
                } ?: emptyMap()
        }
    }
}
