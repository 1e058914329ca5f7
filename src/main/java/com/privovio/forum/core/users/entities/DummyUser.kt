/*
 * Supplies a placeholder User whose getters return constants: -1 for id, channel id and badge id,
 * empty strings, false flags, level 0, Relation.NONE and User.Type.USER. It keeps no state, so
 * every instance answers the same.
 */
package com.privovio.forum.core.users.entities

class DummyUser : User {
    override fun nickName(): String {
        return ""
    }

    override fun headImageUrl(): String {
        return ""
    }

    override fun biography(): String {
        return ""
    }

    override fun relation(): Relation {
        return Relation.NONE
    }

    override fun type(): User.Type {
        return User.Type.USER
    }

    override fun channelId(): Long {
        return -1
    }

    override fun equippedBadgeId(): Int {
        return -1
    }

    override fun id(): Long {
        return -1
    }

    override fun isBindingCellphone(): Boolean {
        return false
    }

    override fun level(): Int {
        return 0
    }

    override fun isColumnist(): Boolean {
        return false
    }

    override fun isKol(): Boolean {
        return false
    }
}
