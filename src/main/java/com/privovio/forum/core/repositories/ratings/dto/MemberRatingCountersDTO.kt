/*
 * A member's rating as a Double with an Int counter beside it.
 */
package com.privovio.forum.core.repositories.ratings.dto


interface MemberRatingCountersDTO {
    fun rating() : Double

    fun counter() : Int
}
