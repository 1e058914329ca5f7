package com.privovio.publicfeature.datacenter.repository.aichat.local.data

/**
 * AI Chat Holdings Suggestions Status
 *
 * 紀錄持股建議問題的狀態，包含過期時間與主分類類型。
 *
 * @property expireTimeInMillis 過期時間（millis）
 * @property fetchStatusCode 狀態碼，包含 ready/complete
 * @property cycleTypeCode 主分類類型碼，包含 DAILY/WEEKLY
 */
data class RepoAiChatHoldingsSuggestionsStatus(
    val expireTimeInMillis: Long,
    val fetchStatusCode: String,
    val cycleTypeCode: String? = null
) {
    companion object {
        /**
         * Expiry 0 is the epoch, so this default is already past its expiry time; it uses the
         * "ready" status and no cycle type.
         */
        internal val DEFAULT = RepoAiChatHoldingsSuggestionsStatus(0L, "ready", null)

        const val STATUS_READY = "ready"
        const val STATUS_COMPLETE = "complete"
        const val CYCLE_TYPE_DAILY = "DAILY"
        const val CYCLE_TYPE_WEEKLY = "WEEKLY"
    }
}
