/*
 * Reduces a core SpaceContent to the space and board ids the UI needs, each read through id().
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.SpaceContent

data class SpaceContentV2(
    val spaceId: Long,
    val boardId: Long,
)

fun SpaceContent.toUiSpaceContentV2() = SpaceContentV2(
    spaceId = space().id(),
    boardId = board().id()
)
