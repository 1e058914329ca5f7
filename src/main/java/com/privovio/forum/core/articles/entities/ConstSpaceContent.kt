/*
 * Pairs the space and board it is given and returns each unchanged on every call.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.Space

/**
 * [SpaceContent] with fixed values
 */
class ConstSpaceContent(
    private val space: Space,
    private val board: Board
) : SpaceContent {
    override fun space(): Space = space
    override fun board(): Board = board
}
