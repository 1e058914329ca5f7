/*
 * Backs quota trials with two sources: remote config supplies the key for a named trial and user
 * type, and TrialWeb reports or consumes quota for a key. A key from getQuotaTrialKey can then be
 * passed to getQuotaStatus or consumeQuota. Both TrialWeb calls run on the io dispatcher and turn
 * any thrown error into a failed Result instead of propagating it.
 */
package com.privovio.publicfeature.datacenter.repository.quotatrial

import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialUserType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getQuotaTrialConfig
import com.privovio.publicfeature.datacenter.repository.quotatrial.data.RepoQuotaTrialConsumeResult
import com.privovio.publicfeature.datacenter.repository.quotatrial.data.RepoQuotaTrialStatus
import kotlinx.coroutines.withContext

class QuotaTrialRepositoryImpl(
    private val trialWeb: TrialWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : QuotaTrialRepository {

    override suspend fun consumeQuota(key: String): Result<RepoQuotaTrialConsumeResult> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val useResult = trialWeb.setQuotaUsageUse(key).getOrThrow()
                // A null hasTrialAuth is reported as an unsuccessful consumption (false), not as a
                // failed Result.
                val isSuccess = useResult.hasTrialAuth
                return@runCatching RepoQuotaTrialConsumeResult(
                    isSuccess ?: false
                )
            }
        }
    }

    override suspend fun getQuotaStatus(key: String): Result<RepoQuotaTrialStatus> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // A response with a null quota maps to a status of 0 rather than to an error.
                val status = trialWeb.getQuotaTime(key).getOrThrow()
                return@runCatching RepoQuotaTrialStatus(
                    status.quota ?: 0
                )
            }
        }
    }

    override fun getQuotaTrialKey(
        quotaTrialName: String,
        userType: QuotaTrialUserType
    ): String? {
        val quotaTrialConfig = remoteConfigManager.getQuotaTrialConfig()
        val quotaTrialList = when (userType) {
            is QuotaTrialUserType.Guest -> quotaTrialConfig.guest
            is QuotaTrialUserType.Free -> quotaTrialConfig.free
            is QuotaTrialUserType.Vip -> quotaTrialConfig.vip
        }
        // Returns null when the list for that user type is null or empty, or has no entry with a
        // matching name. When names repeat, the first matching entry's key wins.
        return quotaTrialList?.firstOrNull {
            it.quotaTrialName == quotaTrialName
        }?.key
    }
}
