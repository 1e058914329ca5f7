/*
 * Returns each Space value exactly as passed to the constructor and checks nothing, so myRole need
 * not be in availableRoles. DTOSpace asks its SpaceDTO on every call, but a ConstSpace keeps the
 * same references for its whole life.
 */
package com.privovio.forum.core.spaces.entities

/**
 * [Space] with fixed values
 */
class ConstSpace(
    private val id: Long,
    private val name: String,
    private val description: String,
    private val memberCount: Int,
    private val imageUrl: String,
    private val joinType: JoinType,
    private val myRole: Role,
    private val availableRoles: List<Role>,
    private val isRequested: Boolean,
    private val createdTime: Long
) : Space {
    override fun name(): String = name
    override fun description(): String = description
    override fun imageUrl(): String = imageUrl
    override fun id(): Long = id
    override fun memberCount(): Int = memberCount
    override fun createdTime(): Long = createdTime
    override fun myRole(): Role = myRole
    override fun availableRoles(): List<Role> = availableRoles
    override fun joinType(): JoinType = joinType
    override fun isRequested(): Boolean = isRequested
}
