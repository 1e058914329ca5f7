package com.privovio.forum.core.ratings.entities

import com.privovio.forum.core.users.entities.User

/**
 * A review a member received, with its reviewer.
 */
interface MemberReview {
    fun user(): User
    fun updatedTime(): Long
    fun comment(): String
    fun score(): Int
}
