package com.privovio.forum.core.spaces.entities

/**
 * 社團 (space): what it shows and the asking member's place in it.
 */
interface Space {

    fun name(): String

    fun description(): String

    fun imageUrl(): String

    fun id(): Long

    fun memberCount(): Int

    fun createdTime(): Long

    /**
     * The asking member's role in this space
     */
    fun myRole(): Role

    /**
     * Every role this space defines
     */
    fun availableRoles(): List<Role>

    fun joinType(): JoinType

    /**
     * Whether the asking member has asked to join and waits for approval
     */
    fun isRequested(): Boolean
}
