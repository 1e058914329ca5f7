/*
 * Pins a space board article by converting its numeric id to a string for the repository call.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

/**
 * 釘選文章
 */
class PinSpaceBoardArticle(private val spaceRepository: SpaceRepository) {
    suspend fun execute(articleId: Long): Result<Unit> {
        return spaceRepository.pinSpaceBoardArticle(articleId = articleId.toString())
    }
}
