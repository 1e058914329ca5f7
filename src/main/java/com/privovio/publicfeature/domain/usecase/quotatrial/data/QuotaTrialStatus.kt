/*
 * Holds a remaining quota count as an Int, alongside the QuotaTrialUserType it belongs to.
 */
package com.privovio.publicfeature.domain.usecase.quotatrial.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType

data class QuotaTrialStatus(
    val remainingQuota: Int,
    val userType: QuotaTrialUserType
)
