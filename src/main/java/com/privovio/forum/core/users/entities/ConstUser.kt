/*
 * Holds user fields given at construction and returns each one unchanged through the User getters.
 * Every argument has a default, so callers name only what they need.
 */
package com.privovio.forum.core.users.entities

/**
 * With no arguments it answers every getter exactly as DummyUser does: -1 ids, empty strings,
 * false flags, level 0, Relation.NONE and User.Type.USER.
 */
class ConstUser(
    private val id: Long = -1L,
    private val channelId: Long = -1L,
    private val nickName: String = "",
    private val headImageUrl: String = "",
    private val biography: String = "",
    private val isBindingCellphone: Boolean = false,
    private val level: Int = 0,
    private val relation: Relation = Relation.NONE,
    private val type: User.Type = User.Type.USER,
    private val equippedBadgeId: Int = -1,
    private val isKol: Boolean = false,
    private val isColumnist: Boolean = false
) : User {
    override fun id(): Long {
        return id
    }

    override fun channelId(): Long {
        return channelId
    }

    override fun nickName(): String {
        return nickName
    }

    override fun headImageUrl(): String {
        return headImageUrl
    }

    override fun biography(): String {
        return biography
    }

    override fun isBindingCellphone(): Boolean {
        return isBindingCellphone
    }

    override fun level(): Int {
        return level
    }

    override fun relation(): Relation {
        return relation
    }

    override fun type(): User.Type {
        return type
    }

    override fun equippedBadgeId(): Int {
        return equippedBadgeId
    }

    override fun isKol(): Boolean {
        return isKol
    }

    override fun isColumnist(): Boolean {
        return isColumnist
    }
}
