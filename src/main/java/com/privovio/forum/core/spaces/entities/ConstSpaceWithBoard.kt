/*
 * Pairs a space with its board list; both are fixed at construction and returned unchanged.
 */
package com.privovio.forum.core.spaces.entities

/**
 * [SpaceWithBoard] with fixed values
 */
class ConstSpaceWithBoard(
    private val space: Space,
    private val boards: List<Board>
) : SpaceWithBoard {
    override fun space(): Space = space
    override fun boards(): List<Board> = boards
}
