/*
 * Gson-mapped response carrying a single nullable id string.
 */
package com.privovio.backend2.forumocean.service.api.stockholding

import com.google.gson.annotations.SerializedName

data class CreateStockHoldingGroupResponse(
    @SerializedName("id")
    val id: String?
)
