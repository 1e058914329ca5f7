package com.privovio.forum.core.spaces.entities

/**
 * A space with its boards
 */
interface SpaceWithBoard {
    fun space(): Space
    fun boards(): List<Board>
}
