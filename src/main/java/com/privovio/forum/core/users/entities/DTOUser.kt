/*
 * Joins a UserDTO with separately known values: relation, channelId, isKol and isColumnist return
 * the constructor arguments, and every other User field is read from the dto on each call.
 * channelId must come from the caller because UserDTO has no such field.
 */
package com.privovio.forum.core.users.entities

import com.privovio.forum.core.repositories.users.dto.UserDTO

/**
 * A [User] read from its [UserDTO] with the relation, channel and roles looked up beside it.
 */
class DTOUser(
    private val dto: UserDTO,
    private val relation: Relation,
    private val channelId: Long,
    private val isKol: Boolean,
    private val isColumnist: Boolean
) : User {
    override fun id(): Long = dto.id()
    override fun channelId(): Long = channelId
    override fun nickName(): String = dto.nickName()
    override fun headImageUrl(): String = dto.headImageUrl()
    override fun biography(): String = dto.biography()
    override fun isBindingCellphone(): Boolean = dto.isBindingCellphone()
    override fun level(): Int = dto.level()
    override fun relation(): Relation = relation
    override fun type(): User.Type = dto.type()
    override fun equippedBadgeId(): Int = dto.equippedBadgeId()
    override fun isKol(): Boolean = isKol
    override fun isColumnist(): Boolean = isColumnist
}
