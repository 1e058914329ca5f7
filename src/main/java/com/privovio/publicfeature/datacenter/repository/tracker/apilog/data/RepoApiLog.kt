package com.privovio.publicfeature.datacenter.repository.tracker.apilog.data

/**
 * api log 實體
 *
 * @property request 請求資訊
 * @property response 回應資訊
 * @property additionalInfo 額外資訊
 * @property message 訊息，預設為空字串
 */
data class RepoApiLog(
    val request: RepoApiLogRequest,
    val response: RepoApiLogResponse,
    val additionalInfo: RepoApiLogAdditionalInfo,
    val message: String = ""
)
