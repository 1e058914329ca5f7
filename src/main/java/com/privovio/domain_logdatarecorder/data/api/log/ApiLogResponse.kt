package com.privovio.domain_logdatarecorder.data.api.log

/**
 * http response log
 *
 * @property time ms timestamp
 * @property statusCode server http response code
 */
data class ApiLogResponse(
    val time: Long?,
    val statusCode: Int?
)
