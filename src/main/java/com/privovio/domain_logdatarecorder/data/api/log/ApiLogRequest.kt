package com.privovio.domain_logdatarecorder.data.api.log

/**
 * Api request log
 *
 * @property time ms timestamp
 * @property headers request headers
 * @property body request raw body
 * @property query query
 * @property action http method
 */
data class ApiLogRequest(
    val time: Long?,
    val headers: Map<String, String>?,
    val body: String?,
    val query: Map<String, String>?,
    val action: String?,
)
