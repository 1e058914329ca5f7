package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachDecisionTrace

/**
 * 決策追蹤資料，用於問題排查與除錯。
 *
 * @property traceId 追蹤 ID。
 * @property requestId 對應的 estimate 請求 ID。
 * @property decisionTimeMs 決策發生時間（milliseconds）。
 * @property result 決策結果（[RESULT_PASS]/[RESULT_FAIL]/[RESULT_SKIPPED]）。
 * @property campaignId 命中的 campaign ID；無命中時為 null。
 * @property outcomeContentId 選出的 outcome ID；無 outcome 時為 null。
 * @property reason 決策原因；可為 null。
 * @property placement 本次決策的 placement；可為 null。
 * @property rejectedCampaignIds 被拒絕的 campaign IDs 清單。
 */
data class CmReachDecisionTrace(
    val traceId: String,
    val requestId: String,
    val decisionTimeMs: Long,
    val result: String,
    val campaignId: String?,
    val outcomeContentId: String?,
    val reason: String?,
    val placement: String?,
    val rejectedCampaignIds: List<String>,
) {
    /**
     * result is a plain String, so these constants are not enforced; any text is stored as given.
     */
    companion object {
        /*** 決策結果：通過 */
        internal const val RESULT_PASS = "PASS"

        /*** 決策結果：失敗 */
        internal const val RESULT_FAIL = "FAIL"

        /*** 決策結果：略過 */
        internal const val RESULT_SKIPPED = "SKIPPED"

        /**
         * Domain Model → Repository Model (DataCenter)
         */
        internal fun CmReachDecisionTrace.toRepoModel(memberId: Long?): RepoCmReachDecisionTrace {
            // The traceId is not passed on, so the stored record has no trace ID.
            // The member ID comes from the caller and may be null.
            return RepoCmReachDecisionTrace(
                requestId = requestId,
                decisionTimeMs = decisionTimeMs,
                result = result,
                campaignId = campaignId,
                outcomeContentId = outcomeContentId,
                reason = reason,
                placement = placement,
                rejectedCampaignIds = rejectedCampaignIds,
                memberId = memberId,
            )
        }
    }
}
