/*
 * Holds a user's vote statistic and last participated event id, both nullable.
 */
package com.privovio.forum.core.repositories.guessstock.dto

data class UserInfoDTO(
    val userVote: StockOptionStatisticDTO?,
    val lastParticipatedEventId: String?
)
