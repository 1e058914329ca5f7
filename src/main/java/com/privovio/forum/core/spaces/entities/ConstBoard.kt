/*
 * Returns each Board value as passed to the constructor with nothing derived: readable is stored
 * as given, not worked out from availableRoles and currentRoles, so the code that builds a
 * ConstBoard decides it.
 */
package com.privovio.forum.core.spaces.entities

/**
 * [Board] with fixed values
 */
class ConstBoard(
    private val id: Long,
    private val name: String,
    private val availableRoles: List<Role>,
    private val currentRoles: List<Role>,
    private val type: Board.Type,
    private val readInfo: BoardReadInfo,
    private val readable: Boolean,
    private val isChatRoom: Boolean
) : Board {
    override fun name(): String = name
    override fun id(): Long = id
    override fun availableRoles(): List<Role> = availableRoles
    override fun currentRoles(): List<Role> = currentRoles
    override fun type(): Board.Type = type
    override fun readInfo(): BoardReadInfo = readInfo
    override fun readable(): Boolean = readable
    override fun isChatRoom(): Boolean = isChatRoom
}
