/*
 * Returns each SpaceDTO value exactly as passed to the constructor. Backend2SpaceDTO works myRole
 * out from the member's role ids on each call, but here myRole is fixed at construction, and
 * nothing checks that it appears in availableRoles or agrees with isRequested.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role

/**
 * [SpaceDTO] with fixed values
 */
class ConstSpaceDTO(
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
) : SpaceDTO {
    override fun id(): Long = id
    override fun name(): String = name
    override fun description(): String = description
    override fun memberCount(): Int = memberCount
    override fun imageUrl(): String = imageUrl
    override fun joinType(): JoinType = joinType
    override fun myRole(): Role = myRole
    override fun availableRoles(): List<Role> = availableRoles
    override fun isRequested(): Boolean = isRequested
    override fun createdTime(): Long = createdTime
}
