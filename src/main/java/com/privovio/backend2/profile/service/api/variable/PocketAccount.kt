package com.privovio.backend2.profile.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * A securities account to link to the member.
 */
data class PocketAccount(
    @SerializedName("branchId")
    val branchId: String,
    @SerializedName("name")
    val name: String
)
