package com.privovio.forum.core.ratings.entities

/**
 * One member's review of another member.
 */
interface SpecificMemberReview {
    fun comment(): String
    fun score(): Int
    fun reviewTime(): Long
}
