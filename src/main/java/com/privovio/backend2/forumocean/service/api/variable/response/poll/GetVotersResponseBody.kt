/*
 * Gson model for a list of voters as Long values plus a hasNext flag. Either field is null when
 * the JSON omits it, since Gson skips Kotlin null checks.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.poll

import com.google.gson.annotations.SerializedName

data class GetVotersResponseBody(
    @SerializedName(value = "voters", alternate = ["Voters"])
    val voters: List<Long>?,
    @SerializedName(value = "hasNext", alternate = ["HasNext"])
    val hasNext: Boolean?
)
