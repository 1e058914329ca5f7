package com.privovio.domain_logdatarecorder.data.api.log

/**
 * 列紀錄的 api log
 *
 * @property domain baseUrl
 * @property path sub path
 * @property userId 登入者
 * @property apiLogRequest api request log
 * @property apiLogResponse api response log
 * @property apiLogError api error log
 */
data class ApiLog(
    val domain: String,
    val path: String,
    val userId: String?,
    val apiLogRequest: ApiLogRequest?,
    val apiLogResponse: ApiLogResponse?,
    val apiLogError: ApiLogError?
)
