/*
 * Hands a member's subscription lookup to the user repository.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.users.UserRepository

class Subscribed(
    private val articleRepo: ArticleRepository,
    private val userRepository: UserRepository
) {
    /**
     * The return type is whatever the repository's subscribed call returns, passed back unchanged.
     */
    suspend fun execute(memberId: Long) = userRepository.subscribed(memberId)
}
