/*
 * Request model holding the single query date for this table.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data

data class Dtno27211262Request(
    /**
     * 查詢日期
     */
    val date: String
)
