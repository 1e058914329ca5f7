package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.SpaceContent

/**
 * Flattens the source's space and board down to their ids.
 */
fun SpaceContent.toUiSpaceContentV2() = SpaceContentV2(
    spaceId = space().id(),
    boardId = board().id()
)
