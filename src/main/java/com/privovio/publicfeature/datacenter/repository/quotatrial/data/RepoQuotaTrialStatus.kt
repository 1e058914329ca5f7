/*
 * Trial quota status carrying the remaining quota as a plain count.
 */
package com.privovio.publicfeature.datacenter.repository.quotatrial.data

data class RepoQuotaTrialStatus(
    val remainingQuota:Int,
)
