package com.privovio.backend2.trial.service.api.quota

import com.google.gson.annotations.SerializedName

/**
 * How many trial uses of a feature are left.
 */
data class GetQuotaTimeResponseBody(
    @SerializedName("quota")
    val quota: Int?
)

/**
 * Whether the use just spent granted a trial.
 */
data class SetQuotaUsageUseResponseBody(
    @SerializedName("hasTrialAuth")
    val hasTrialAuth: Boolean?
)
