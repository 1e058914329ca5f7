/*
 * Serves the trial mechanism's data from three sources: remote config for settings, the trial web
 * service for reading and consuming quota, and local preferences for when each member last saw the
 * daily popup. Quota updates pass only through an in-memory shared flow: callers publish with
 * updateQuotaInformation and observe with getQuotaInformation. Config, web and preference access
 * runs on the compute dispatcher, and missing values become empty values, zero or false rather
 * than null.
 */
package com.privovio.publicfeature.datacenter.repository.trialmechanism

import com.privovio.backend2.trial.service.TrialWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getTrialMechanismSetting
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismQuota
import com.privovio.publicfeature.datacenter.repository.trialmechanism.data.RepoTrialMechanismSetting
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TrialMechanismRepositoryImpl(
    private val trialWeb: TrialWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TrialMechanismRepository {

    companion object {
        /**
         * In milliseconds; it limits only the consume request, not getRemainQuota.
         */
        private const val CONSUME_QUOTA_TIME_OUT = 5000L
    }

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, an
     * emit with no collectors is lost, and a new collector sees only later updates.
     */
    private val trialMechanismQuotaFlow = MutableSharedFlow<RepoTrialMechanismQuota>()

    override fun getQuotaInformation(): Flow<RepoTrialMechanismQuota> {
        return trialMechanismQuotaFlow.asSharedFlow()
    }

    override suspend fun updateQuotaInformation(trialMechanismQuota: RepoTrialMechanismQuota) {
        trialMechanismQuotaFlow.emit(trialMechanismQuota)
    }

    override suspend fun getTrialMechanismSetting(): RepoTrialMechanismSetting =
        withContext(dispatcherProvider.compute()) {
            val trialMechanismSetting =
                remoteConfigManager.getTrialMechanismSetting()
            val appEventListWeights = trialMechanismSetting.appEventListWeights.orEmpty()
            val trialKey = trialMechanismSetting.trialKey.orEmpty()
            val guestTrialKey = trialMechanismSetting.guestTrialKey.orEmpty()
            val showPopupEventList = trialMechanismSetting.showPopupEventList.orEmpty()
            // Passed through as is, unlike the fields above, which fall back to empty values when
            // the config leaves them null.
            val afterPopupCloseAction = trialMechanismSetting.afterPopupCloseAction

            RepoTrialMechanismSetting(
                eventWeights = appEventListWeights,
                trialKey = trialKey,
                guestTrialKey = guestTrialKey,
                showPopupEventList = showPopupEventList,
                afterPopupCloseAction = afterPopupCloseAction
            )
        }

    override suspend fun getRemainQuota(key: String): Result<Int> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a web failure so runCatching returns it as a failure Result,
                // while a successful answer without a quota reads as 0.
                trialWeb.getQuotaTime(key).getOrThrow().quota ?: 0
            }
        }

    override suspend fun consumeQuota(key: String): Result<Boolean> =
        withContext(dispatcherProvider.compute()) {
            // A thrown request error ends as a failure Result, but a timeout ends as
            // success(false), so callers can tell an error from a refusal.
            runCatching {
                // A timed-out or empty answer counts as not authorized
                withTimeoutOrNull(CONSUME_QUOTA_TIME_OUT) {
                    trialWeb.setQuotaUsageUse(key).getOrThrow().hasTrialAuth
                } ?: false
            }
        }

    override suspend fun getDailyPopupShownTime(memberId: String) =
        withContext(dispatcherProvider.compute()) {
            // A member with no stored time gets 0L.
            insecuritySharedPreferences.trialMechanismDailyPopupShownTimeMap[memberId] ?: 0L
        }

    override suspend fun setDailyPopupShownTime(memberId: String, timeMillis: Long) {
        withContext(dispatcherProvider.compute()) {
            // The whole map is copied, one entry is changed and the map is assigned back, so other
            // members' times are kept and the write goes through the property setter.
            val map = insecuritySharedPreferences.trialMechanismDailyPopupShownTimeMap.toMutableMap()
            map[memberId] = timeMillis
            insecuritySharedPreferences.trialMechanismDailyPopupShownTimeMap = map
        }
    }
}
