/*
 * Describes a forum board: its name and id, the roles it offers and holds, its type, read info,
 * readability and chat-room flag.
 */
package com.privovio.forum.core.spaces.entities

interface Board {

    fun name(): String

    fun id(): Long

    fun availableRoles(): List<Role>

    fun currentRoles(): List<Role>

    fun type(): Type

    fun readInfo(): BoardReadInfo

    fun readable(): Boolean

    fun isChatRoom(): Boolean

    enum class Type {
        DEFAULT,
        COLUMN_DEFAULT,
        VIP_DEFAULT,
        CUSTOM
    }
}
