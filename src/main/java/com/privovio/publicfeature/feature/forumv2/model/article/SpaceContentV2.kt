package com.privovio.publicfeature.feature.forumv2.model.article

/**
 * Keeps only the space and board ids, not the objects.
 */
data class SpaceContentV2(
    val spaceId: Long,
    val boardId: Long,
)
