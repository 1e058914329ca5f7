/*
 * Answers each Space call by asking the wrapped SpaceDTO again and keeps no copy; with a
 * Backend2SpaceDTO behind it, myRole and availableRoles are rebuilt from the group data every
 * time.
 */
package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO

/**
 * 以 [SpaceDTO] 實做 [Space]
 */
class DTOSpace(private val entity: SpaceDTO) : Space {
    override fun name(): String = entity.name()
    override fun description(): String = entity.description()
    override fun imageUrl(): String = entity.imageUrl()
    override fun id(): Long = entity.id()
    override fun memberCount(): Int = entity.memberCount()
    override fun createdTime(): Long = entity.createdTime()
    override fun myRole(): Role = entity.myRole()
    override fun availableRoles(): List<Role> = entity.availableRoles()
    override fun joinType(): JoinType = entity.joinType()
    override fun isRequested(): Boolean = entity.isRequested()
}
