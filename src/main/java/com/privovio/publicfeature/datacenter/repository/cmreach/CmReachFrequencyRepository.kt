package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCampaignFreqCounter
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachChannelFreqCounter

/**
 * 推播頻次控制 Repository
 */
interface CmReachFrequencyRepository {

    /**
     * 取得頻道級別的頻次計數器
     *
     * @return 頻道計數器
     */
    suspend fun getChannelCounter(): CmReachChannelFreqCounter?

    /**
     * 更新頻道級別頻次計數器
     *
     * @param transform 轉換函數，接收舊值並回傳新值
     */
    suspend fun updateChannelCounter(transform: (CmReachChannelFreqCounter?) -> CmReachChannelFreqCounter)

    /**
     * 取得所有活動的頻次計數器
     *
     * @return 以 campaignId 為 key 的計數器 Map
     */
    suspend fun getCampaignCounters(): Map<String, CmReachCampaignFreqCounter>

    /**
     * 更新指定活動的頻次計數器
     *
     * @param campaignId 活動 ID
     * @param transform 轉換函數，接收舊值並回傳新值
     */
    suspend fun updateCampaignCounter(
        campaignId: String,
        transform: (CmReachCampaignFreqCounter?) -> CmReachCampaignFreqCounter
    )

    /**
     * 批次更新頻次計數器
     *
     * @param transform 轉換函數，接收舊值的整個 Map 並回傳新的整個 Map
     */
    suspend fun updateCampaignCounters(
        transform: (Map<String, CmReachCampaignFreqCounter>) -> Map<String, CmReachCampaignFreqCounter>
    )

    /**
     * 取得已展示過的排程推播 Campaign ID 清單
     *
     * @return 已展示過的 Campaign ID Set
     */
    suspend fun getShownScheduledCampaignIds(): Set<String>

    /**
     * 新增已展示過的排程推播 Campaign ID
     *
     * @param campaignId 排程推播 Campaign ID
     */
    suspend fun addShownScheduledCampaignId(campaignId: String)

    /**
     * 清除所有頻次計數資料
     */
    suspend fun clear()
}
