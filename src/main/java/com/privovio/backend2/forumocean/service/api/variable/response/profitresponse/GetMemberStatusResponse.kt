/*
 * Gson model with one nullable isPrivate flag; reading accepts either "isPrivate" or "IsPrivate".
 */
package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

data class GetMemberStatusResponse(
    @SerializedName(value = "isPrivate", alternate = ["IsPrivate"])
    val isPrivate: Boolean?
)
