package com.privovio.domain_logdatarecorder.data.api.log

/**
 * Api error log
 *
 * @property time ms single timestamp
 * @property errorMsg error msg log, usually error body
 * @property errorCode app side define
 * @property statusCode server response http code
 * @property errorPoint error point, 1: back-end, 2: front-end
 */
data class ApiLogError(
    val time: Long?,
    val errorMsg: String?,
    val errorCode: Int?,
    val statusCode: Int?,
    val errorPoint: Int?
) {
    /**
     * Values for errorPoint: 1 when the error comes from the server, 2 when from the client.
     */
    companion object {
        const val ERROR_POINT_SERVER = 1
        const val ERROR_POINT_CLIENT = 2
    }
}
