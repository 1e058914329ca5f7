/*
 * Stores and reads the progress of a stock health-check trial activity, with the activity's
 * setting taken from remote config and the per-member progress kept in a local DAO under the
 * current user's member id. Each method moves to the IO dispatcher and wraps its work in
 * runCatching, so exceptions come back as failed Results instead of being thrown. Reads accept a
 * missing user, but the write needs one.
 */
package com.privovio.publicfeature.datacenter.repository.stock.healthcheck

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckDao
import com.privovio.publicfeature.datacenter.db.stock.healthcheck.StockHealthCheckEntity
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getStockCheckTrialActivitySetting
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivityData
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivitySetting
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import kotlinx.coroutines.withContext

internal class StockHealthCheckRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val stockHealthCheckDao: StockHealthCheckDao,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockHealthCheckRepository {
    /**
     * Builds the repository view of the remote trial-activity setting, and a failure reading
     * remote config becomes a failed Result.
     */
    override suspend fun getTrialActivitySetting(): Result<RepoStockHealthCheckTrialActivitySetting> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val setting = remoteConfigManager.getStockCheckTrialActivitySetting()
                // A null enable flag counts as disabled, so a config without the flag turns the
                // activity off, while every other field passes through unchanged and may stay
                // null.
                RepoStockHealthCheckTrialActivitySetting(
                    enable = setting.enable ?: false,
                    id = setting.id,
                    title = setting.title,
                    image = setting.image,
                    content = setting.content,
                    confirmButtonText = setting.confirmButtonText,
                    trialTimes = setting.trialTimes
                )
            }
        }

    /**
     * Succeeds with null in two cases: no user information is available, or the DAO has no row for
     * that member.
     */
    override suspend fun getTrialActivityData(): Result<RepoStockHealthCheckTrialActivityData?> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A failed user lookup yields no data rather than a failure
                val information = userRepository.getUserInformation().getOrNull()

                // Without user information there is no member id to look up, so the DAO is never
                // queried.
                if (information == null) null
                else {
                    stockHealthCheckDao
                        .getMemberStockHealthCheckEntity(information.memberId)
                        ?.let {
                            RepoStockHealthCheckTrialActivityData(
                                lastFinishedActivityId = it.lastFinishedActivityId,
                                remainTrialTimes = it.remainTrialTimes,
                                lastUpdateTrialTimesTime = it.lastUpdateTrialTimesTime
                            )
                        }
                }
            }
        }

    override suspend fun updateTrialActivityData(data: RepoStockHealthCheckTrialActivityData): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // Unlike the read path, a failed user lookup is rethrown here, so the Result fails
                // and no row is written.
                val information = userRepository.getUserInformation().getOrThrow()
                val entity = StockHealthCheckEntity(
                    memberId = information.memberId,
                    lastFinishedActivityId = data.lastFinishedActivityId,
                    remainTrialTimes = data.remainTrialTimes,
                    lastUpdateTrialTimesTime = data.lastUpdateTrialTimesTime
                )
                // The member id comes from the current user rather than from data, so the caller
                // can only write progress for the signed-in member.
                stockHealthCheckDao.insert(entity)
            }
        }
}
