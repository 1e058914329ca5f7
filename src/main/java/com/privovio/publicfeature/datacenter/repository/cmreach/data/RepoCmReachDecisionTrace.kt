package com.privovio.publicfeature.datacenter.repository.cmreach.data

import com.google.gson.annotations.SerializedName

/**
 * 決策追溯記錄，記錄引擎的決策過程。
 */
data class RepoCmReachDecisionTrace(
    /**
     * 請求 ID。
     */
    @SerializedName("requestId")
    val requestId: String,
    /**
     * 決策時間（ms）。
     */
    @SerializedName("decisionTimeMs")
    val decisionTimeMs: Long,
    /**
     * 決策結果。
     */
    @SerializedName("result")
    val result: String,
    /**
     * 被選中的 campaignId。
     */
    @SerializedName("campaignId")
    val campaignId: String?,
    /**
     * matched 的 outcome content ID。
     */
    @SerializedName("outcomeContentId")
    val outcomeContentId: String?,
    /**
     * 原因描述。
     */
    @SerializedName("reason")
    val reason: String?,
    /**
     * 請求的 placement 代碼。
     */
    @SerializedName("placement")
    val placement: String?,
    /**
     * 被拒絕的 campaignId 清單。
     */
    @SerializedName("rejectedCampaignIds")
    val rejectedCampaignIds: List<String>?,
    /**
     * decision 當下使用的 member ID。
     */
    @SerializedName("memberId")
    val memberId: Long? = null,
)
