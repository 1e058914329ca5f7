/*
 * Holds one recommended club's details as GetRecommendClubs returns them.
 */
package com.privovio.forum.core.club

data class RecommendClub(
    val id: Int,
    val name: String,
    val needReview: Boolean,
    val description: String,
    val underReview: Boolean,
    val imgURL: String,
    val memberCount: Int
)
