/*
 * Wraps one stock ID string as the only field of the request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data

/**
 * As a data class, requests with equal stockId compare equal.
 */
data class Dtno22035641Request(
    /**
     * 股票代碼
     */
    val stockId:String
)
