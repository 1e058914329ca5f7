/*
 * Forwards the average rating and the review count to the DTO on each call.
 */
package com.privovio.forum.core.ratings.entities

import com.privovio.forum.core.repositories.ratings.dto.MemberRatingCountersDTO

class DTOMemberRatingCounters(private val source: MemberRatingCountersDTO) : MemberRatingCounters {
    override fun rating(): Double = source.rating()
    override fun counter(): Int = source.counter()
}
