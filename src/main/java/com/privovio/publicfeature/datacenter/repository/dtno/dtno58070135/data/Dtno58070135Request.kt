/*
 * Request model carrying only the query date for this table.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data

data class Dtno58070135Request(
    /**
     * 查詢日期
     */
    val date: String
)
