/*
 * Request body carrying the chosen option id, which, unlike the response fields, is declared
 * non-null.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class VoteEventRequest(
    @SerializedName("optionId")
    val optionId: Int
)
