/*
 * Maps a member id to a total win count held as a Long; both are nullable.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class WinCountResponse(
    @SerializedName("memberId")
    val memberId: Int?,
    @SerializedName("totalWins")
    val totalWins: Long?
)
