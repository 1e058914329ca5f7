/*
 * Public contract for trial quotas: callers pass a feature key, the default arguments turn it into
 * a url under the trial domain, and the implementation answers with a Result.
 */
package com.privovio.backend2.trial.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.trial.service.api.quota.GetQuotaTimeResponseBody
import com.privovio.backend2.trial.service.api.quota.SetQuotaUsageUseResponseBody

/**
 * 功能試用次數 ([key] 為功能)
 */
interface TrialWeb {

    /**
     * The default domain reads manager.trialSettingAdapter on every call that omits domain. For
     * key "x" and domain "d/", the quota url is "d/TrialService/Quota/x".
     */
    val manager: GlobalBackend2Manager

    /**
     * 剩餘試用次數
     */
    suspend fun getQuotaTime(
        key: String,
        domain: String = manager.trialSettingAdapter.domain,
        url: String = domain + "TrialService/Quota/$key"
    ): Result<GetQuotaTimeResponseBody>

    /**
     * 使用一次試用
     */
    suspend fun setQuotaUsageUse(
        key: String,
        domain: String = manager.trialSettingAdapter.domain,
        url: String = domain + "TrialService/Quota/$key/Use"
    ): Result<SetQuotaUsageUseResponseBody>
}
