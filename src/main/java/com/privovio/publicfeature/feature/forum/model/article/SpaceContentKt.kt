@file:JvmName("SpaceContentKt")

package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.SpaceContent as CoreSpaceContent

/**
 * Reads id from the nested space and board objects.
 */
fun CoreSpaceContent.toUiSpaceContent(): SpaceContent {
    return SpaceContent(
        spaceId = space().id(),
        boardId = board().id()
    )
}
