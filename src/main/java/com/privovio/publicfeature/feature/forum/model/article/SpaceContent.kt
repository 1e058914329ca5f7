package com.privovio.publicfeature.feature.forum.model.article

/**
 * Holds only ids, flattened from the core space and board objects.
 */
data class SpaceContent(
    val spaceId: Long,
    val boardId: Long
)
