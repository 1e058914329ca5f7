/*
 * Holds club fields that are never null. ClubApiRepository fills absent values with -999, "",
 * false or 0.
 */
package com.privovio.forum.core.repositories.club

data class RecommendedClubDTO(
    val id: Int,
    val name: String,
    val needReview: Boolean,
    val description: String,
    val underReview: Boolean,
    val imgURL: String,
    val memberCount: Int
)
