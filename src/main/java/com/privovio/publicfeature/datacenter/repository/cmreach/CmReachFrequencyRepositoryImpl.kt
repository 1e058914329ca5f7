/*
 * Serializes the read-modify-write updates of per-campaign counters, the channel counter and the
 * shown scheduled campaign ids over the local data source, using a single mutex. Reads call the
 * data source directly without taking the lock.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachLocalDataSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * CmReach 推播頻率 Repository 實作類別。
 *
 * 此類別負責管理所有與 CmReach 推播頻率相關的本機資料操作，
 * 並透過 Mutex 進行併發控制。
 *
 * @property localDataSource CmReach 的本機資料存取介面，用於持久化頻率資料
 *
 * 使用場景：
 * - 管理每個 Campaign 的頻率計數器
 * - 管理全域頻率計數器
 * - 記錄已顯示的排程 Campaign
 */
internal class CmReachFrequencyRepositoryImpl(
    private val localDataSource: CmReachLocalDataSource
) : CmReachFrequencyRepository {

    /**
     * 頻率數據變更的互斥鎖。
     * 確保所有寫入操作的原子性，避免競態條件。
     */
    private val frequencyMutex = Mutex()

    override suspend fun getCampaignCounters(): Map<String, CmReachCampaignFreqCounter> {
        return localDataSource.getCampaignCounters()
    }

    override suspend fun updateCampaignCounter(
        campaignId: String,
        transform: (CmReachCampaignFreqCounter?) -> CmReachCampaignFreqCounter
    ) {
        // The read, transform and write all run under the lock, so two concurrent updates to the
        // same campaign cannot both read the same old value and lose an increment.
        frequencyMutex.withLock {
            val current = localDataSource.getCampaignCounters()[campaignId]
            // `current` is null when no counter is stored for `campaignId`; the transform must
            // then build one.
            val updated = transform(current)
            localDataSource.updateCampaignCounter(campaignId, updated)
        }
    }

    override suspend fun updateCampaignCounters(
        transform: (Map<String, CmReachCampaignFreqCounter>) -> Map<String, CmReachCampaignFreqCounter>
    ) {
        frequencyMutex.withLock {
            val current = localDataSource.getCampaignCounters()
            val updated = transform(current)
            // The map returned by the transform is passed whole to `saveCampaignCounters`.
            localDataSource.saveCampaignCounters(updated)
        }
    }

    override suspend fun getChannelCounter(): CmReachChannelFreqCounter? {
        return localDataSource.getChannelCounter()
    }

    override suspend fun updateChannelCounter(
        transform: (CmReachChannelFreqCounter?) -> CmReachChannelFreqCounter
    ) {
        frequencyMutex.withLock {
            // `current` is null if no channel counter has been stored yet.
            val current = localDataSource.getChannelCounter()
            val updated = transform(current)
            localDataSource.updateChannelCounter(updated)
        }
    }

    override suspend fun getShownScheduledCampaignIds(): Set<String> {
        return localDataSource.getShownScheduledCampaignIds()
    }

    override suspend fun addShownScheduledCampaignId(campaignId: String) {
        // Takes the same lock as the counter updates, so this write is ordered with them.
        frequencyMutex.withLock {
            localDataSource.addShownScheduledCampaignId(campaignId)
        }
    }

    override suspend fun clear() {
        // Holding the lock keeps the clear from landing between another update's read and its
        // write.
        frequencyMutex.withLock {
            localDataSource.clearFrequencyState()
        }
    }
}
