/*
 * Holds one row of this table: a single date string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno140148869.data

data class Dtno140148869(
    /**
     * 日期
     */
    val date: String
)
