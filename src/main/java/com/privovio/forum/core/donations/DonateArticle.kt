/*
 * Forwards an article id to the repository's donateArticle with a fixed second argument of 1,
 * returning its Result unchanged.
 */
package com.privovio.forum.core.donations

import com.privovio.forum.core.repositories.donations.DonationRepository

class DonateArticle constructor(
    private val repo: DonationRepository
) {
    suspend fun execute(articleId: Long) : Result<Unit> {
        return repo.donateArticle(articleId, 1)
    }
}
