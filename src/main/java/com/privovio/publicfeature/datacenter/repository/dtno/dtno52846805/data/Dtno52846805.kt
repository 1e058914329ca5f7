/*
 * Holds one industry's foreign, investment trust, dealer and institutional trade figures for one
 * date; only industryId is non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno52846805.data

import java.util.Calendar

data class Dtno52846805(
    val industryId: String,
    val industryName: String?,
    val category: String?,
    val yyyyMMddDate: Calendar?,
    val foreignTrade: Double?,
    val investmentTrustTrade: Double?,
    val dealerTrade: Double?,
    val institutionalTrade: Double?
)
