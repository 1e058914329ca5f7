/*
 * Declares the quota-trial operations: looking up a trial's key by name and user type, and reading
 * or consuming quota for a key, with the two quota calls reporting failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.quotatrial

import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType
import com.privovio.publicfeature.datacenter.repository.quotatrial.data.RepoQuotaTrialConsumeResult
import com.privovio.publicfeature.datacenter.repository.quotatrial.data.RepoQuotaTrialStatus

interface QuotaTrialRepository {

    suspend fun consumeQuota(key: String): Result<RepoQuotaTrialConsumeResult>

    suspend fun getQuotaStatus(key: String): Result<RepoQuotaTrialStatus>

    fun getQuotaTrialKey(
        quotaTrialName: String,
        userType: QuotaTrialUserType
    ): String?
}
