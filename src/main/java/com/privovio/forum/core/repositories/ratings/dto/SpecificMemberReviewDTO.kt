/*
 * The review that one author gave one member, as getMemberReview returns it.
 */
package com.privovio.forum.core.repositories.ratings.dto


interface SpecificMemberReviewDTO {
    fun comment() : String

    fun score() : Int

    fun reviewTime() : Long
}
