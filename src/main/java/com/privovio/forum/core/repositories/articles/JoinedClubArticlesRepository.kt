package com.privovio.forum.core.repositories.articles

/**
 * Repository for articles of the clubs the user has joined.
 */
interface JoinedClubArticlesRepository {
    /**
     * Both arguments default to null. startWeight is the value returned as
     * PaginatableGroupArticleDTO.startWeight on the previous page.
     */
    suspend fun getJoinedClubArticles(
        startWeight: Long? = null,
        articlesNumber: Int? = null
    ): Result<PaginatableGroupArticleDTO>
}
