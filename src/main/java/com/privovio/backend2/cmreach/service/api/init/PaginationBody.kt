/*
 * Carries paging data for a list response read by Gson.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

/**
 * Either field is null when the JSON leaves it out.
 */
data class PaginationBody(
    @SerializedName("nextCursor")
    val nextCursor: String?,
    @SerializedName("totalCount")
    val totalCount: Int?
)
