package com.privovio.publicfeature.datacenter.repository.tracker.apilog.data

/**
 * Request 紀錄實體
 *
 * @property timeAt 發送時間
 * @property method 請求方法
 * @property domain 請求的 domain
 * @property path 請求的 api path
 * @property header 請求的 header
 * @property query 請求的 query
 * @property body 請求的 body
 */
data class RepoApiLogRequest(
    val timeAt: Long,
    val method: String,
    val domain: String,
    val path: String,
    val header: String,
    val query: String,
    val body: String,
)
