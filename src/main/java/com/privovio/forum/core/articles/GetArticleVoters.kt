/*
 * Fetches the page of voters for one poll article, optionally filtered by an option index, and
 * wraps it in a DTOArticleVoterPagination that is given the user repository.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.poll.voter.Voter
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.poll.DTOArticleVoterPagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 取得投票貼文投票內容列表
 *
 * @property articleRepository [ArticleRepository]
 * @property userRepository [UserRepository]
 */
class GetArticleVoters(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository
) {
    /**
     * 取得投票貼文投票內容列表
     *
     * @param articleId 貼文id
     * @param option 選項index
     * @return Pagination<Voter>
     */
    suspend fun execute(
        articleId: Long,
        option: Int? = null
    ): Pagination<Voter> {
        // The named arguments pass option unchanged, so null reaches the repository as null.
        val pagination = articleRepository.getVoters(
            articleId = articleId,
            option = option
        )
        // Only the user repository is handed to the wrapper, and the page is returned without
        // being read here.
        return DTOArticleVoterPagination(
            pagination,
            userRepository
        )
    }
}
