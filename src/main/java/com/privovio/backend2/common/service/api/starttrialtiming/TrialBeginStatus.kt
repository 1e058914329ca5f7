/*
 * Holds a trial-start check parsed by Gson, saying whether a trial may begin and how many seconds
 * remain; both values can be missing.
 */
package com.privovio.backend2.common.service.api.starttrialtiming

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

data class TrialBeginStatus(
    @SerializedName("CanTrial")
    val canTrial: Boolean?,

    @SerializedName("TrialRemainingSeconds")
    val trialRemainingSeconds: Int?,
) : CMoneyError()
