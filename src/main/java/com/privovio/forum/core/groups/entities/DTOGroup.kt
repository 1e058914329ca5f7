/*
 * A Group that forwards every accessor to its GroupDTO on each call, so the values are those of
 * the DTO when read, not copied at construction.
 */
package com.privovio.forum.core.groups.entities

import com.privovio.forum.core.repositories.groups.GroupDTO

/**
 * A [Group] read from its [GroupDTO].
 */
class DTOGroup(private val dto: GroupDTO) : Group {
    override fun id(): Long = dto.id()
    override fun position(): GroupPosition = dto.position()
    override fun isPublic(): Boolean = dto.isPublic()
    override fun name(): String = dto.name()
    override fun imageUrl(): String = dto.imageUrl()
    override fun description(): String = dto.description()
    override fun memberCount(): Int = dto.memberCount()
}
