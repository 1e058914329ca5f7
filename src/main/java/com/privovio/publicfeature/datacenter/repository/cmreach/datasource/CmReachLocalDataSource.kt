/*
 * Declares local storage for the cached rule bundle and for frequency-capping state: per-campaign
 * counters keyed by campaign id, one channel-wide counter, and the set of scheduled campaign ids
 * already shown.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.datasource

import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCachedRuleBundle
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter

/**
 * CR2 本地資料儲存：規則快取與頻控計數 counters。
 */
interface CmReachLocalDataSource {

    /**
     * The return type is nullable, so callers must handle the case where no bundle is cached.
     */
    suspend fun getCachedRuleBundle(): CmReachCachedRuleBundle?

    suspend fun saveCachedRuleBundle(cached: CmReachCachedRuleBundle)

    suspend fun clearCachedRuleBundle()

    suspend fun getCampaignCounters(): Map<String, CmReachCampaignFreqCounter>

    suspend fun saveCampaignCounters(counters: Map<String, CmReachCampaignFreqCounter>)

    /**
     * Writes the counter for a single campaign id, while saveCampaignCounters replaces the whole
     * map.
     */
    suspend fun updateCampaignCounter(campaignId: String, counter: CmReachCampaignFreqCounter)

    /**
     * The return type is nullable, since there may be no channel counter yet.
     */
    suspend fun getChannelCounter(): CmReachChannelFreqCounter?

    suspend fun updateChannelCounter(counter: CmReachChannelFreqCounter)

    suspend fun clearFrequencyState()

    /**
     * 取得已顯示過的排程 campaign IDs。
     */
    suspend fun getShownScheduledCampaignIds(): Set<String>

    /**
     * 追加單一已顯示排程 campaign ID。
     */
    suspend fun addShownScheduledCampaignId(campaignId: String)
}
