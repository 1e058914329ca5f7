/*
 * Presents an OfficialUser as a User: the id and channel id are both the official's id, and the
 * biography is its description. The remaining fields are constants: level 0, badge -1, no phone
 * binding, not kol and not columnist.
 */
package com.privovio.forum.core.users.entities

import com.privovio.forum.core.officials.entities.OfficialUser

/**
 * An official account shown as an article author: its name and image, type OFFICIAL, no relation.
 */
class OfficialUserImpl(private val official: OfficialUser) : User {
    override fun id(): Long = official.id()
    override fun channelId(): Long = official.id()
    override fun nickName(): String = official.name()
    override fun headImageUrl(): String = official.headImageUrl()
    override fun biography(): String = official.description()
    override fun isBindingCellphone(): Boolean = false
    override fun level(): Int = 0
    override fun relation(): Relation = Relation.NONE
    override fun type(): User.Type = User.Type.OFFICIAL
    override fun equippedBadgeId(): Int = -1
    override fun isKol(): Boolean = false
    override fun isColumnist(): Boolean = false
}
