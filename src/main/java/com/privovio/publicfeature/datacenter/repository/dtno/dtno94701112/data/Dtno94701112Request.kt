/*
 * Request model holding just the query date for this table.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data

data class Dtno94701112Request(
    /**
     * 查詢日期
     */
    val date: String
)
