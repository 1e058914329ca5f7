/*
 * Unpins a board article through the space repository, which takes the numeric article id in its
 * string form.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.repositories.spaces.SpaceRepository

/**
 * 取消釘選看板文章。
 */
class UnpinSpaceBoardArticle(
    private val spaceRepository: SpaceRepository
) {

    suspend fun execute(articleId: Long): Result<Unit> = spaceRepository.unpinSpaceBoardArticle(
        articleId.toString()
    )
}
