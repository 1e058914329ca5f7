/*
 * The top-level response Gson builds from JSON, nesting campaigns, paging, caps and keyed default
 * content in one object.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Both collections may be null rather than empty when their keys are missing.
 */
data class RuleBundleResponseBody(
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("requestId")
    val requestId: String?,
    @SerializedName("serverTimeMs")
    val serverTimeMs: Long?,
    @SerializedName("campaigns")
    val campaigns: List<CampaignBody>?,
    @SerializedName("pagination")
    val pagination: PaginationBody?,
    @SerializedName("caps")
    val caps: CapsBody?,
    @SerializedName("defaults")
    val defaults: Map<String, CampaignContentBody>?
)
