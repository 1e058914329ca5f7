/*
 * Wraps the Expert list; the list and each of its elements may be null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse

import com.google.gson.annotations.SerializedName

data class ExpertRecommended(
    @SerializedName(value = "Experts", alternate = ["experts"])
    val experts: List<Expert?>?
)
