/*
 * Holds one stock's id, name, business focus, industry status and industry leader, each of which
 * may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.data

data class Dtno14134073(
    val stockId: String?,
    val stockName: String?,
    val businessFocus: String?,
    val industryStatus: String?,
    val industryLeader: String?
)
