/*
 * One review in a member's list: user id, update time, comment and Int score.
 */
package com.privovio.forum.core.repositories.ratings.dto


interface MemberReviewDTO {
    fun userId() : Long

    fun updatedTime() : Long

    fun comment() : String

    fun score() : Int
}
