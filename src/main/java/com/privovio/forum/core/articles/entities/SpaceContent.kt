package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.Space

/**
 * The space and board an article was posted on
 */
interface SpaceContent {
    fun space(): Space
    fun board(): Board
}
