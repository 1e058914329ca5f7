package com.privovio.backend2.centralfile.service

/**
 * 呼叫 [CentralFileService] 所發生之例外處理。
 */
class CentralFileException(
    /**
     * http response http status. e.g 404 (not found), 200 (ok)...
     */
    val httpStatus: Int,
    /**
     * http message body, maybe null.
     */
    val errorBody: String? = null
) : Exception("CentralFileService error, httpStatus=$httpStatus")
