package com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach

import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCachedRuleBundle
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter

/**
 * CMReach 本機儲存介面
 */
interface CmReachSharedPreferences {
    /**
     * 快取的 RuleBundle。
     */
    var cachedRuleBundle: CmReachCachedRuleBundle?

    /**
     * 每個 campaign 的本機頻控計數器。
     *
     * Key：campaignId
     */
    var campaignFreqCounters: Map<String, CmReachCampaignFreqCounter>

    /**
     * 渠道層（InApp）全域頻控計數器。
     */
    var channelFreqCounter: CmReachChannelFreqCounter?

    /**
     * 已顯示過的排程 campaign id。
     */
    var shownScheduledCampaignIds: Set<String>

    /**
     * 清除頻控狀態（campaignFreqCounters + channelFreqCounter + shownScheduledCampaignIds）。
     */
    fun clearFrequencyState()

    /**
     * 清除 RuleBundle 快取。
     * 頻控計數器保留。
     */
    fun clearRuleBundleCache()
}
