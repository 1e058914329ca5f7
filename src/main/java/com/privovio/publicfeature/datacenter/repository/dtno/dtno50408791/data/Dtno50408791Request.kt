package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data

/**
 * 查詢參數(@stockIds可傳入數個股票)
 *
 * @property stockIds 股票id
 */
data class Dtno50408791Request(
    val stockIds: List<String>
)
