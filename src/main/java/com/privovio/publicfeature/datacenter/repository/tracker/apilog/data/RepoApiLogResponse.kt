package com.privovio.publicfeature.datacenter.repository.tracker.apilog.data

/**
 * Response 實體資訊
 *
 * @property timeAt 回應時間
 * @property statusCode 回應的狀態碼
 */
data class RepoApiLogResponse(
    val timeAt: Long,
    val statusCode: Int,
)
