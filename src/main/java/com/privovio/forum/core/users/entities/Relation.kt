/*
 * Models the follow and block relationship between two users and gives the state after a follow,
 * unfollow, block or unblock. Each transition is an exhaustive when, so a new constant must be
 * handled everywhere.
 */
package com.privovio.forum.core.users.entities

enum class Relation {
    NONE,
    FOLLOWING,
    FOLLOWER,
    MUTUAL_FOLLOWING,
    BLOCKING,
    BLOCKER,
    MUTUAL_BLOCKING;

    val isFollowing: Boolean
        get() = this === FOLLOWING || this === MUTUAL_FOLLOWING

    /**
     * Following leaves every blocking state untouched. From FOLLOWER it becomes MUTUAL_FOLLOWING.
     */
    fun toFollowState(): Relation {
        return when (this) {
            NONE -> FOLLOWING
            FOLLOWING -> FOLLOWING
            FOLLOWER -> MUTUAL_FOLLOWING
            MUTUAL_FOLLOWING -> MUTUAL_FOLLOWING
            BLOCKING -> BLOCKING
            BLOCKER -> BLOCKER
            MUTUAL_BLOCKING -> MUTUAL_BLOCKING
        }
    }

    /**
     * Unfollowing MUTUAL_FOLLOWING keeps the other side's follow and gives FOLLOWER.
     */
    fun toUnFollowState(): Relation {
        return when (this) {
            NONE -> NONE
            FOLLOWING -> NONE
            FOLLOWER -> FOLLOWER
            MUTUAL_FOLLOWING -> FOLLOWER
            BLOCKING -> BLOCKING
            BLOCKER -> BLOCKER
            MUTUAL_BLOCKING -> MUTUAL_BLOCKING
        }
    }

    /**
     * True for a block in either direction. isBlocked covers only the other side's block, and
     * isBlacking only this side's.
     */
    val isBlackingOrBLocking: Boolean
        get() = this === BLOCKING || this === MUTUAL_BLOCKING || this === BLOCKER
    val isBlocked: Boolean
        get() = this === BLOCKER || this === MUTUAL_BLOCKING
    val isBlacking: Boolean
        get() = this === BLOCKING || this === MUTUAL_BLOCKING

    /**
     * Blocking replaces every follow state with BLOCKING. From BLOCKER it becomes MUTUAL_BLOCKING.
     */
    fun toBlackState(): Relation {
        return when (this) {
            NONE -> BLOCKING
            FOLLOWING -> BLOCKING
            FOLLOWER -> BLOCKING
            MUTUAL_FOLLOWING -> BLOCKING
            BLOCKING -> BLOCKING
            BLOCKER -> MUTUAL_BLOCKING
            MUTUAL_BLOCKING -> MUTUAL_BLOCKING
        }
    }

    /**
     * Unblocking restores no follows: BLOCKING returns to NONE, and MUTUAL_BLOCKING to BLOCKER.
     */
    fun toUnBlackState(): Relation {
        return when (this) {
            NONE -> NONE
            FOLLOWING -> FOLLOWING
            FOLLOWER -> FOLLOWER
            MUTUAL_FOLLOWING -> MUTUAL_FOLLOWING
            BLOCKING -> NONE
            BLOCKER -> BLOCKER
            MUTUAL_BLOCKING -> BLOCKER
        }
    }
}
