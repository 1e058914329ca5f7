/*
 * Defines the read-only user profile that ConstUser, DummyUser and DTOUser implement. Type tells
 * ordinary users from official accounts.
 */
package com.privovio.forum.core.users.entities

interface User {
    fun id(): Long

    fun channelId(): Long

    fun nickName(): String

    fun headImageUrl(): String

    fun biography(): String

    fun isBindingCellphone(): Boolean

    fun level(): Int

    fun relation(): Relation

    fun type(): Type

    fun equippedBadgeId(): Int

    fun isKol(): Boolean

    fun isColumnist(): Boolean

    enum class Type {
        USER,
        OFFICIAL
    }
}
