/*
 * Carries a yes-or-no flag for whether quota remains, together with the QuotaTrialUserType it
 * applies to.
 */
package com.privovio.publicfeature.domain.usecase.quotatrial.data

import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType

data class QuotaTrialConsumeResult(
    val hasQuotaRemaining: Boolean,
    val userType: QuotaTrialUserType
)
