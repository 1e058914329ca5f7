/*
 * Keeps only the ids of the space and board that a core space article belongs to.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.SpaceContent as CoreSpaceContent

data class SpaceContent(
    val spaceId: Long,
    val boardId: Long
)

fun CoreSpaceContent.toUiSpaceContent(): SpaceContent {
    return SpaceContent(
        spaceId = space().id(),
        boardId = board().id()
    )
}
