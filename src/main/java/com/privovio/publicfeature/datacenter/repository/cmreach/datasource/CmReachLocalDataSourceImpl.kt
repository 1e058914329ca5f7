/*
 * Stores reach-campaign state in CmReachSharedPreferences: a cached rule bundle, per-campaign and
 * channel frequency counters, and the set of shown scheduled campaign IDs. Every call first
 * switches to the provider's io() dispatcher with withContext, so the preference reads and writes
 * run off the caller's dispatcher. The update and add methods read the stored collection, build a
 * new one and write it back, while the save methods overwrite the stored value.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.CmReachSharedPreferences
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCachedRuleBundle
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter
import kotlinx.coroutines.withContext

/**
 * [CmReachLocalDataSource] 的 SharedPreferences 實作。
 */
class CmReachLocalDataSourceImpl(
    private val cmReachSharedPreferences: CmReachSharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CmReachLocalDataSource {

    override suspend fun getCachedRuleBundle(): CmReachCachedRuleBundle? = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.cachedRuleBundle
    }

    override suspend fun saveCachedRuleBundle(cached: CmReachCachedRuleBundle) = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.cachedRuleBundle = cached
    }

    override suspend fun getCampaignCounters(): Map<String, CmReachCampaignFreqCounter> = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.campaignFreqCounters
    }

    override suspend fun updateCampaignCounter(
        campaignId: String,
        counter: CmReachCampaignFreqCounter,
    ) = withContext(dispatcherProvider.io()) {
        val current = cmReachSharedPreferences.campaignFreqCounters
        // Adding a pair to a map replaces any entry with the same key, or adds a new one; e.g.
        // {"a"→c1, "b"→c2} plus ("a" to c3) becomes {"a"→c3, "b"→c2}.
        cmReachSharedPreferences.campaignFreqCounters = current + (campaignId to counter)
    }

    override suspend fun saveCampaignCounters(counters: Map<String, CmReachCampaignFreqCounter>) = withContext(dispatcherProvider.io()) {
        // Replaces the whole stored map and drops any campaign missing from counters, unlike
        // updateCampaignCounter, which keeps the other entries.
        cmReachSharedPreferences.campaignFreqCounters = counters
    }

    override suspend fun getChannelCounter(): CmReachChannelFreqCounter? = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.channelFreqCounter
    }

    override suspend fun updateChannelCounter(counter: CmReachChannelFreqCounter) = withContext(dispatcherProvider.io()) {
        // Overwrites the single stored channel counter, which is kept apart from the per-campaign
        // map.
        cmReachSharedPreferences.channelFreqCounter = counter
    }

    override suspend fun getShownScheduledCampaignIds(): Set<String> = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.shownScheduledCampaignIds
    }

    override suspend fun addShownScheduledCampaignId(campaignId: String) = withContext(dispatcherProvider.io()) {
        // Adding to a set leaves it unchanged when the ID is already present, so repeated calls
        // store only one copy.
        cmReachSharedPreferences.shownScheduledCampaignIds = cmReachSharedPreferences.shownScheduledCampaignIds + campaignId
    }

    override suspend fun clearFrequencyState() = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.clearFrequencyState()
    }

    override suspend fun clearCachedRuleBundle() = withContext(dispatcherProvider.io()) {
        cmReachSharedPreferences.clearRuleBundleCache()
    }
}
