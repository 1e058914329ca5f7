/*
 * Request model whose one field is the query date string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data

data class Dtno59090301Request(
    /**
     * 查詢日期
     */
    val date: String
)
