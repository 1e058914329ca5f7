/*
 * Result of consuming trial quota, reporting whether any quota still remains.
 */
package com.privovio.publicfeature.datacenter.repository.quotatrial.data

data class RepoQuotaTrialConsumeResult(
    val hasQuotaRemaining:Boolean
)
