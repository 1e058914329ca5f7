/*
 * Holds one rejected item from a batch result, mapped from JSON fields "id" and "reason".
 */
package com.privovio.backend2.cmreach.service.api.common

import com.google.gson.annotations.SerializedName

data class RejectedItemBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("reason")
    val reason: String?
)
